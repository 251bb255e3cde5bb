/*
 * Connects the Cocos2d-x game to its ad, billing and Facebook-share SDKs. onCreate sets them up in
 * order: the device adapter, a UpAdsSdk kept in a static field and told to load, a BillingManager
 * given this activity, and a Facebook CallbackManager that onActivityResult then feeds. The static
 * methods are entry points for Lua, and the ad ones forward to that shared UpAdsSdk, so onCreate
 * must have run before they are called. Billing outcomes arrive on the BillingUpdatesListener
 * methods and go back to Lua through callbackLuaFunc, using the ids the game stored.
 */
package com.pririfen.third;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adnetwork.UpAd;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.CallbackManager;

import java.util.List;

import org.cocos2dx.lua.DefaultPayActivity;
import org.cocos2dx.lua.tools.DeviceAdapter;

/**
 * Joins the game to its SDKs: screen, ads, billing and Facebook share.
 */
public class ThirdActivity extends DefaultPayActivity implements BillingManager.BillingUpdatesListener {

    private static final String TAG = "ThirdActivity";

    /**
     * Static so that the static Lua entry points can reach it; onCreate sets it, and a later
     * onCreate replaces it.
     */
    private static UpAdsSdk upAdsSdk;
    // Lua function ids for purchase and consume results; -1 until the game sets them.
    private static int PurchaseCallback = -1;
    private static int ConsumeCallback = -1;

    private final UpAd rewardedVideo = new UpAd(true);
    private final UpAd interstitialAd = new UpAd(false);
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceAdapter.init(this);

        upAdsSdk = new UpAdsSdk(this);
        upAdsSdk.init();
        upAdsSdk.load_ad();

        new BillingManager(this, this);

        callbackManager = CallbackManager.Factory.create();
        SdkUtil.initFacebook_share(this, callbackManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the Facebook CallbackManager so that a share dialog's outcome
        // reaches its callback; onCreate sets callbackManager before any result can arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**********************广告********************/

    void loadAds() {
        rewardedVideo.load();
        interstitialAd.load();
    }

    public void showAd() {
        showUpAd(rewardedVideo, true);
    }

    public void showInterstitialAd() {
        showUpAd(interstitialAd, false);
    }

    private void showUpAd(final UpAd ad, final boolean isRewarded) {
        // Runs on the UI thread. An ad that is not ready yet goes to upAdsSdk.adUnReady with its
        // kind, and is not shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ad.isReady()) {
                    upAdsSdk.adUnReady(isRewarded);
                    return;
                }
                // Only a rewarded video reports a reward; the next ad is loaded when one closes.
                ad.show(new UpAd.Listener() {
                    @Override
                    public void onRewarded() {
                        upAdsSdk.onUserRewarded();
                    }

                    @Override
                    public void onClosed() {
                        ad.load();
                    }
                });
            }
        });
    }

    /**
     * These Lua entry points pass data and callback ids straight to the shared UpAdsSdk.
     */
    public static void showAd(String data) {
        upAdsSdk.showAd(data);
    }

    public static void showUPInterstitialAd(String data) {
        upAdsSdk.showUPInterstitialAd(data);
    }

    public static void setCallback_UpVideo(int lfid) {
        upAdsSdk.setCallback_UpVideo(lfid);
    }

    public static void setCallback_UPInterstitialAd(int lfid) {
        upAdsSdk.setCallback_UPInterstitialAd(lfid);
    }

    /**********************内购********************/

    public static void setCallback_Purchase(final int lfid) {
        PurchaseCallback = lfid;
    }

    public static void setCallback_Consume(final int lfid) {
        ConsumeCallback = lfid;
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d(TAG, "billing client ready");
    }

    @Override
    public void onConsumeFinished(BillingResult result) {
        boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        callbackLuaFunc(ConsumeCallback, ok ? "event=succ" : "event=fail");
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A failed or cancelled update sends a single fail and never reads purchases, which the
        // billing library may pass as null in that case.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callbackLuaFunc(PurchaseCallback, "event=fail");
            return;
        }
        // Each purchase gets its own success call, with its fields as key=value items joined by
        // ';', for example event=succ;json={...};sign=...;token=..., which ParseParamString can
        // split.
        for (Purchase purchase : purchases) {
            callbackLuaFunc(PurchaseCallback, "event=succ;json=" + purchase.getOriginalJson()
                    + ";sign=" + purchase.getSignature() + ";token=" + purchase.getPurchaseToken());
        }
    }
}
