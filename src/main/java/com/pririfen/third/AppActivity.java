/*
 * Cocos2d-x game activity that also serves as the static bridge Lua calls into. onCreate stores
 * the instance in static fields, locks the screen to landscape, keeps it on, initialises LoginInfo
 * and asks for storage and phone permissions. The static helpers (AFTrackEvent, callbackLuaFunc,
 * getPhoneInfo, Log) depend on that setup, so they are meant to run after onCreate. on_resume
 * records whether the activity is in the foreground.
 */
package com.pririfen.third;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.tools.LogCxx;
import org.cocos2dx.lua.tools.LoginInfo;
import org.cocos2dx.lua.tools.ParseParamString;

public class AppActivity extends ThirdActivity {

	/**
	 * Both statics stay null until onCreate; AFTrackEvent passes mContext to AppsFlyer.
	 */
	private static Activity activity = null;
	private static Context mContext = null;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * The request covers phone state as well, although verifyStoragePermissions checks only the
	 * two storage permissions before asking.
	 */
	private static String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
	protected Dialog mSplashDialog;
	public static boolean on_resume = false;

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}


	/**
	 * Returns null for null input; otherwise splits "k=v" pairs on ';' into a table.
	 */
	private static Hashtable<String, String>parsePayParam(String payinfo){
		if(payinfo == null)
			return null;

		return ParseParamString.parse(payinfo, ";");
	}

	/**
	 * Without a "type" field the event is a purchase: "price=0.99;itemId=gold" logs PURCHASE with
	 * revenue 0.99, content id "gold" and currency USD. With type "Ganme_Analysis" the content_id
	 * serves as both event name and parameter. Any other type logs nothing.
	 */
	public static void AFTrackEvent(String strparam){
		Hashtable<String, String> ht = parsePayParam(strparam);

		String type = ht.get("type");
		Map<String, Object> eventValue = new HashMap<>();

		if(type == null){
			String price = ht.get("price");
			String itemId = ht.get("itemId");

			eventValue.put(AFInAppEventParameterName.REVENUE, Float.parseFloat(price));
			eventValue.put(AFInAppEventParameterName.CONTENT_ID, itemId);
			eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");
			AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.PURCHASE, eventValue);

		}else if(type.equals("Ganme_Analysis")){
			String content_id = ht.get("content_id");
			eventValue.put(AFInAppEventParameterName.CONTENT_ID, content_id);
			AppsFlyerLib.getInstance().logEvent(mContext, content_id, eventValue);
		}
	}

	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have read and write permission
		int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
		int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Asks when either storage permission is missing; Android returns the user's answer to the
		// activity with request code REQUEST_EXTERNAL_STORAGE.
		if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(
					activity,
					PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE
			);
		}
	}

	public static void Log(String tag, String msg){
		LogCxx.i(tag, msg);
	}

	private void logUser() {
	}

	/**
	 * Lua function handles are used on the GL thread where the Lua engine runs, so the call is
	 * posted there. A funcId of zero or below means no callback and is skipped.
	 */
	public static void callbackLuaFunc(final int funcId ,final String param)
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if(funcId>0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, param);
				}
			}
		});
	}

	public static String getPhoneInfo(){
		// Reads data filled by LoginInfo.init, which onCreate calls.
		return LoginInfo.phoneinfo.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before anything else so that static bridge calls arriving from Lua find a context.
		mContext = this;
		activity = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// LoginInfo must be initialised before getPhoneInfo is called from Lua.
		LoginInfo.init(mContext);
		FirebaseCrashlytics.getInstance().setUserId("123456");
		verifyStoragePermissions(this);
	}
	
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared again in onPause, so the flag is true only between resume and pause.
        on_resume = true;

    }

    @Override
    protected void onPause() {
        super.onPause();

		on_resume = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    
    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	
    } 
}
