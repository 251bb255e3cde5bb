/* Stand-in for the publisher's analytics and login SDK (not served): it logs what it would send under its class name's tag. */
package com.aly.account;

import android.util.Log;

public class ALYLogin {
    public static void facebookLogin(String userId, String facebookUserId, String facebookToken) {
        Log.i("ALYLogin", "facebookLogin " + userId + " " + facebookUserId + " " + facebookToken);
    }

    public static void guestLogin(String userId) {
        Log.i("ALYLogin", "guestLogin " + userId);
    }
}
