/* Stand-in for the publisher's analytics and login SDK (not served): it logs what it would send under its class name's tag. */
package com.aly.zflog;

import android.util.Log;

public class ZFLogReport {
    public static void logReport(String userId, String purchaseJson, String signature) {
        Log.i("ZFLogReport", "logReport " + userId + " " + purchaseJson + " " + signature);
    }
}
