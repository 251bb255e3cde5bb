/*
 * Checks under Robolectric that each ad kind shows when it is ready and reports an error to Lua
 * when asked again straight away, and what the last permission request at start holds.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void loadedVideoRewardsThePlayerAndNoneReadyIsAnError() {
        // Storage is granted, so the ad SDK's request is the one left at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Ids 5 and 6 mark which ad kind each Lua call comes from.
        ThirdActivity.setCallback_UpVideo(5);
        ThirdActivity.setCallback_UPInterstitialAd(6);

        ThirdActivity.showAd("");
        ThirdActivity.showAd("");
        ThirdActivity.showUPInterstitialAd("");
        ThirdActivity.showUPInterstitialAd("");

        // The first rewarded show pays out with succ, while an interstitial's show sends nothing.
        // Each second call finds its ad not yet reloaded, because the main looper only idles
        // inside Lua.calls(), so it sends error.
        assertEquals("[5 event=succ, 5 event=error, 6 event=error]", Lua.calls().toString());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
