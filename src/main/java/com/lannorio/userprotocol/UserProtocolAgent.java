package com.lannorio.userprotocol;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

/**
 * Agent for the user protocol; the implementation is created from the configured class name,
 * falling back to a default one.
 */
public abstract class UserProtocolAgent {
    
    private static UserProtocolAgent instance;
    
    private static final String LOG_TAG = "UserProtocolAgent";
    
    /**
     * Builds the agent named by "user_protocol_agent_class". An empty name, a missing class, a
     * class that is not a UserProtocolAgent, or one without a public no-arg constructor all fall
     * back to DefaultUserProtocolAgent, so this never returns null.
     */
    public static UserProtocolAgent createInstance(Context context) {
        assert (instance == null);
        
        // The single-pass loop lets the catch break straight to the default fallback.
        do {
            try {
                String className = OasisUtilHelp.getConfigClassName("user_protocol_agent_class");
                Logger.i(LOG_TAG, "Start to create the UserProtocolAgent: " +  className);
                
                if (className.length() > 0) {
                    Class<?> class1 = Class.forName(className);
                    
                    Logger.i(LOG_TAG, "Create the UserProtocolAgent: " + className);
                    
                    instance = (UserProtocolAgent) class1.newInstance();
                }
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Create channel agent failed.", e);
                
                break;
            }
            
            if (instance != null) {
                return instance;
            }
        } while (false);
        
        if (instance == null) {
            Logger.i(LOG_TAG, "Create default UserProtocolAgent.");
            instance = new DefaultUserProtocolAgent();
        }
        
        return instance;
    }
    
    public static UserProtocolAgent getInstance()
    {
        // Returns null if createInstance has not run and assertions are disabled.
        assert (instance != null);
        return instance;
    }
    
    public abstract void showLicenseUpdateGuide(UpdateGuideListener listener);
    
    public void getProtocolAddress(GetProtocolAddListener listener)
    {
    }
    
    public boolean checkProtocolVersion()
    {
        return false;
    }
    
    public void setUserHasAgreedProtocolsUpdate()
    {
    }
    
    public void openProtocolPanel()
    {
    }
    
    public void openPrivacyPanel()
    {
    }
}
