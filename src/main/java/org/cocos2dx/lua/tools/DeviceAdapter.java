/*
 * Reads display cutout (notch) information and lets the window draw content into the cutout area.
 * init has to be called first: it stores the activity that the other methods read, and on Android
 * 9 and higher it sets the short-edges cutout mode. getDeviceNotchType chooses a strategy by SDK
 * level. Below Android 9 it runs manufacturer-specific checks. From Android 9 on it compares the
 * safe insets of the root window insets against a small threshold. Results use 1 for a notch, 0
 * for none and -1 for unknown or failure. Platform access mostly goes through reflection, and
 * failures are caught and logged or printed instead of thrown.
 */
package org.cocos2dx.lua.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 屏幕适配器
 *
 */
public class DeviceAdapter {

    public static final int NOTCH_IN_SCREEN_VIVO = 32;
    public static final int ROUNDED_IN_SCREEN_VIVO = 8;
    /**
     * Null until init runs; the notch methods then return -1, and the screen-size methods catch
     * the resulting exception and also return -1.
     */
    private static Activity activity;

    //Android 9.0
    private static int ANDROID_P = Build.VERSION_CODES.P;

    /**
     * To initialize the context.
     *
     * @param a the host activity.
     */
    public static void init(Activity a) {
        activity = a;
        // SHORT_EDGES lets content draw into the cutout on the short edges.
        if (Build.VERSION.SDK_INT >= ANDROID_P) {
            // Android API level 28 Support display notch
            setCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
    }

    public static int get_android_sdk_int_version() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * os is one of the WindowManager.LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE_* values; below
     * Android 9 the call does nothing.
     */
    public static void setCutoutMode(int os) {
        if (Build.VERSION.SDK_INT >= ANDROID_P) {
            // Android API level P(android 9.0) Support display notch
            setCutoutModeSdk28(os);
        }
    }

    /**
     * For Android API level 28 or higher.
     * To set the layout in cutout mode.
     *
     * @param os layoutInDisplayCutoutMode
     * @see WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
     */
    protected static void setCutoutModeSdk28(int os) {
        // The check is repeated here because this protected method can be called directly, not
        // only through setCutoutMode.
        if (Build.VERSION.SDK_INT < ANDROID_P) return;

        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (lp == null) {
                Log.i("org.cocos2dx.lua.tools.DeviceAdapter", "lp==null");
                return;
            }
            Field layoutInDisplayCutoutModeField = lp.getClass().getField("layoutInDisplayCutoutMode");
            if (layoutInDisplayCutoutModeField == null) {
                Log.i("org.cocos2dx.lua.tools.DeviceAdapter", "layoutInDisplayCutoutModeField == null");
                return;
            }
            // The field is written through reflection, then setAttributes passes the changed
            // params back so the window applies the new mode.
            layoutInDisplayCutoutModeField.setInt(lp, os);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            Log.e("DeviceAdapter", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 是否刘海屏
     * @return 返回屏幕顶部的刘海区域的类型
     */
    public static int getDeviceNotchType() {
        if (Build.VERSION.SDK_INT < ANDROID_P) {
            return getDeviceNotchTypeOld();
        } else {
            //Build.VERSION.SDK_INT >= ANDROID_P
            return getDeviceNotchTypeSdk28();
        }
    }

    /**
     *
     * @return 0,1,-1,
     */
    protected static int getDeviceNotchTypeOld() {
        if (null == activity)
            return -1;

        String manufacturer = Build.MANUFACTURER;
        ClassLoader cl = activity.getClassLoader();
        // ret stays -1 for the default branch, for the two branches that have no check, and when a
        // reflective call throws, so -1 here means unknown, not "no notch".
        int ret = -1;
        try {
            // Lowercasing with Locale.ENGLISH keeps the switch matching when the device's default
            // locale would change letter casing.
            manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);
            switch (manufacturer) {
                case "huawei": {
                    // 通过HwNotchSizeUtil.hasNotchInScreen()判定
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    ret = ((boolean) get.invoke(HwNotchSizeUtil)) ? 1 : 0;
                    break;
                }
                case "xiaomi": {
                    // 通过系统属性ro.miui.notch判定
                    Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                    Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                    // The property value is returned as it is, 0 when absent, so a value other
                    // than 0 or 1 passes through unchanged.
                    ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0);
                    break;
                }
                case "oppo": {
                    // 通过系统的hasSystemFeature判定
                    ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism") ? 1 : 0;
                    break;
                }
                case "vivo": {
                    // 通过FtFeature.isFeatureSupport(int)判定
                    Class FtFeature = cl.loadClass("android.util.FtFeature");
                    Method get = FtFeature.getMethod("isFeatureSupport", int.class);
                    // NOTCH_IN_SCREEN_VIVO is the feature flag passed to isFeatureSupport.
                    ret = ((boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VIVO)) ? 1 : 0;
                    break;
                }
                case "samsung": {
                    // 通过系统资源config_mainBuiltInDisplayCutout判定
                    try {
                        Resources resources = activity.getResources();
                        int id = resources.getIdentifier(
                                "config_mainBuiltInDisplayCutout", "string", "android");
                        // getIdentifier returns 0 when the resource does not exist, which gives a
                        // null string and ret 0; any non-empty value means a cutout, so ret is 1.
                        String cutout = id > 0 ? resources.getString(id) : null;
                        ret = !(TextUtils.isEmpty(cutout)) ? 1 : 0;
                    } catch (Exception e) {
                        Log.w("org.cocos2dx.lua.tools.DeviceAdapter", "Can not update hasDisplayCutout. " + e.toString());
                    }
                    break;
                }
                case "360": {
                    // 无检测方案
                    break;
                }
                case "meizu": {
                    // 无检测方案
                    break;
                }
                default: {
                    break;
                }
            }
        }catch(Exception e){
            Log.e("org.cocos2dx.lua.tools.DeviceAdapter", "getDeviceNotchType Exception!" + e.getLocalizedMessage());
        }
        return ret;
    }

    /**
     * For Android API level 28 or higher.
     *
     * @return 1 if any side has a notch, 0 for none, -1 on failure.
     */
    public static int getDeviceNotchTypeSdk28() {
        if (null == activity || Build.VERSION.SDK_INT < ANDROID_P) {
            return -1;
        }
        try {
            // Before the decor view is attached there are no insets to read, which is a failure.
            if (null == activity.getWindow().getDecorView().getRootWindowInsets()) {
                return -1;
            }
            // An inset of at most 5 px on every side counts as no notch. For example, top 80 px
            // gives 1, while all sides at 0 to 5 px give 0. With no cutout getDeviceNotchPixels
            // gives -1, which also reads as no notch here.
            int noneNotchTypeLimit = 5;
            boolean noneNotch = true;
            // Each side calls getDeviceNotchPixels, which reads the insets again; one side above
            // the limit, for example a right inset of 6 px, is enough to return 1.
            int leftNotchPx = getDeviceNotchPixels("left");
            if (leftNotchPx > noneNotchTypeLimit) {
                noneNotch = false;
            }
            int rightNotchPx = getDeviceNotchPixels("right");
            if (rightNotchPx > noneNotchTypeLimit) {
                noneNotch = false;
            }
            int topNotchPx = getDeviceNotchPixels("top");
            if (topNotchPx > noneNotchTypeLimit) {
                noneNotch = false;
            }
            int bottomNotchPx = getDeviceNotchPixels("bottom");
            if (bottomNotchPx > noneNotchTypeLimit) {
                noneNotch = false;
            }
            if (noneNotch) {
                return 0;
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * position must be exactly "left", "right", "top" or "bottom" (case-sensitive); anything else
     * returns -1. The result is that side's safe inset in pixels. When there is no cutout,
     * getDisplayCutout returns null, the getClass call throws, and the catch returns -1.
     */
    public static int getDeviceNotchPixels(String position) {
        if (null == activity || Build.VERSION.SDK_INT < ANDROID_P) {
            return -1;
        }
        try {
            View decorView = activity.getWindow().getDecorView();
            if (null == decorView) {
                return -1;
            }
            // The methods are found by reflection on the runtime classes, so a missing method
            // throws and ends up as -1 through the catch.
            Method getRootWindowInsets = decorView.getClass().getMethod("getRootWindowInsets");
            if (null == getRootWindowInsets) {
                return -1;
            }
            WindowInsets windowInsets = (WindowInsets) getRootWindowInsets.invoke(decorView);
            if (null == windowInsets) {
                return -1;
            }
            Method getDisplayCutout = windowInsets.getClass().getMethod("getDisplayCutout");
            Object displayCutout = getDisplayCutout.invoke(windowInsets);
            Class displayCutoutClass = displayCutout.getClass();
            int px = 0;
            if ("left".equals(position)) {
                Method getSafeInsetLeft = displayCutoutClass.getMethod("getSafeInsetLeft");
                px = (int) getSafeInsetLeft.invoke(displayCutout);
            } else if ("right".equals(position)) {
                Method getSafeInsetRight = displayCutoutClass.getMethod("getSafeInsetRight");
                px = (int) getSafeInsetRight.invoke(displayCutout);
            } else if ("top".equals(position)) {
                Method getSafeInsetTop = displayCutoutClass.getMethod("getSafeInsetTop");
                px = (int) getSafeInsetTop.invoke(displayCutout);
            } else if ("bottom".equals(position)) {
                Method getSafeInsetBottom = displayCutoutClass.getMethod("getSafeInsetBottom");
                px = (int) getSafeInsetBottom.invoke(displayCutout);
            } else {
                px = -1;
            }
            return px;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static int getScreenHeightPixels() {
        try {
            // Any failure, including a call made before init, is caught and returns -1.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            return displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getScreenWidthPixels() {
        try {
            // Same as the height lookup but returns widthPixels; -1 on any exception.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            return displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
