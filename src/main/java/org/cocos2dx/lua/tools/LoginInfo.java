/*
 * init reads the package's own info and Build fields into a fresh object and then swaps it in as a
 * whole.
 */
package org.cocos2dx.lua.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

/**
 * 设备信息
 * The device's info that the game sends with its login; phoneinfo stays empty until init runs.
 */
public class LoginInfo {

    public static JSONObject phoneinfo = new JSONObject();

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject phone = new JSONObject();
            phone.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            phone.put("manufacturer", Build.MANUFACTURER);
            phone.put("model", Build.MODEL);
            phone.put("os_version", Build.VERSION.RELEASE);
            phone.put("sdk_int", Build.VERSION.SDK_INT);
            phone.put("package", context.getPackageName());
            phone.put("app_version", info.versionName);
            phone.put("app_version_code", info.versionCode);
            // The new object is swapped in only after every put has succeeded, so a failure leaves
            // the earlier object in place, never a half-filled one.
            phoneinfo = phone;
        } catch (Exception e) {
            // Failures, such as the package lookup, are logged and swallowed, and callers get no
            // signal.
            Log.e("LoginInfo", "init failed: " + e);
        }
    }
}
