/*
 * Holds the process-wide channel agent and flags which path was used to create it. The agent comes
 * reflectively from the config key "multiple_channel_agent_class", or is replaced by
 * DefaultMultiChannelAgent on failure. Unlike the other agents this class is concrete and logs
 * through android.util.Log. Each instance registers for application and activity callbacks on
 * construction. Most operations are empty hooks; exitGame forwards to the listener that
 * setExitListener stored.
 */
package com.lannorio.multiplechannel;

import android.content.Context;
import android.util.Log;

import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public class MultiChannelAgent implements ApplicationListener, ActivityListener {
    public MultiChannelAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    private static MultiChannelAgent instance;
    private static boolean useDefault = false;
    /**
     * Per-instance and null until setExitListener is called; passing null later clears it again.
     */
    private MultiChannelExitListener exitListener = null;

    /**
     * Any failure while loading or casting the configured class is logged and leaves instance
     * null. That selects the default agent and sets useDefault.
     */
    public static MultiChannelAgent createInstance(Context context) {
        assert (instance == null);
        try {
            String agentClassName = OasisUtilHelp.getConfigClassName("multiple_channel_agent_class");
            if (agentClassName.length() > 0) {
                Log.i("MultiChannelAgent", "Create the MultiChannelAgent:" + agentClassName);
                Class<?> agentClass = Class.forName(agentClassName);
                instance = (MultiChannelAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Log.e("MultiChannelAgent", "Create Multiple Channel agent failed.", e);
        }
        if (instance == null) {
            Log.i("MultiChannelAgent", "Create default MultiChannelAgent.");
            instance = new DefaultMultiChannelAgent();
            useDefault = true;
        }
        return instance;
    }

    public static MultiChannelAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public boolean isUseDefault() {
        return useDefault;
    }
    
    public void createNewRole(String strRoleInfo) {
    }

    public void enterGame(String strRoleInfo){
    }

    /**
     * Does nothing when no exit listener is set; otherwise it asks that listener to show its own
     * exit UI.
     */
    public void exitGame(){
        if (exitListener != null) {
            exitListener.onShowCustomExitUI();
        }
    }

    public void killProcess(){

    }

    public void roleExit(String strRoleId){

    }

    public void roleLevelUp(String strRoleInfo){

    }

    /**
     * False for every method name unless a subclass overrides it.
     */
    public boolean isAvailable(String method){
        return false;
    }

    public void setExitListener(MultiChannelExitListener listener) {

        this.exitListener = listener;
    }

    public void setAccountListener(MultiChannelAccountListener listener) {

    }

    public void openChecker(){

    }

    /**
     * 显示隐私弹窗
     */
    public void showPrivacy(int mode){

    }
}
