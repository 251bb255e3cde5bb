/*
 * Checks SdkUtil's Facebook share, Facebook page and store page helpers on a started AppActivity,
 * through the intents that Robolectric records.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {

    @Test
    public void shareReportsItsResultToLua() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SdkUtil.set_share_callback(9);

        SdkUtil.share_to_facebook("");
        // Share starts an activity for result, and receiveResult feeds a result back through the
        // activity's onActivityResult.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        SdkUtil.share_to_facebook("");
        // The second share gets its result on the first share's intent; OK maps to succ and cancel
        // maps to fail, both on id 9.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);

        assertEquals("[9 event=succ, 9 event=fail]", Lua.calls().toString());
    }

    @Test
    public void facebookPageOpensInTheAppWhenItIsInstalled() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The first url is for the Facebook app and the second is for the web.
        SdkUtil.init_fb_share_urls("fb://page/1", "https://www.facebook.com/page1");

        SdkUtil.facebook_jump();
        // Without the Facebook app installed, the web url opens.
        assertEquals("https://www.facebook.com/page1", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once a package named com.facebook.katana is installed, the app url is used.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        SdkUtil.facebook_jump();
        assertEquals("fb://page/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storePageShowsTheAppsDetailsInTheGivenStore() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        SdkUtil.launchAppDetail("marketPkg=com.android.vending");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // marketPkg picks the store app the intent goes to, and the data asks for the details of
        // this app's own package.
        assertEquals("market://details?id=com.lorrilio.fishing.android.avidly", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }
}
