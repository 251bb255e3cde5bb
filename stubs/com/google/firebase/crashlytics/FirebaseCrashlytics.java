/* Stand-in for the Firebase crash reporter (not served): it logs the user id it would report. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        Log.i("FirebaseCrashlytics", "setUserId " + userId);
    }
}
