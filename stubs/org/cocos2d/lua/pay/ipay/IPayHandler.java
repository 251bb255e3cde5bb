/*
 * Stand-in for the iPay payment module (billing is not rebuilt here), which DefaultPayActivity
 * loads by name: it records each order in the log and answers unpaid.
 */
package org.cocos2d.lua.pay.ipay;

import android.app.Activity;
import android.util.Log;

public class IPayHandler {
    private static Activity activity = null;

    public static void initContext(Activity context) {
        activity = context;
    }

    public static void startToPay(String wareId, String waName, String appUserId, String price,
                                  String orderId, String notifyUrl) {
        if (activity == null) {
            Log.w("IPayHandler", "startToPay before initContext: order " + orderId + " dropped");
            return;
        }
        Log.i("IPayHandler", "order wareid=" + wareId + " ware_name=" + waName + " appuserid=" + appUserId
                + " price=" + price + " orderid=" + orderId + " url=" + notifyUrl + ": unpaid");
    }
}
