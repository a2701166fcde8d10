/*
 * Picks the single AppsFlyerAgent for the process. createInstance loads the class named by
 * appsflyer_agent_class through its no-argument constructor, or falls back to
 * DefaultAppsFlyerAgent on an empty name or any exception, and getInstance returns the result
 * afterwards. Each instance subscribes to application and activity callbacks in its constructor
 * and unsubscribes in finalize.
 */
package com.lannorio.appsflyer;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class AppsFlyerAgent implements ApplicationListener, ActivityListener {
    private static AppsFlyerAgent instance = null;
    /**
     * True only when the fallback was used; it stays false for a configured class.
     */
    private static boolean useDefault = false;
    /**
     * Set by createInstance before the reflective construction, so a subclass constructor can
     * already read it.
     */
    protected static Context appContext;

    public AppsFlyerAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static AppsFlyerAgent createInstance(Context context)
    {
        assert instance == null;
        appContext = context;
        try {
            String agentName = OasisUtilHelp.getConfigClassName("appsflyer_agent_class");

            if (agentName.length() > 0) {
                Class c = Class.forName(agentName);
                Logger.i("AppsFlyerAgent","Create the AppsFlyerAgent:"+agentName);
                instance = (AppsFlyerAgent)c.newInstance();
            }
        }catch (Exception e){
            Logger.e("AppsFlyerAgent","Create AppsFlyerAgent failed.",e);
        }
        if (instance == null) {
            Logger.i("AppsFlyerAgent","Create default AppsFlyerAgent.");
            instance = new DefaultAppsFlyerAgent();
            useDefault = true;
        }

        return instance;
    }

    public static AppsFlyerAgent getInstance() {
        assert instance != null;
        return instance;
    }

    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * The fallback returns null here, so callers must accept a null id.
     */
    public abstract String getAppsFlyerUID();
    public abstract void setAFAttributionListener(AFAttributionListener listener);
    public abstract void setAFDeeplinkListener(AFDeeplinkListener listener);
}
