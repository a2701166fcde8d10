/*
 * Defines the account channel layer: one ChannelAgent per process, loaded by createInstance from
 * the class named under channel_agent_class or replaced by DefaultChannelAgent, then reached
 * through getInstance. The constructor subscribes each instance to application and activity
 * callbacks, and finalize unsubscribes it. Login, logout, binding, switching, exit and channel
 * identity are abstract. The other operations have inert defaults that return empty strings,
 * false, -1 or true, and most of them never invoke the listener they receive. Listeners for
 * binding and the login panel are kept in protected fields for subclasses.
 */
package com.lannorio.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class ChannelAgent implements ApplicationListener, ActivityListener {
    // the instance must be singleton
    private static ChannelAgent instance = null;
    /**
     * Static and set before the reflective construction, so subclass constructors and later calls
     * share the same context.
     */
    protected static Context context;

    public ChannelAgent()
    {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static ChannelAgent createInstance(Context context)
    {
        // Checked only when assertions are enabled. Without them, a second call can overwrite the
        // agent if the configured class loads, or keep the old one otherwise.
        assert instance == null;
        ChannelAgent.context = context;
        try {
            String agentName = OasisUtilHelp.getConfigClassName("channel_agent_class");
            // This log runs before the length check. A null name logs as "null", then length()
            // throws, the exception is caught and the default agent is created.
            Logger.i("ChannelAgent","Start to create the ChannelAgent: "+agentName);
            if (agentName.length() > 0) {
                Class c = Class.forName(agentName);
                Logger.i("ChannelAgent","Create the ChannelAgent: "+agentName);
                instance = (ChannelAgent)c.newInstance();
            }
        }catch (Exception e){
            Logger.e("ChannelAgent","Create channel agent failed.",e);
        }
        if (instance == null) {
            Logger.i("ChannelAgent","Create default ChannelAgent.");
            instance = new DefaultChannelAgent();
        }

        return instance;
    }

    public static ChannelAgent getInstance()
    {
        assert instance != null;
        return instance;
    }

    public void finalize()
    {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public void attachBaseContext(Context base) {

    }

    public void onApplicationCreate(Application application) {

    }

    public void onLowMemory(Application application) {
    }

    public void onTrimMemory(Application application, int level) {
    }

    public void onTerminate(Application application) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract boolean isGSDKInitSuccess();
    public abstract void setAccountListener(AccountListener listener);
    public abstract void initialize(InitializeListener listener);
    public abstract void login(String channelParams);
    public   void showWebviewWithSDK(String url, String title, String showType){};

    /**
     * By default auto-login is reported as unavailable, and autoLogin and authLogin do nothing, so
     * the base class never triggers a login callback.
     */
    public boolean canAutoLogin(){
        return false;
    }
    public void autoLogin(String channelParams){};
    public boolean canAutoLoginNoUI(){

        return false;
    }
    public void authLogin(String channelParams){};
    public void loginWithToken(int channel, String token){};
    public void loginWithAuthCode(int channel,String authCode){};
    public String getAccessToken(){ return "";}
    public String getSdkOpenId(){ return "";};

    public void lastAccountLogin(String channelParams){};
    public void bindAccountNoUI(String channelParams){ return; };

    public void changePermissionState(int state,boolean isGranted){};
    public  String getAllPermissionsStates(){
        return "";
    };

    /**
     * Inert unless overridden; the history and delete listeners are never called here.
     */
    public void switchAccountNoUI(long timeout){};
    public void getHistoryAccount(AccountHistoryListener listener){};
    public void deleteHistoryAccount(String historyId,DeleteAccountListener listener){};

    public  void showWebviewWithCallback(String name,String url, String showType,ExitWebViewListener exitListener){};
    public void registerReceiver(ReceiverListener listener){};
    public void changeLanguage(String language){}


    /**
     * Both variants do nothing and never call the PrivacyListener, so a caller waiting for it
     * keeps waiting unless a subclass overrides them.
     */
    public void privacyProtection(String channelParams, PrivacyListener listener){}
    public void privacyProtection(PrivacyListener listener){}
    /**
     * Fails at once on the calling thread with code -999999 and ignores the timeout; a null
     * listener throws NullPointerException.
     */
    public void fetchDeviceID(long timeout, DeviceIdListener listener) {
        listener.onFailed(-999999,"not have channel!!!!!!!!");
    }

    public String getDeviceID() {
        return "nothing";
    }
    /**
     * Default answers: privacy is agreed, and isBsdkAccount and isFirstLogin both return true.
     */
    public boolean isAgreedPrivacyProtection(){return true;};
    public abstract String getChannelID();
    public String getInstallID(){return "";};
    public String getSDKVersion(){return "";};
    public String getAppId(){return "";};
    public String getDownloadSource(){return "";};
    public boolean isBsdkAccount(){return true;};
    public boolean isFirstLogin(){return true;};

    public abstract void logout(String channelParams);
    public abstract void logoutAndSetTokenExpired();
    public void openUserCenter(String channelParams){};
    public void openUserCenterWithCB(String channelParams,Activity activity, ChannelCommonListener listener){};
    /**
     * Fills in the activity from ActivityManager.getActivity and forwards to the three-argument
     * overload, which is a no-op unless overridden.
     */
    public void openUserCenterWithCB(String channelParams, ChannelCommonListener listener){
        openUserCenterWithCB(channelParams, ActivityManager.getActivity(),listener);
    }
    public void guestLogin(String channelParams){};
    public boolean isLogin(){return false;};
    public void releaseGuest(ChannelCommonListener listener){};
    public abstract void bindAccount();
    public abstract void switchAccount(String channelParams);
    public  void setAccountListenerUE(){};
    public abstract void exit(String channelParams, ExitListener listener);

    /**
     * These defaults return -1 for the bind-mobile panel and for the channel query.
     */
    public int openBindMobilePanel(BindMobilePanelListener listener){return -1;};
    public int queryChannel(){return -1;};

    /**
     * Only stored here; the base class never calls it, so subclasses decide when its methods fire.
     */
    protected BindAccountListener bindAccountListener;
    public void setBindAccountListener(BindAccountListener callback){
        this.bindAccountListener = callback;
    }

    public  boolean isCurrentAccountBindPhone(){return false;};
    public  boolean isCurrentAccountBindTT(){return false;};
    public  boolean isCurrentAccountBindDY(){return false;};

    public abstract String getChannelOp();

    public abstract int getServerRegion();

    /**
     * Written by setLoginPanelCallback and read only by subclasses; it stays null in
     * DefaultChannelAgent, whose override does not store it.
     */
    protected LoginPanelCallback loginPanelCallback;

    public abstract boolean isSupportUserCenter();

    public void setLoginPanelCallback(LoginPanelCallback callback){
        Logger.d("Channel","setLoginPanelCallback");
        this.loginPanelCallback = callback;
    };
}
