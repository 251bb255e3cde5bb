/* Stand-in for the publisher's analytics and login SDK (not served): it logs what it would send under its class name's tag. */
package com.aly.duration;

import android.util.Log;

public class DurationReport {
    public static void setParam(String serverId, String serverName, String playerId, String extra) {
        Log.i("DurationReport", "setParam " + serverId + "|" + serverName + "|" + playerId + "|" + extra);
    }
}
