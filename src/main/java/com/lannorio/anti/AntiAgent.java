/*
 * Loads one process-wide AntiAgent implementation and passes it the application and activity
 * lifecycle callbacks. createInstance reads the class name configured under anti_agent_class and
 * builds that class through its public no-argument constructor. It falls back to DefaultAntiAgent
 * when the name is empty or loading fails, and getInstance then returns whichever object was
 * chosen. Every constructor registers the new object with OasisApplication and ActivityManager,
 * and finalize removes it again. All lifecycle hooks are empty, so a subclass overrides only the
 * ones it needs and must supply the two status methods.
 */
package com.lannorio.anti;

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

public abstract class AntiAgent implements ApplicationListener, ActivityListener {
    private static AntiAgent instance = null;
    /**
     * Static, so it describes how the single instance was made; it becomes true only after the
     * fallback branch runs.
     */
    private static boolean useDefault = false;

    public AntiAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * The assert is checked only when assertions are enabled. Without them, a second call keeps
     * the old instance if no class is configured, or replaces it when a configured class loads.
     * Any exception, such as ClassNotFoundException, a missing constructor or a
     * ClassCastException, is logged and leads to the default agent.
     */
    public static AntiAgent createInstance(Context context)
    {
        assert instance == null;
        try {
            String agentName = OasisUtilHelp.getConfigClassName("anti_agent_class");
            if (agentName.length() > 0) {
                Class c = Class.forName(agentName);
                Logger.i("AntiAgent","Create the AntiAgent:"+agentName);
                instance = (AntiAgent)c.newInstance();
            }
        }catch (Exception e){
            Logger.e("AntiAgent","Create anti agent failed.",e);
        }
        if (instance == null) {
            Logger.i("AntiAgent","Create default AntiAgent.");
            instance = new DefaultAntiAgent();
            useDefault = true;
        }

        return instance;
    }

    /**
     * Returns null if createInstance has not run and assertions are off.
     */
    public static AntiAgent getInstance() {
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

    public void getServiceStatus(AntiStatusListener listener) {
    }

    public abstract void getLatestStatus(AntiStatusListener listener);

    public abstract void setStatusChangedListener(AntiStatusListener listener);
}
