/*
 * Chooses and holds the one agent for claiming gifts by CD key or by link. The class name under
 * "gift_agent_class" is built by reflection, with DefaultGiftAgent used when the name is empty or
 * creation throws. Construction registers the agent for lifecycle callbacks. The base gift methods
 * never call their listener.
 */
package com.lannorio.gift;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class GiftAgent implements ApplicationListener, ActivityListener
{
    /**
     * The agent shared through getInstance, set by createInstance.
     */
    private static GiftAgent instance = null;
    protected static String TAG = "GiftAgent";

    public GiftAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    static public GiftAgent createInstance(Context context)
    {
        // Only enforced with assertions enabled.
        assert instance == null;
        try {
            String className = OasisUtilHelp.getConfigClassName("gift_agent_class");
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Logger.i(TAG, "Create the GiftAgent:" + className);
                // Throws on a missing class, a missing no-argument constructor or a wrong type.
                // Each case is caught and falls through to the default.
                instance = (GiftAgent) cls.newInstance();
            }
        } catch (Exception ex) {
            Logger.e(TAG, "Create notice agent failed.", ex);
        }

        // No flag records the fallback here, unlike in some sibling agents.
        if (instance == null) {
            Logger.i(TAG, "Create default GiftAgent.");
            instance = new DefaultGiftAgent();
        }
        return instance;
    }

    static public GiftAgent getInstance()
    {
        assert instance != null;
        return instance;
    }

    /**
     * Empty in the base, so the listener is never called unless a subclass overrides this.
     */
    public void getCDKeyGift(String appId, String uid, String cdkey, GiftListener listener){
    }

    public void getLinkGift(String appId, String uid, GiftListener listener){
    }

    //------------------ Application Listener ---------------------
    @Override
    public void finalize() {
        // Reverses the registrations the constructor made.
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }
}
