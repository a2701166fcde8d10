/*
 * Same single-agent pattern as CookieAgent, keyed by cloud_game_agent_class, with
 * DefaultZennoRioAgent as the fallback on an empty name or any exception; getInstance assumes
 * createInstance already ran.
 */
package com.lannorio.zennorio;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class ZennoRioAgent {
    private static ZennoRioAgent instance;

    public static ZennoRioAgent createInstance(Context context) {
        // Expects a single call; with assertions enabled, a second call fails here.
        assert instance == null;
        try {
            String className = OasisUtilHelp.getConfigClassName("cloud_game_agent_class");
            Logger.i("ZennoRioAgent", "Start to create the ZennoRioAgent: " + className);
            // A null name throws here and is caught, which leads to DefaultZennoRioAgent.
            if (className.length() > 0) {
                Class<?> agentClass = Class.forName(className);
                Logger.i("ZennoRioAgent", "Create the ZennoRioAgent: " + className);
                instance = (ZennoRioAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("ZennoRioAgent", "Create channel agent failed.", e);
        }
        if (instance == null) {
            Logger.i("ZennoRioAgent", "Create default ZennoRioAgent.");
            instance = new DefaultZennoRioAgent();
        }
        return instance;
    }

    public static ZennoRioAgent getInstance() {
        assert instance != null;
        return instance;
    }
    /**
     * Subclasses implement these two operations, and DefaultZennoRioAgent supplies the fallback
     * behavior.
     */
    public abstract void getLatestUserInfoForZennoRio(String sopenid, ZennoRioListener listener);
    public abstract void loginWithToken(int i,String token);

}
