/*
 * Checks ParseParamString's splitting, and how DeviceAdapter reads the SDK level, a display cutout
 * and the screen width from a started activity.
 */
package org.cocos2dx.lua.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.pririfen.third.AppActivity;

import java.util.Collections;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void paramStringsSplitIntoKeysAndValues() {
        Hashtable<String, String> table = ParseParamString.parse("wareid=1;url=http://a/b?c=d;bare;empty=", ";");

        assertEquals("1", table.get("wareid"));
        assertEquals("http://a/b?c=d", table.get("url"));
        assertEquals("", table.get("empty"));
        // The bare item has no '=' and is dropped, which leaves three keys; 'empty=' keeps an
        // empty value.
        assertEquals(3, table.size());
        assertNull(ParseParamString.parse(null, ";"));
    }

    @Test
    public void deviceAdapterReadsTheNotchOfTheWindow() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Expects the test environment to report SDK level 35.
        assertEquals(35, DeviceAdapter.get_android_sdk_int_version());
        // No cutout: no side has a notch.
        assertEquals(-1, DeviceAdapter.getDeviceNotchPixels("top"));
        assertEquals(0, DeviceAdapter.getDeviceNotchType());

        View decor = activity.getWindow().getDecorView();
        // A cutout with an 80 px top inset and a top bounding rect that runs from x 100 to 200 and
        // is 80 px tall.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 200, 80), null, null);
        WindowInsets insets = new WindowInsets.Builder().setDisplayCutout(cutout).build();
        // Sets the insets the view root last received, so DeviceAdapter sees this cutout without a
        // real display.
        ReflectionHelpers.setField(ReflectionHelpers.callInstanceMethod(decor, "getViewRootImpl"), "mLastWindowInsets", insets);

        assertEquals(80, DeviceAdapter.getDeviceNotchPixels("top"));
        assertEquals(0, DeviceAdapter.getDeviceNotchPixels("left"));
        // A side name it does not know gives -1, the same as having no cutout.
        assertEquals(-1, DeviceAdapter.getDeviceNotchPixels("middle"));
        assertEquals(1, DeviceAdapter.getDeviceNotchType());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DeviceAdapter.getScreenWidthPixels());
    }
}
