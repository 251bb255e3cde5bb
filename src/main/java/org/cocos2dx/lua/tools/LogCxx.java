/*
 * Writes a game log line to Android's info log under the caller's tag.
 */
package org.cocos2dx.lua.tools;

import android.util.Log;

/**
 * The game's log, written to Android's log.
 */
public class LogCxx {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
