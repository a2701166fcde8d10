/*
 * Chooses and holds the one agent that handles language changes. createInstance first stores the
 * context statically, then builds the class named under "gilt_agent_class", falling back to
 * DefaultGILTAgent. Unlike the other agents, it registers for no lifecycle callbacks.
 */
package com.lannorio.gilt;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class GILTAgent
{
    /**
     * Shared by all instances. It stays null until createInstance runs.
     */
    static protected Context context = null;
    private static GILTAgent instance = null;

    static public GILTAgent createInstance(Context context)
    {
        assert instance == null;
        // Stored before reflection, so a subclass constructor can already read the context.
        GILTAgent.context = context;
        try {
            String className = OasisUtilHelp.getConfigClassName("gilt_agent_class");
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Logger.i("GILTAgent", "Create the GILTAgent:" + className);
                instance = (GILTAgent) cls.newInstance();
            }
        } catch (Exception ex) {
            Logger.e("GILTAgent", "Create GILT Agent failed.", ex);
        }

        if (instance == null) {
            Logger.i("GILTAgent", "Create default GILTAgent.");
            instance = new DefaultGILTAgent();
        }
        return instance;
    }

    static public GILTAgent getInstance()
    {
        assert instance != null;

        return instance;
    }

    /**
     * The base only logs the requested language. A subclass must override this to apply it.
     */
    public void changeLanguage(String langType) {
        Logger.i("GILTAgent", "changeLanguage() called with: langType = [" + langType + "]");
    }
}
