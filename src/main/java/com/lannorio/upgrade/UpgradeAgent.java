/*
 * Defines the upgrade agent contract and the single shared instance: createInstance saves a weak
 * reference to the given context, builds the class named by the "upgrade_agent_class" config entry
 * or falls back to DefaultUpgradeAgent, then renames the log tag after the chosen class.
 * Subclasses supply every upgrade operation, from starting and cancelling upgrades to installing
 * an APK and restarting the app, while the lifecycle callbacks here are empty defaults. Each
 * instance registers with the application and activity listener hubs in its constructor and
 * unregisters in finalize.
 */
package com.lannorio.upgrade;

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
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

import java.lang.ref.WeakReference;

public abstract class UpgradeAgent implements ApplicationListener, ActivityListener {
    /**
     * Weak, so holding it does not keep the context alive; readers must handle get() returning
     * null.
     */
    protected static WeakReference<Context> wContext;
    /**
     * Starts as the base class label and is replaced by the concrete class's full name once
     * createInstance finishes.
     */
    protected static String Tag = "UpgradeAgent";
    private static UpgradeAgent instance = null;
    private static boolean usingDefault = false;

    public UpgradeAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static UpgradeAgent createInstance(Context context) {

        assert (instance == null);
        // Set before the agent is constructed, so a subclass constructor can already read the
        // context.
        wContext = new WeakReference<>(context);
        try {
            String className = OasisUtilHelp.getConfigClassName("upgrade_agent_class");
            if (className.length() > 0) {
                Class cz = Class.forName(className);
                Logger.i("UpgradeAgent", "Create the UpgradeAgent:" + className);
                // Failures from lookup, construction, the cast, or a null name are caught and
                // logged, leaving instance null so the default is used.
                instance = (UpgradeAgent) cz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("UpgradeAgent", "Create Upgrade agent failed.", e);
        }

        if (instance == null) {
            Logger.i("UpgradeAgent", "Create default UpgradeAgent.");
            instance = new DefaultUpgradeAgent();
            // Recorded for isUseDefault, which lets callers tell whether a configured agent was
            // created.
            usingDefault = true;
        }
        // Runs after either path, so with the fallback the tag becomes DefaultUpgradeAgent's fully
        // qualified name.
        Tag = instance.getClass().getName();
        return instance;
    }

    public static UpgradeAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public boolean isUseDefault() {
        return usingDefault;
    }

    public abstract void startForceUpgradeV2();

    /**
     * Two overloads: one takes the activity to act on explicitly, the other leaves that choice to
     * the subclass.
     */
    public abstract void startUpgradeForOwnRule(Activity activity, String rule);

    public abstract void startUpgradeForOwnRule(String rule);

    public abstract void tryForceUpgradeV2();

    public abstract void setCustomUIUpgradeListener(CustomUIUpgradeListener listener);

    public abstract void setUpgradeCallback(UpgradeListener cb);

    public abstract void setOwnRuleRequestCallback(ICommonCallbackWithJudge callback);

    public abstract void queryForOwnRule();

    /**
     * Takes a result callback and a progress listener together in one call.
     */
    public abstract void setUpgradeForOwnRuleCallBack(IUpgradeForOwnRuleCallback callback, ITaskProgressListener iTaskProgressListener);

    public abstract void cancelUpgrade();

    /**
     * Paired with cancelExecution; both receive a long token whose meaning is defined by the
     * implementing subclass.
     */
    public abstract void continueExecution(long thanosToken);

    public abstract void cancelExecution(long thanosToken);

    public abstract void resetThanosCacheDir();

    public abstract void restartApp();//重启应用

    public abstract void overwriteInstallApk(String apkPath);

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    @Override
    public void onApplicationCreate(Application App) {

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, reporting the key as not handled here.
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
