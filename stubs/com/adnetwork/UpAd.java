/*
 * Stand-in for the ad network's SDK (ads are not rebuilt here): one rewarded video or
 * interstitial. A load finishes on the main looper, so none is ready right after a load starts or
 * after one was shown; show() reports the reward (rewarded only) and the close to its listener.
 */
package com.adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UpAd {

    public interface Listener {
        void onRewarded();

        void onClosed();
    }

    private final boolean rewarded;
    private boolean ready = false;

    public UpAd(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Listener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("UpAd", rewarded ? "rewarded video shown" : "interstitial shown");
        if (rewarded) {
            listener.onRewarded();
        }
        listener.onClosed();
    }
}
