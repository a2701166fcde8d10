/*
 * Forwards each Instrumentation call it overrides to a base instrumentation held in mBase. It
 * returns the base's result unchanged and lets the base's exceptions pass through. The base comes
 * from the constructor or from setBaseInstrumentation, and it must be set before any call because
 * every forwarder dereferences it. Two execStartActivity overloads reach the base through
 * MethodInvoker, by name and exact parameter types, instead of calling it directly. A subclass
 * overrides single methods and calls super wherever it wants the base's behaviour kept.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.TestLooperManager;
import android.os.UserHandle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.bytedance.thanos.common.util.reflect.MethodInvoker;

/**
 * Instrumentation that hands every call to the instrumentation it wraps (the one ActivityThread
 * had before), so a subclass changes only the calls it overrides.
 */
public class InstrumentationWrapper extends Instrumentation {
    /**
     * Target of every forwarding method. It is null after the no-argument constructor until
     * setBaseInstrumentation runs, and any forwarded call made before that throws
     * NullPointerException.
     */
    protected Instrumentation mBase;

    /**
     * Leaves mBase null, so setBaseInstrumentation must be called before the wrapper receives any
     * call.
     */
    public InstrumentationWrapper() {
    }

    public InstrumentationWrapper(Instrumentation base) {
        mBase = base;
    }

    /**
     * Later calls go to the new base. State kept inside the old base, such as monitors added
     * through addMonitor, stays there and is no longer seen by checkMonitorHit or waitForMonitor.
     */
    public void setBaseInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * Returns the base set now, or null if none has been set.
     */
    public Instrumentation getBaseInstrumentation() {
        return mBase;
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        // A subclass overriding this overload sees each start request first and decides whether to
        // call super, which hands the request to the base and returns its result as is.
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    /**
     * Returns nothing, so a failure reaches the caller only as an exception thrown by the base.
     */
    @Override
    public void execStartActivities(Context who, IBinder contextThread, IBinder token, Activity target, Intent[] intents, Bundle options) {
        mBase.execStartActivities(who, contextThread, token, target, intents, options);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // Lifecycle calls go straight to the base, which drives the activity; this class runs
        // nothing before or after it.
        mBase.callActivityOnCreate(activity, icicle);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        mBase.callActivityOnCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        mBase.callActivityOnDestroy(activity);
    }

    /**
     * addMonitor, checkMonitorHit, waitForMonitor and removeMonitor all forward, so they act on
     * one monitor list in the base, as long as the base is not replaced in between.
     */
    @Override
    public void addMonitor(Instrumentation.ActivityMonitor monitor) {
        mBase.addMonitor(monitor);
    }

    @Override
    public Instrumentation.ActivityMonitor addMonitor(IntentFilter filter, Instrumentation.ActivityResult result, boolean block) {
        return mBase.addMonitor(filter, result, block);
    }

    @Override
    public Instrumentation.ActivityMonitor addMonitor(String cls, Instrumentation.ActivityResult result, boolean block) {
        return mBase.addMonitor(cls, result, block);
    }

    @Override
    public void addResults(Bundle results) {
        mBase.addResults(results);
    }

    @Override
    public TestLooperManager acquireLooperManager(Looper looper) {
        return mBase.acquireLooperManager(looper);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        mBase.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        mBase.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        mBase.callActivityOnPostCreate(activity, icicle);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        mBase.callActivityOnPostCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        mBase.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        mBase.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        mBase.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        mBase.callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        mBase.callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState, PersistableBundle outPersistentState) {
        mBase.callActivityOnSaveInstanceState(activity, outState, outPersistentState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        mBase.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        mBase.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        mBase.callActivityOnUserLeaving(activity);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        // The base's version is the one that calls the application's onCreate, so creation follows
        // whatever the base does.
        mBase.callApplicationOnCreate(app);
    }

    @Override
    public boolean checkMonitorHit(Instrumentation.ActivityMonitor monitor, int minHits) {
        return mBase.checkMonitorHit(monitor, minHits);
    }

    @Override
    public void endPerformanceSnapshot() {
        mBase.endPerformanceSnapshot();
    }

    /** Older platforms only: reached through reflection on the wrapped instrumentation. */
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode) {
        // Values and classes line up by position. requestCode is boxed into the Object array but
        // matched against int.class, not Integer.class, so the lookup finds this primitive-typed
        // overload.
        return invokeBase("execStartActivity", new Object[]{who, contextThread, token, target, intent, requestCode},
                new Class<?>[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class});
    }

    /** Older platforms only: reached through reflection on the wrapped instrumentation. */
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode, Bundle options) {
        // Same pattern with Fragment.class as the target type. The class array is what picks this
        // overload among the base's execStartActivity methods.
        return invokeBase("execStartActivity", new Object[]{who, contextThread, token, target, intent, requestCode, options},
                new Class<?>[]{Context.class, IBinder.class, IBinder.class, Fragment.class, Intent.class, int.class, Bundle.class});
    }

    /**
     * Any exception out of MethodInvoker.invoke leaves as a RuntimeException with that exception
     * as the cause, because these overloads declare no checked exceptions. A null result passes
     * the cast as null.
     */
    private Instrumentation.ActivityResult invokeBase(String name, Object[] args, Class<?>[] types) {
        try {
            return (Instrumentation.ActivityResult) MethodInvoker.invoke(mBase, name, args, types);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        // Results reported through finish and sendStatus go wherever the base reports them.
        mBase.finish(resultCode, results);
    }

    @Override
    public Bundle getAllocCounts() {
        return mBase.getAllocCounts();
    }

    @Override
    public Bundle getBinderCounts() {
        return mBase.getBinderCounts();
    }

    @Override
    public ComponentName getComponentName() {
        return mBase.getComponentName();
    }

    @Override
    public Context getContext() {
        // Nothing in this class initialises the fields inherited from Instrumentation, so getters
        // like this one must read the base's values rather than the wrapper's own.
        return mBase.getContext();
    }

    @Override
    public String getProcessName() {
        return mBase.getProcessName();
    }

    @Override
    public Context getTargetContext() {
        return mBase.getTargetContext();
    }

    @Override
    public UiAutomation getUiAutomation() {
        return mBase.getUiAutomation();
    }

    @Override
    public UiAutomation getUiAutomation(int flags) {
        return mBase.getUiAutomation(flags);
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return mBase.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return mBase.invokeMenuActionSync(targetActivity, id, flag);
    }

    @Override
    public boolean isProfiling() {
        return mBase.isProfiling();
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException  {
        // Creation exceptions from the base propagate unchanged, as the throws clause allows.
        return mBase.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException  {
        return mBase.newActivity(cl, className, intent);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException  {
        // Class loading and instantiation use the given class loader inside the base.
        // ClassNotFoundException and the other declared exceptions reach the caller as thrown.
        return mBase.newApplication(cl, className, context);
    }

    @Override
    public void onCreate(Bundle arguments) {
        mBase.onCreate(arguments);
    }

    @Override
    public void onDestroy() {
        mBase.onDestroy();
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        // The base's answer alone decides whether the exception counts as handled.
        return mBase.onException(obj, e);
    }

    @Override
    public void onStart() {
        mBase.onStart();
    }

    @Override
    public void removeMonitor(Instrumentation.ActivityMonitor monitor) {
        mBase.removeMonitor(monitor);
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        // Blocking and threading rules are the base's, since the runnable is handed over as is.
        mBase.runOnMainSync(runner);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        mBase.sendCharacterSync(keyCode);
    }

    @Override
    public void sendKeyDownUpSync(int key) {
        mBase.sendKeyDownUpSync(key);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        mBase.sendKeySync(event);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        mBase.sendPointerSync(event);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        mBase.sendStatus(resultCode, results);
    }

    @Override
    public void sendStringSync(String text) {
        mBase.sendStringSync(text);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        mBase.sendTrackballEventSync(event);
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        mBase.setAutomaticPerformanceSnapshots();
    }

    @Override
    public void setInTouchMode(boolean inTouch) {
        mBase.setInTouchMode(inTouch);
    }

    @Override
    public void start() {
        mBase.start();
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        // Returns the activity the base started; the wrapper adds no waiting of its own.
        return mBase.startActivitySync(intent);
    }

    @Override
    public Activity startActivitySync(Intent intent, Bundle options) {
        return mBase.startActivitySync(intent, options);
    }

    @Override
    public void startAllocCounting() {
        mBase.startAllocCounting();
    }

    @Override
    public void startPerformanceSnapshot() {
        mBase.startPerformanceSnapshot();
    }

    @Override
    public void startProfiling() {
        mBase.startProfiling();
    }

    @Override
    public void stopAllocCounting() {
        mBase.stopAllocCounting();
    }

    @Override
    public void stopProfiling() {
        mBase.stopProfiling();
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        mBase.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        mBase.waitForIdleSync();
    }

    @Override
    public Activity waitForMonitor(Instrumentation.ActivityMonitor monitor) {
        return mBase.waitForMonitor(monitor);
    }

    @Override
    public Activity waitForMonitorWithTimeout(Instrumentation.ActivityMonitor monitor, long timeOut) {
        // timeOut is passed on unchanged, and a null return from the base, meaning no hit, passes
        // through.
        return mBase.waitForMonitorWithTimeout(monitor, timeOut);
    }
}
