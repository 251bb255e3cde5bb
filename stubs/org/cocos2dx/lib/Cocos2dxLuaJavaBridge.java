/*
 * Stand-in for the Cocos2d-x Lua bridge (the engine and the game's Lua scripts are not here): it
 * stands for the game's Lua functions and logs each call it gets under the tag
 * "Cocos2dxLuaJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString " + luaFunctionId + " " + value);
        // Fixed 0; the engine returns the Lua result.
        return 0;
    }
}
