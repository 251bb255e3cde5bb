/*
 * Gives Java one way to answer the Lua scripts: callbackLuaFunc queues the call onto the Cocos2d-x
 * GL thread and passes a single string to the Lua function.
 */
package org.cocos2dx.lua.tools;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 调用 Lua 函数的 Activity
 * Answers the game's Lua scripts through the Lua function ids they hand to Java.
 */
public class LuaFuncCallActivity extends Cocos2dxActivity {

    /**
     * Calls the Lua function funcId with param on the GL thread. Ids of 0 or below mean that no
     * callback was set, so nothing is called.
     */
    public static void callbackLuaFunc(final int funcId, final String param) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The id check runs inside the queued runnable, so even an id of -1 still posts a
                // task that does nothing.
                if (funcId > 0) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, param);
                }
            }
        });
    }
}
