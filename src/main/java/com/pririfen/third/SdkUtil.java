/*
 * Connects the Lua game layer to Facebook link sharing, to the Facebook page and to this app's
 * store listing, using only static state. initFacebook_share has to run first: it stores the
 * Activity that every other method uses and registers the share dialog's result listener on the
 * given CallbackManager. Share results go to the Lua function id most recently stored by
 * set_share_callback. init_fb_share_urls supplies the two page URLs that facebook_jump chooses
 * between.
 */
package com.pririfen.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Hashtable;

import org.cocos2dx.lua.tools.LuaFuncCallActivity;
import org.cocos2dx.lua.tools.ParseParamString;

public class SdkUtil {

	private static final String TAG = "pririfen_buyu";
	private static Activity mContext;

	private static ShareDialog shareDialog;
	private static CallbackManager callbackManager;

	/**
	 * Lua function id for share results, -1 until set_share_callback runs; it is read when a
	 * result arrives, so setting it again redirects the result of a dialog already shown.
	 */
	private static int fbShareCallback = -1;
	private static String fb_app_fan_url = "";
	private static String fb_http_fan_url = "";

	public static void init_fb_share_urls(String fb_app_url, String fb_http_url) {
		fb_app_fan_url = fb_app_url;
		fb_http_fan_url = fb_http_url;
	}

	/**
	 * context is cast to Activity, so a non-Activity context throws ClassCastException here; the
	 * listener only hears results that the host passes on to this same CallbackManager.
	 */
	public static void initFacebook_share(Context context, CallbackManager callBackManager) {
		callbackManager = callBackManager;
		mContext = (Activity) context;
		shareDialog = new ShareDialog(mContext);
		shareDialog.registerCallback(callBackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				LuaFuncCallActivity.callbackLuaFunc(fbShareCallback, "event=succ");
			}

			@Override
			public void onCancel() {
				// Cancel and error both send "event=fail", so the Lua side cannot tell them apart.
				LuaFuncCallActivity.callbackLuaFunc(fbShareCallback, "event=fail");
			}

			@Override
			public void onError(FacebookException e) {
				LuaFuncCallActivity.callbackLuaFunc(fbShareCallback, "event=fail");
			}
		});
	}

	public static void share_to_facebook(String param) {
		// When the dialog cannot present link content, nothing is shown and no Lua callback is
		// sent.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.lorrilio.fishing.android.avidly"))
					.build();
			shareDialog.show(linkContent);
		}
	}

	public static void facebook_jump() {
		try {
            // getPackageInfo throws when the Facebook app is not installed; that exception, or one
            // from the first startActivity, sends control to the web URL instead.
            mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fb_app_fan_url)));
        } catch (Exception e) {
		    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fb_http_fan_url)));
        }
	}

	public static void launchAppDetail(String param) {
		String marketPkg = parsePayParam(param).get("marketPkg");
		String appPkg = mContext.getPackageName();

		try {
			if (TextUtils.isEmpty(appPkg))
				return;

			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static Hashtable<String, String> parsePayParam(String param) {
		if (param == null) {
			return null;
		}
		return ParseParamString.parse(param, ";");
	}

	public static void set_share_callback(int call_back_func) {
		fbShareCallback = call_back_func;
	}
}
