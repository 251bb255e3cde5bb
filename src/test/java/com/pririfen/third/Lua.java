/*
 * Test helper over Robolectric's captured log: logs() returns a tag's messages in order, and
 * calls() builds on it for the bridge's tag.
 */
package com.pririfen.third;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The calls that reached the game's Lua side, as "id param", once the GL queue has run. */
public final class Lua {
    public static List<String> calls() {
        // Idling the main looper first runs the queued GL-thread callbacks, so their bridge logs
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (String message : logs("Cocos2dxLuaJavaBridge")) {
            // Drops the 'callLuaFunctionWithString ' prefix, which leaves a string such as '5
            // event=succ'.
            calls.add(message.substring("callLuaFunctionWithString ".length()));
        }
        return calls;
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
