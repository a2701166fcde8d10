/*
 * Chooses and holds the one game-protection agent, reading the class name under
 * "game_protect_agent_class". If the name is empty or reflection fails, it falls back to
 * DefaultGameProtectAgent and records that choice. Every instance registers for lifecycle
 * callbacks on construction. The base methods do nothing.
 */
package com.lannorio.gameprotect;

import android.content.Context;
import android.util.Log;

import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class GameProtectAgent implements ApplicationListener, ActivityListener
{
    private final static String TAG = "GameProtectAgent";
    private static GameProtectAgent instance = null;
    /**
     * True only after the fallback ran. It is static and never reset.
     */
    private static boolean useDefault = false;

    public GameProtectAgent(){
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    static public GameProtectAgent createInstance(Context context)
    {
        // Only enforced when assertions are enabled.
        assert instance == null;

        try {
            String className = OasisUtilHelp.getConfigClassName("game_protect_agent_class");
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Log.i(TAG, "Create the GameProtectAgent:" + className);
                // Needs a no-argument constructor and a GameProtectAgent subclass. Otherwise the
                // exception is logged and the default is used.
                instance = (GameProtectAgent) cls.newInstance();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Create GameProtect agent failed.", ex);
        }

        if (instance == null) {
            Log.i(TAG, "Create default GameProtectAgent.");
            instance = new DefaultGameProtectAgent();
            useDefault = true;
        }

        return instance;
    }

    static public GameProtectAgent getInstance()
    {
        assert instance != null;
        return instance;
    }

    public void finalize() {
        // Removes the registrations the constructor made.
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }


    /**
     * Empty in the base, so the game, channel and user values are ignored unless a subclass
     * overrides this.
     */
    public void setUserInfoForSecure(int  gameId, String channelId, String userId) {
    }

    public void setPriority(int priority) {
    }
}
