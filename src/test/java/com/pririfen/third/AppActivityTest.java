/*
 * Starts AppActivity under Robolectric and checks what its start sets up: the application class,
 * the GL view, the landscape and screen-on window settings, the crash and lifecycle SDK hooks, and
 * the on_resume flag. Further tests cover phone info, logging, Lua callbacks, AppsFlyer events
 * through a shadow that records them, and which permissions are requested at start.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.tools.LuaFuncCallActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsTheGameAndJoinsItsSdks() {
        // setup() runs create, start and resume, so resume-time effects are already visible.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Short-edges mode lets the game draw into a display cutout.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
        // The crash SDK's user id and the lifecycle listener's resume log are read back from
        // Robolectric's captured log.
        assertEquals("[setUserId 123456]", Lua.logs("FirebaseCrashlytics").toString());
        assertEquals("[session start AppActivity]", Lua.logs("ALYAppLifecyleListener").toString());
        assertTrue(AppActivity.on_resume);

        // on_resume is a static flag that follows the activity: it is set on resume and cleared on
        // pause.
        controller.pause();
        assertFalse(AppActivity.on_resume);
    }

    @Test
    public void phoneInfoIsWhatLoginInfoGathered() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        // getPhoneInfo gives a JSON string, and the expected package and version are the app's
        // build values.
        JSONObject info = new JSONObject(AppActivity.getPhoneInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals("com.lorrilio.fishing.android.avidly", info.getString("package"));
        assertEquals("1.0.5.12.0", info.getString("app_version"));
    }

    @Test
    public void logGoesToAndroidsLog() {
        AppActivity.Log("lua", "hello from Lua");

        assertEquals("[hello from Lua]", Lua.logs("lua").toString());
    }

    @Test
    public void luaIsCalledBackOnlyForAnIdAboveZero() {
        // Ids 0 and -1 queue runnables that call nothing, and only ids above zero reach the
        // bridge.
        AppActivity.callbackLuaFunc(0, "none");
        AppActivity.callbackLuaFunc(-1, "none");
        AppActivity.callbackLuaFunc(3, "event=succ");
        LuaFuncCallActivity.callbackLuaFunc(0, "none");
        LuaFuncCallActivity.callbackLuaFunc(4, "event=fail");
        // Nothing is logged yet, because every call waits on the GL queue until the main looper
        // idles, which Lua.calls() then does.
        assertTrue(Lua.logs("Cocos2dxLuaJavaBridge").isEmpty());

        assertEquals("[3 event=succ, 4 event=fail]", Lua.calls().toString());
    }

    /**
     * Runs with ShadowAppsFlyer, so logged events are recorded and not sent.
     */
    @Test
    @Config(shadows = ShadowAppsFlyer.class)
    public void attributionLogsPurchasesAndGameEvents() {
        Robolectric.buildActivity(AppActivity.class).setup();

        // A price item makes a purchase event with the revenue as a float, the item as the content
        // id and USD as the currency.
        AppActivity.AFTrackEvent("price=0.99;itemId=gold_1");
        // A type of Ganme_Analysis, spelt that way, logs an event named by content_id. Any other
        // type, as on the next line, logs nothing, which is why only two events are recorded.
        AppActivity.AFTrackEvent("type=Ganme_Analysis;content_id=level_up");
        AppActivity.AFTrackEvent("type=other");

        assertEquals(2, ShadowAppsFlyer.events.size());
        Map<String, Object> purchase = ShadowAppsFlyer.events.get(0).getValue();
        assertEquals(AFInAppEventType.PURCHASE, ShadowAppsFlyer.events.get(0).getKey());
        // Compared as a boxed float; 0.99 as a double would not be equal to it.
        assertEquals(0.99f, purchase.get(AFInAppEventParameterName.REVENUE));
        assertEquals("gold_1", purchase.get(AFInAppEventParameterName.CONTENT_ID));
        assertEquals("USD", purchase.get(AFInAppEventParameterName.CURRENCY));
        assertEquals("level_up", ShadowAppsFlyer.events.get(1).getKey());
        assertEquals("level_up", ShadowAppsFlyer.events.get(1).getValue().get(AFInAppEventParameterName.CONTENT_ID));
    }

    @Test
    public void storagePermissionsAreAskedForAtStartWhenMissing() {
        // The ad permissions are granted, so the ad SDK asks for nothing first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.READ_PHONE_STATE);
        // Only READ_EXTERNAL_STORAGE is missing, yet the request lists both storage permissions
        // and phone state together.
        AppActivity missing = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(missing).getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once read storage is granted as well, no request is made at all.
        AppActivity granted = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    /** Records the events that reach the AppsFlyer SDK, which sends none without a dev key. */
    @Implements(className = "com.appsflyer.internal.AFa1eSDK")
    public static class ShadowAppsFlyer {
        static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

        @Implementation
        public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
            // Keeps the name and the map as they were passed, in call order, for the test to read.
            events.add(new java.util.AbstractMap.SimpleEntry<>(eventName, eventValues));
        }
    }
}
