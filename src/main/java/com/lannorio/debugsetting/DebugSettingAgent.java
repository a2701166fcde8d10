/*
 * Provides the debug-setting agent: createInstance builds the class configured under
 * debug_agent_class by reflection, or falls back to DefaultDebugSettingAgent, and getInstance
 * creates it on first use from the application context.
 */
package com.lannorio.debugsetting;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class DebugSettingAgent {
    private static DebugSettingAgent instance;
    public static DebugSettingAgent createInstance(Context context) {
        try{
            String className = OasisUtilHelp.getConfigClassName("debug_agent_class");
            if(className.length() > 0){
                Class<?> agentClass = Class.forName(className);
                Logger.i("DebugSettingAgent", "Create the DebugSettingAgent:" + className);
                instance = (DebugSettingAgent)agentClass.newInstance();
            }
        }catch(Exception e){
            Logger.e("DebugSettingAgent", "Create anti agent failed.", e);
        }

        // A later call with no usable name keeps the agent made earlier, while a configured name
        // replaces it.
        if(instance == null){
            Logger.i("DebugSettingAgent", "Create default DebugSettingAgent.");
            instance = new DefaultDebugSettingAgent();
        }

        return instance;
    }
    public abstract boolean isDebugEnable();
    public abstract void setDebug(boolean bEnable);
    /**
     * BOE and sandbox switches are off in the base class, and their setters do nothing unless a
     * subclass overrides them.
     */
    public boolean isBOEEnable(){
        return false;
    }
    public void setBOEEnable(boolean bEnable, String boeHost){}
    public boolean isSandboxEnable(){
        return false;
    }
    public void setSandboxEnable(boolean bEnable){}
    public static DebugSettingAgent getInstance() {
        if(instance == null)
        {
            createInstance(OasisApplication.getApplicationContext());
        }
        return instance;
    }
}
