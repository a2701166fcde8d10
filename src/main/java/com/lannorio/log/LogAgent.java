/*
 * Provides the process-wide logging agent, so creation must precede getInstance. It is built from
 * the class named under the config key "log_agent_class", or from DefaultLogAgent when that name
 * is empty or fails to load. The base class registers each instance for application and activity
 * lifecycle callbacks and implements every callback as a no-op. A subclass therefore overrides
 * only the events it needs; Log itself is also empty here.
 */
package com.lannorio.log;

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

public abstract class LogAgent implements ApplicationListener, ActivityListener {
    /**
     * Both registrations also run for subclasses, since their constructors call this one first.
     */
    public LogAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    private static LogAgent instance;

    /**
     * Failures such as an unknown class, a class without a public no-argument constructor, or one
     * that does not extend LogAgent are caught and logged. Each of them ends in the default agent.
     */
    public static LogAgent createInstance(Context context) {
        assert (instance == null);
        try {
            String agentClassName = OasisUtilHelp.getConfigClassName("log_agent_class");
            if (agentClassName.length() > 0) {
                Class<?> agentClass = Class.forName(agentClassName);
                Logger.i("LoggerAgent", "Create the LogAgent:" + agentClassName);
                instance = (LogAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("LogAgent", "Create log agent failed.", e);
        }
        if (instance == null) {
            Logger.i("LogAgent", "Create default LogAgent.");
            instance = new DefaultLogAgent();
        }
        return instance;
    }

    public static LogAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    /**
     * Empty in the base class, so messages are dropped unless a subclass overrides it; level is
     * not checked against any range.
     */
    public void Log(int level, String message) {
    }

    // #region ActivityListener
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Returns false for every key unless a subclass overrides it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    // #endregion

    // #region ApplicationListener
    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onTrimMemory(Application application, int level) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onTerminate(Application application) {
    }

    /**
     * Takes a Context rather than an Application, unlike the other application hooks, and is
     * likewise a no-op.
     */
    @Override
    public void attachBaseContext(Context base) {
    }
    // #endregion
}
