/*
 * Forwards exitGame to WLCGConfig unless its plugin version code is -1, with callers serialised on
 * the class.
 */
package com.elderex.p6cloudgame.utils;

import com.eldanex.gamesdk.WLCGConfig;

public class WLExitGameUtil {
    public synchronized static void exitGame() {
        if (WLCGConfig.getGamePluginSDKVersionCode() != -1) {
            WLCGConfig.exitGame();
        }
    }

}
