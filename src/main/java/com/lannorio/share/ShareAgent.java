/*
 * Chooses and holds the single sharing agent: createInstance reads the "share_agent_class" config
 * entry, instantiates that class by reflection when the name is non-empty, and otherwise uses
 * DefaultShareAgent, recording the fallback in usingDefault. The agent receives application and
 * activity events through registrations made in its constructor. Only onApplicationCreate does
 * work here, keeping the Application as the context subclasses can use, and shareContent is left
 * for subclasses to implement.
 */
package com.lannorio.share;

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

public abstract class ShareAgent implements ApplicationListener, ActivityListener {
    private static ShareAgent instance = null;
    private static boolean usingDefault = false;
    /**
     * Null until onApplicationCreate runs, so subclasses cannot rely on it during construction.
     */
    protected Context context;

    public ShareAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static ShareAgent createInstance(Context context) {

        assert (instance == null);
        try {
            String className = OasisUtilHelp.getConfigClassName("share_agent_class");
            Logger.i("ShareAgent", "className == " + className);
            if (className.length() > 0) {
                Class cz = Class.forName(className);
                Logger.i("ShareAgent", "Create the ShareAgent:" + className);
                // Lookup or construction errors, a class that is not a ShareAgent, or a null name
                // from the config all throw into the catch below, leaving instance null so the
                // default is created.
                instance = (ShareAgent) cz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("ShareAgent", "Create share agent failed.", e);
        }

        if (instance == null) {
            Logger.i("ShareAgent", "Create default ShareAgent.");
            instance = new DefaultShareAgent();
            // Stays true for the rest of the process, and isUseDefault reports it.
            usingDefault = true;
        }

        return instance;
    }

    /**
     * Returns the object made by createInstance; with assertions off, calling this before
     * createInstance returns null.
     */
    public static ShareAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public boolean isUseDefault() {
        return usingDefault;
    }

    public abstract void shareContent(final String content, final boolean isFile, final ShareListener listener);

    /**
     * No-op by default, so the listener is never notified unless a subclass overrides this.
     */
    public void shareContentSilent(final String content, final boolean isFile, final ShareListener listener) {
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // An Application context lives as long as the process, so keeping it in a field does not
        // hold on to any activity.
        this.context = application;
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onTerminate(Application App) {

    }

    @Override
    public void onLowMemory(Application App) {

    }

    @Override
    public void onTrimMemory(Application App, int level) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Returns false, reporting the key as not handled by this agent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
