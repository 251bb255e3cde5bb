/* Stand-in for the publisher's analytics and login SDK (not served): it logs what it would send under its class name's tag. */
package com.aly.sdk;

import android.util.Log;

import java.util.Map;

public class ALYAnalysis {
    public static void log(String eventId) {
        Log.i("ALYAnalysis", "log " + eventId);
    }

    public static void log(String eventId, Map<String, String> params) {
        Log.i("ALYAnalysis", "log " + eventId + " " + params);
    }
}
