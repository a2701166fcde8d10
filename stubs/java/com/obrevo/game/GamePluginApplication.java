// Stand-in for the game plugin's Application (outside code, not served): the in-process object
// the plugin framework stand-in creates when it installs "obrevo_game"; it hands out the game.
package com.obrevo.game;

import android.app.Application;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;

public class GamePluginApplication extends Application implements WLCGGameHandle {
    public static final String VERSION = "1.0.0";
    private WLCGGame game = new StandInGame();

    @Override
    public WLCGGame getWLCGGame() {
        return game;
    }

    @Override
    public void setWLCGGame(WLCGGame wlcgGame) {
        game = wlcgGame;
    }

    @Override
    public String getPluginName() {
        return "obrevo_game";
    }

    @Override
    public String getPluginVersion() {
        return VERSION;
    }

    @Override
    public int getPluginBaseVersionCode() {
        return 1;
    }
}
