/*
 * Holds one process-wide CookieAgent chosen at startup: createInstance reads the class name
 * configured under cookie_agent_class, instantiates it by reflection, and falls back to
 * NoOpCookieAgent when the name is empty or an exception is thrown. getInstance then returns that
 * same object, so createInstance must run first.
 */
package com.lannorio.cookie;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class CookieAgent {
    /**
     * Set by createInstance and read by getInstance.
     */
    private static CookieAgent instance;

    /**
     * Same as ZennoRioAgent: a configured class by reflection, else the default on any failure.
     */
    public static CookieAgent createInstance(Context context) {
        assert instance == null;
        try {
            String className = OasisUtilHelp.getConfigClassName("cookie_agent_class");
            Logger.i("CookieAgent", "Start to create the CookieAgent: " + className);
            // A null name would throw here; the catch below handles it, which leads to the no-op
            // fallback.
            if (className.length() > 0) {
                Class<?> agentClass = Class.forName(className);
                Logger.i("CookieAgent", "Create the CookieAgent: " + className);
                instance = (CookieAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("CookieAgent", "Create channel agent failed.", e);
        }
        if (instance == null) {
            Logger.i("CookieAgent", "Create default CookieAgent.");
            instance = new NoOpCookieAgent();
        }
        return instance;
    }

    public static CookieAgent getInstance() {
        assert instance != null;
        return instance;
    }
    public abstract void modifyCookieStatus(boolean isOpen, final ICookieStatusListener listener);
    public abstract void queryCookieSetting(final ICookieStatusListener listener);
}
