/*
 * Routes ad requests from Lua to the host ThirdActivity and sends ad outcomes back to Lua. Loading
 * and showing are delegated to that activity. onUserRewarded and adUnReady report to the Lua
 * function ids stored by the two setCallback methods. Those ids are static, so every instance
 * shares them and they persist until replaced. init only asks for runtime permissions, and only on
 * Android 6.0 and higher.
 */
package com.pririfen.third;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.cocos2dx.lua.tools.LuaFuncCallActivity;

public class UpAdsSdk {
    public void init() {
        request_ad_permission();
    }

    Button btnBanner;
    Button btnInterstitial;
    Button btnVideo;
    ThirdActivity mContext;

    public UpAdsSdk(final ThirdActivity ctx) {
        this.mContext = ctx;

    }

    public void load_ad() {
        mContext.loadAds();
    }

    /**
     * Reports "event=succ" on the video callback id.
     */
    void onUserRewarded() {//获得奖励
        LuaFuncCallActivity.callbackLuaFunc(UpVideoCallback, "event=succ");
    }

    void adUnReady(boolean isRewarded) {
        // isRewarded picks the Lua target for "event=error": true goes to the video callback,
        // false to the interstitial one.
        if (isRewarded) {
            LuaFuncCallActivity.callbackLuaFunc(UpVideoCallback, "event=error");
        } else {
            LuaFuncCallActivity.callbackLuaFunc(UPInterstitialCallback, "event=error");
        }
    }

    /**
     * Lua function ids, -1 until the matching setCallback method stores one.
     */
    private static int UpVideoCallback = -1;
    private static int UPInterstitialCallback = -1;

    void showAd(String data) {
        Log.d("showAd:", "showAd:qqqqqqqqqqqqqqqqqqqq ");
        this.mContext.showAd();
    }

    void showUPInterstitialAd(String data) {
        this.mContext.showInterstitialAd();
    }

    void setCallback_UpVideo(final int lfid) {
        UpVideoCallback = lfid;
    }

    void setCallback_UPInterstitialAd(final int lfid) {
        UPInterstitialCallback = lfid;
    }

    private void request_ad_permission() {
        // 检查是否获得权限（Android6.0以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.READ_PHONE_STATE};
            // If any one of the three permissions is missing, the whole list is requested in one
            // call with request code 1, and that code is what the activity's permission-result
            // handler receives.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //若没有授权，则请求授权
                ActivityCompat.requestPermissions(mContext, mPermissionList, 1);
            }

        }
    }
}
