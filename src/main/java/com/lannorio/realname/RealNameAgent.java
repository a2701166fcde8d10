/*
 * Holds the real-name verification agent as one shared instance whose concrete class comes from
 * the "real_name_agent_class" configuration key. It falls back to DefaultRealNameAgent when that
 * name is empty or creation by reflection fails. Subclasses implement the three verification
 * requests and can report a global verification outcome through globalVerifyEvent to whichever
 * listener was set last.
 */
package com.lannorio.realname;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class RealNameAgent {
    private static final String TAG = "RealNameAgent";
    private static RealNameAgent instance;

    public static RealNameAgent createInstance(Context context){
        assert instance == null;
        try {
            String className = OasisUtilHelp.getConfigClassName("real_name_agent_class");
            Logger.i(TAG, "Start to create the RealNameAgent: " + className);
            // An empty name skips reflection; any failure while loading, creating or casting the
            // class is caught below, leaving instance null.
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Logger.i(TAG, "Create the RealNameAgent: " + className);
                instance = (RealNameAgent) cls.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create channel agent failed.", e);
        }
        if (instance == null) {
            Logger.i(TAG, "Create default RealNameAgent.");
            instance = new DefaultRealNameAgent();
        }
        return instance;
    }

    public static RealNameAgent getInstance(){
        assert instance != null;
        return instance;
    }

    /**
     * Only one listener is kept: setting another replaces it, and null turns delivery off.
     */
    private RealNameListener globalVerifyListener = null;

    public abstract void realNameVerify();
    public abstract void hasVerified(RealNameListener listener);
    public abstract void reqRealNameInfo(RealNameListener listener);

    public void setGlobalVerifyListener(RealNameListener l) {
        globalVerifyListener = l;
    }

    public void globalVerifyEvent(boolean success, String identityInfo) {
        if (globalVerifyListener != null)
            globalVerifyListener.onResult(success, identityInfo);
    }
}
