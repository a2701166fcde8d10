/*
 * Extends WLCGPluginInfo with a getter and setter for a held WLCGGame.
 */
package com.eldanex.bridge;

public interface WLCGGameHandle extends WLCGPluginInfo {

    WLCGGame getWLCGGame();

    void setWLCGGame(WLCGGame wlcgGame);

}
