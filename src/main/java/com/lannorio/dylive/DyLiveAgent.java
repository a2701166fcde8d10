/*
 * Chooses and holds the one live-streaming agent for the app. createInstance reads the class name
 * stored under "dylive_agent_class", builds that class by reflection, and falls back to
 * DefaultDyLiveAgent if the name is empty or creation throws. The constructor hooks each agent
 * into the application and activity listener registries, so lifecycle callbacks reach whichever
 * agent was built. Every operation here is empty or returns false, so a subclass overrides only
 * what it supports. createInstance must run before getInstance.
 */
package com.lannorio.dylive;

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

public abstract class DyLiveAgent implements ApplicationListener, ActivityListener {
    /**
     * The single shared agent, set by createInstance and returned by getInstance.
     */
    private static DyLiveAgent instance = null;
    /**
     * Static, so it describes the class-wide choice. It becomes true only on the fallback path and
     * is never reset.
     */
    private static boolean useDefault = false;

    /**
     * Runs for every subclass, the default one included, so any built agent starts receiving
     * callbacks at once.
     */
    public DyLiveAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    static public DyLiveAgent createInstance(Context context) {
        // Asserts only run when enabled. Without them, a second call replaces the agent if a class
        // name is configured, and otherwise returns the existing one.
        assert instance == null;

        try {
            String className = OasisUtilHelp.getConfigClassName("dylive_agent_class");
            // An empty name skips reflection and leads to the fallback below. A null name would
            // throw here and end up in the catch.
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Logger.i("DyLiveAgent", "Create the DyLiveAgent:" + className);
                // newInstance needs an accessible no-argument constructor. A class that is not a
                // DyLiveAgent fails the cast, and the catch handles it.
                instance = (DyLiveAgent) cls.newInstance();
            }
        } catch (Exception ex) {
            Logger.e("DyLiveAgent", "Create dyLive agent failed.", ex);
        }

        // Covers both the empty-name case and any failure caught above.
        if (instance == null) {
            Logger.i("DyLiveAgent", "Create default DyLiveAgent.");
            instance = new DefaultDyLiveAgent();
            useDefault = true;
        }

        return instance;
    }

    static public DyLiveAgent getInstance() {
        assert instance != null;
        return instance;
    }

    /**
     * Reads the static flag, so it answers the same way whichever instance is asked.
     */
    public boolean isUseDefault() {
        return useDefault;
    }

    //---------------------------- public methods --------------------------
    public void updateUserInfo(String user_id) {
    }

    public void revokeAccountAuth(RevokeAuthListener listener) {
    }

    /**
     * The base reports no live service, so callers can check this before calling startLive.
     */
    public boolean isAvailable() {
        return false;
    }

    //设置调试模式
    public void setDebug(boolean debug) {
    }

    public void setUpdateTokenListener(UpdateTokenListener l) {
    }

    public void setStateListener(StateChangeListener l) {
    }

    public void startLive() {
    }

    public void stopLive() {
    }

    public void pauseLive() {
    }

    public void resumeLive() {
    }

    public boolean isLiving() {
        return false;
    }

    //------------------------------ Application & activity listener -----------------------------
    public void attachBaseContext(Context base) {
    }


    public void initialize() {
    }

    //override ApplicationListener
    public void onApplicationCreate(Application application) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory(Application application) {
    }

    public void onTrimMemory(Application application, int level) {
    }

    public void onTerminate(Application application) {
    }

    //override activity listener
    public void finalize() {
        // Removes the two registrations the constructor made.
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }


    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Returning false leaves the key event unconsumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }
}
