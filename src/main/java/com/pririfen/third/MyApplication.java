/*
 * Application class that enables multidex and registers the ALY lifecycle listener for all
 * activities.
 */
package com.pririfen.third;

import androidx.multidex.MultiDexApplication;

import com.aly.sdk.ALYAppLifecyleListener;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new ALYAppLifecyleListener());
    }
}
