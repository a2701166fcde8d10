/*
 * Replaces the process's Instrumentation with one shared wrapper, so activity launches and
 * activity creation and destruction run hot-update steps before the superclass handles them.
 * install reads the ActivityThread's instrumentation by reflection and asks
 * isNeedHoodInstrumentation whether to act. If so, it records the current instrumentation as the
 * base and puts this singleton in its place, or slots it beneath the wrapper class named by
 * CLASS_NAME_MIRA_INSTRUMENTATION by swapping that wrapper's mOrigin field. On Android Q and
 * above, start intents are copied and passed through ActivityIntentRewriter; on create,
 * ActivityStubManager is notified, stored ActivityInfo is applied and window animation ids are
 * remapped. Every method except the constructor first offers its call to PatchProxy and returns
 * that result instead when one comes back, and the remaining overrides then just delegate to the
 * superclass.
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

import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.ThanosReflectUtils;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.comp.activity.ActivityIntentRewriter;
import com.bytedance.thanos.hotupdate.comp.manager.ActivityStubManager;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.util.AnimationResourceMapper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The private constructor sets nothing, so the base instrumentation is only assigned through
 * setBaseInstrumentation, which install calls before putting this instance in the ActivityThread
 * or wrapper field.
 */
public class ThanosInstrumentationHook extends InstrumentationWrapper {
    /**
     * The class name is compared as a string, so this code needs no compile-time reference to that
     * class. When the current instrumentation has exactly this class, the hook goes beneath it
     * through its mOrigin field instead of replacing it.
     */
    private static final String CLASS_NAME_MIRA_INSTRUMENTATION = "com.bytedance.mira.hook.delegate.MiraInstrumentation";
    /**
     * Passed to every PatchProxy.proxy call in this class. It is public, static and non-final, so
     * code outside this class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ThanosInstrumentationHook sInstance;

    /**
     * Private: the only instance comes from getInstance, and it has no effect on the process until
     * install attaches it.
     */
    private ThanosInstrumentationHook() {
    }

    public static ThanosInstrumentationHook getInstance() {
        // Each method in this class begins this way. Its arguments go to PatchProxy.proxy, boxed
        // where primitive, together with the receiver (null for static methods), the static flag
        // and a fixed string. A non-null result makes the method return proxyResult.result, or
        // simply return if void, without running its own body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "daf5378e384d1cb6b219343b201034ff");
        if (proxyResult != null) {
            return (ThanosInstrumentationHook) proxyResult.result;
        }
        // Double-checked locking: the unsynchronized read keeps the common path lock-free. The
        // second check inside the lock stops two racing threads from each creating an instance.
        if (sInstance == null) {
            synchronized (ThanosInstrumentationHook.class) {
                if (sInstance == null) {
                    sInstance = new ThanosInstrumentationHook();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized on the class, so two concurrent calls cannot both read the same
     * mInstrumentation and both splice in; a later call normally sees this singleton and skips.
     * getInstance locks the same class monitor, which is reentrant, so calling it here cannot
     * deadlock. Every Throwable is caught and logged, and install returns normally either way.
     */
    public static synchronized void install() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "99e73e7fa498c291258a0fb17333eefa") != null) {
            return;
        }
        HotUpdateLog.logWarning("ThanosInstrumentationHook install start");
        try {
            // ActivityThread is a hidden framework class, so its mInstrumentation field is reached
            // by reflection through FieldUtils rather than by a normal call.
            Object at = ActivityThreadHelper.getActivityThread();
            Instrumentation existing = (Instrumentation) FieldUtils.getFieldValue(at, "mInstrumentation");
            ThanosInstrumentationHook instance = getInstance();
            // Returns early when the hook is already in place, directly or beneath the wrapper,
            // and when the process is not hot updated. The log line then records this singleton,
            // the current instrumentation and the stored base.
            if (!isNeedHoodInstrumentation(existing)) {
                HotUpdateLog.logWarning("InstrumentationHook already installed, skip..., this: " +
                        ThanosInstrumentationHook.getInstance() +
                        ", curInstr: " + existing +
                        ", mBaseInstr: " + ThanosInstrumentationHook.getInstance().getBaseInstrumentation());
                return;
            }
            // existing can be null here because isNeedHoodInstrumentation returns true for null.
            // The null check guards getClass(), and a null existing falls to the else branch,
            // where null becomes the base.
            if (existing != null && existing.getClass().getName().equals(CLASS_NAME_MIRA_INSTRUMENTATION)) {
                // Mira wraps the original instrumentation; hook underneath it
                instance.setBaseInstrumentation((Instrumentation) FieldUtils.getFieldValue(existing, "mOrigin"));
                // The old mOrigin has already been stored as the base on the line above before it
                // is overwritten here; reversing the two steps would lose the original
                // instrumentation. After this, the chain runs from ActivityThread to the wrapper,
                // to this hook, to the old mOrigin.
                FieldUtils.setFieldValue(existing, "mOrigin", instance);
            } else {
                // Same order in this branch: the base is stored first, then the ActivityThread
                // field is pointed at this hook, so framework calls reach this class before the
                // saved instrumentation.
                instance.setBaseInstrumentation(existing);
                FieldUtils.setFieldValue(at, "mInstrumentation", instance);
            }
            HotUpdateLog.logWarning("ThanosInstrumentationHook install succeed, this: " + ThanosInstrumentationHook.getInstance() +
                    ", curInstr: " + existing +
                    ", mBaseInstr: " + ThanosInstrumentationHook.getInstance().getBaseInstrumentation());
        } catch (Throwable e) {
            // Logged at info level only. install gives callers no return value or exception, so
            // they cannot tell from the call whether the hook is in place.
            HotUpdateLog.logInfo("InstrumentationHook hook failed", e);
        }
    }

    /**
     * Checks in order. A null instrumentation gives true. This singleton gives false. A process
     * that HotUpdateChecker says is not hot updated gives false. Any class other than the named
     * wrapper gives true. The wrapper gives true unless its mOrigin is already this singleton.
     * Because the null test comes first, a null instrumentation counts as needing the hook even in
     * a process that is not hot updated. Example: a wrapper whose mOrigin is still the framework's
     * instance gives true, so install goes beneath it.
     */
    private static boolean isNeedHoodInstrumentation(Instrumentation instrumentation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instrumentation}, null, changeQuickRedirect, true, "b20bed7bd6725c7bfa306a96760d3269");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (instrumentation == null) {
            return true;
        }
        if (instrumentation == ThanosInstrumentationHook.getInstance()) {
            return false;
        }
        // From here on the instrumentation is non-null and is not this hook. In a process that has
        // not been hot updated it is left alone.
        if (!HotUpdateChecker.isCurrentProcessHotUpdated()) {
            return false;
        }
        // Compares exact class names, so a subclass of the wrapper is treated like any other
        // instrumentation and replaced outright.
        if (!CLASS_NAME_MIRA_INSTRUMENTATION.equals(instrumentation.getClass().getName())) {
            return true;
        }
        // Reading mOrigin by reflection can fail. Any Throwable counts as needing the hook; if
        // install then fails the same read, its own catch absorbs the failure.
        try {
            Instrumentation origin = (Instrumentation) FieldUtils.getFieldValue(instrumentation, "mOrigin");
            return origin != ThanosInstrumentationHook.getInstance();
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Only the intent is swapped: wrapQHigherActivityIntent gives the superclass a rewritten copy
     * on Q and above, so the caller's Intent object is not modified. The other arguments,
     * including requestCode and options, pass through as given.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "2e5b1ee30bc53334d95b81dde0feb551");
        if (proxyResult != null) {
            return (Instrumentation.ActivityResult) proxyResult.result;
        }
        return super.execStartActivity(who, contextThread, token, target, wrapQHigherActivityIntent(intent), requestCode, options);
    }

    /**
     * Same rewrite for the overload whose target is a String rather than an Activity.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "53f99faebf42730a81172fb681893c6b");
        if (proxyResult != null) {
            return (Instrumentation.ActivityResult) proxyResult.result;
        }
        return super.execStartActivity(who, contextThread, token, target, wrapQHigherActivityIntent(intent), requestCode, options);
    }

    /**
     * Per-user overload: the same intent rewrite applies, and user is passed through unchanged.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, "50ea5c275e842c8e53dbcd1f99c746d2");
        if (proxyResult != null) {
            return (Instrumentation.ActivityResult) proxyResult.result;
        }
        return super.execStartActivity(who, contextThread, token, target, wrapQHigherActivityIntent(intent), requestCode, options, user);
    }

    /**
     * Batch start: every intent in the array is rewritten by wrapQHigherActivityIntents before
     * delegation, and the single options bundle passes through unchanged.
     */
    @Override
    public void execStartActivities(Context who, IBinder contextThread, IBinder token, Activity target, Intent[] intents, Bundle options) {
        if (PatchProxy.proxy(new Object[]{who, contextThread, token, target, intents, options}, this, changeQuickRedirect, false, "4b27753eaeefe82e7bc0ec4ab1f9bf95") != null) {
            return;
        }
        super.execStartActivities(who, contextThread, token, target, wrapQHigherActivityIntents(intents), options);
    }

    /**
     * Order of steps: notify ActivityStubManager, apply any stored ActivityInfo before super so
     * that theme and orientation are set before the activity's onCreate runs, then remap window
     * animations after super so that attributes set during onCreate are included.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        if (PatchProxy.proxy(new Object[]{activity, icicle}, this, changeQuickRedirect, false, "0d5999b322854e9e70c8a82a8e0569fb") != null) {
            return;
        }
        // The component's class name and the runtime class name on the next line are read
        // separately. ActivityStubManager gets the first, and IncrementComponentManager is looked
        // up by the second.
        notifyActivityCreate(activity.getComponentName().getClassName());
        ActivityInfo info = IncrementComponentManager.getActivityInfo(activity.getClass().getName());
        // A null ActivityInfo means IncrementComponentManager has nothing stored for this class,
        // and the activity keeps the theme, orientation and mActivityInfo it already has.
        if (info != null) {
            fixActivityParams(activity, info);
        }
        super.callActivityOnCreate(activity, icicle);
        fixWindowAnimations(activity);
    }

    /**
     * Persistent-state variant. It follows the same order of steps as the two-argument
     * callActivityOnCreate.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{activity, icicle, persistentState}, this, changeQuickRedirect, false, "6965d6787189999274c6264cf9e7b94c") != null) {
            return;
        }
        notifyActivityCreate(activity.getComponentName().getClassName());
        ActivityInfo info = IncrementComponentManager.getActivityInfo(activity.getClass().getName());
        if (info != null) {
            fixActivityParams(activity, info);
        }
        super.callActivityOnCreate(activity, icicle, persistentState);
        fixWindowAnimations(activity);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "9b5b27820894e9a723f0839f58f8692f") != null) {
            return;
        }
        // The notification runs before super, so ActivityStubManager hears of the destroy even if
        // the activity's own onDestroy then throws.
        notifyActivityDestroy(activity.getComponentName().getClassName());
        super.callActivityOnDestroy(activity);
    }

    /**
     * Below Q it returns the very same Intent object. On Q and above it returns a fresh copy that
     * ActivityIntentRewriter.redirectIntent may modify, leaving the caller's Intent as it was. On
     * Q and above it expects a non-null intent, because the copy constructor reads from its
     * argument.
     */
    private Intent wrapQHigherActivityIntent(Intent intents) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intents}, this, changeQuickRedirect, false, "01066ae21d224131e9f6eca869407740");
        if (proxyResult != null) {
            return (Intent) proxyResult.result;
        }
        // Only handle Android Q+ devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The Intent copy constructor builds a separate object carrying the same action, data,
            // component, flags and extras.
            Intent newIntent = new Intent(intents);
            ActivityIntentRewriter.redirectIntent(newIntent);
            return newIntent;
        }
        return intents;
    }

    /**
     * Example on Q and above: a 3-element array yields a new 3-element array holding rewritten
     * copies in the same order, while the input array and its intents stay untouched. Below Q the
     * same array reference comes back. On Q and above the array and each element must be non-null,
     * since both its length and each element are read.
     */
    private Intent[] wrapQHigherActivityIntents(Intent[] intents) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intents}, this, changeQuickRedirect, false, "51ef46b686754fb4f97811825997201d");
        if (proxyResult != null) {
            return (Intent[]) proxyResult.result;
        }
        // Only handle Android Q+ devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent[] newIntents = new Intent[intents.length];
            for (int i = 0; i < intents.length; i++) {
                Intent newIntent = new Intent(intents[i]);
                ActivityIntentRewriter.redirectIntent(newIntent);
                newIntents[i] = newIntent;
            }
            return newIntents;
        }
        return intents;
    }

    /**
     * Wraps the ActivityStubManager call in timestamped log lines so its cost shows up in
     * TimeLogger output. Both callActivityOnCreate overloads call it before super.
     */
    private void notifyActivityCreate(String activityClassName) {
        if (PatchProxy.proxy(new Object[]{activityClassName}, this, changeQuickRedirect, false, "a28748e92157d8bdb9ddd7c78c0ce7e6") != null) {
            return;
        }
        TimeLogger.logWithTimestamp("notifyMainProcessActivityCreate start");
        ActivityStubManager.onActivityCreated(activityClassName);
        TimeLogger.logWithTimestamp("notifyMainProcessActivityCreate end");
    }

    /**
     * Destroy counterpart of notifyActivityCreate, without the timing log lines.
     */
    private void notifyActivityDestroy(String activityClassName) {
        if (PatchProxy.proxy(new Object[]{activityClassName}, this, changeQuickRedirect, false, "f99655d7c6ca1d5906eb9ab32f0f1f23") != null) {
            return;
        }
        ActivityStubManager.onActivityDestroyed(activityClassName);
    }

    /**
     * Uses two separate try blocks. If setRequestedOrientation fails, the failure is logged and
     * the theme and mActivityInfo steps still run. If setTheme fails, the mActivityInfo write
     * after it is skipped.
     */
    private void fixActivityParams(Activity activity, ActivityInfo info) {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "66c591d29e8c95cb6295004a751d5289") != null) {
            return;
        }
        try {
            activity.setRequestedOrientation(info.screenOrientation);
        } catch (Throwable e) {
            HotUpdateLog.logInfo("fixActivityParams setRequestedOrientation failed", e);
        }
        try {
            activity.setTheme(info.theme);
            // Replaces the activity's private mActivityInfo field with the stored info by
            // reflection, so later reads of that field return the stored info rather than the one
            // the activity was created with.
            ThanosReflectUtils.findField(activity, "mActivityInfo").set(activity, info);
        } catch (Throwable throwable) {
            HotUpdateLog.logInfo("fixActivityParams failed", throwable);
        }
    }

    /**
     * Zero is never a valid resource id, so a windowAnimations of 0 is left alone. A non-zero id
     * is replaced with the value from AnimationResourceMapper.mapAnimationResourceId.
     */
    private void fixWindowAnimations(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "4b8d9c6007c87d1d846b480ef8acdf42") != null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        int resId = lp.windowAnimations;
        if (resId != 0) {
            lp.windowAnimations = AnimationResourceMapper.mapAnimationResourceId(resId);
            // The new value is stored in the params object and then passed back through
            // setAttributes, which applies the changed params to the window.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Passthrough: keeping track of monitors is left entirely to the superclass.
     */
    @Override
    public void addMonitor(Instrumentation.ActivityMonitor monitor) {
        if (PatchProxy.proxy(new Object[]{monitor}, this, changeQuickRedirect, false, "2b2cc5651e4b1a65e663cbee707604c3") != null) {
            return;
        }
        super.addMonitor(monitor);
    }

    /**
     * The block flag reaches PatchProxy boxed as a Byte of 1 or 0 rather than a Boolean. Any patch
     * that reads these arguments must expect a Byte there.
     */
    @Override
    public Instrumentation.ActivityMonitor addMonitor(IntentFilter filter, Instrumentation.ActivityResult result, boolean block) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filter, result, new Byte(block ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27cc1b70ec9f6ef45e43007bf4e69792");
        if (proxyResult != null) {
            return (Instrumentation.ActivityMonitor) proxyResult.result;
        }
        return super.addMonitor(filter, result, block);
    }

    /**
     * Same Byte boxing of block as the IntentFilter overload. The class name is passed through
     * without any rewriting.
     */
    @Override
    public Instrumentation.ActivityMonitor addMonitor(String cls, Instrumentation.ActivityResult result, boolean block) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, result, new Byte(block ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "68f6d5e90a00c38d4fe004c7fe9ec251");
        if (proxyResult != null) {
            return (Instrumentation.ActivityMonitor) proxyResult.result;
        }
        return super.addMonitor(cls, result, block);
    }

    @Override
    public void addResults(Bundle results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, "bdd73926440b5544e59edc018581d266") != null) {
            return;
        }
        super.addResults(results);
    }

    /**
     * Returns whatever the superclass gives for looper. No hot-update step applies here.
     */
    @Override
    public TestLooperManager acquireLooperManager(Looper looper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{looper}, this, changeQuickRedirect, false, "9cc570889ab6e23bac0072b5efff604a");
        if (proxyResult != null) {
            return (TestLooperManager) proxyResult.result;
        }
        return super.acquireLooperManager(looper);
    }

    /**
     * The new intent is delivered unchanged. Intents are rewritten only when a launch goes through
     * the rewriting execStartActivity overloads or execStartActivities.
     */
    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, "c2d0d1b173bd3806a4c5563d8dd7aec9") != null) {
            return;
        }
        super.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "1d55f4fbe636ea6f72ba96c041f7d587") != null) {
            return;
        }
        super.callActivityOnPause(activity);
    }

    /**
     * Window animation remapping already ran at the end of callActivityOnCreate, so post-create
     * adds nothing here.
     */
    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        if (PatchProxy.proxy(new Object[]{activity, icicle}, this, changeQuickRedirect, false, "9d15e6ef5217dc9086c5eb76d59af14c") != null) {
            return;
        }
        super.callActivityOnPostCreate(activity, icicle);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{activity, icicle, persistentState}, this, changeQuickRedirect, false, "71576e7f7c380db373c078bc838cfd01") != null) {
            return;
        }
        super.callActivityOnPostCreate(activity, icicle, persistentState);
    }

    /**
     * Lifecycle calls between create and destroy only pass through. ActivityStubManager is told
     * about create and destroy and nothing in between.
     */
    @Override
    public void callActivityOnRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "30427941c7dcc0c1478fa4d5aadeefb4") != null) {
            return;
        }
        super.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "f3d39eb7c7f8bb4f82cf44821f4f8bdf") != null) {
            return;
        }
        super.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState, persistentState}, this, changeQuickRedirect, false, "0af1022acde9ff1ad8129deb05153f26") != null) {
            return;
        }
        super.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "ee9a1d26a521acea05b1545c37c604cf") != null) {
            return;
        }
        super.callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, "4096804f166a08859369f7c30e7e148b") != null) {
            return;
        }
        super.callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{activity, outState, outPersistentState}, this, changeQuickRedirect, false, "3a446f2141c89477d23cbe11df2053e7") != null) {
            return;
        }
        super.callActivityOnSaveInstanceState(activity, outState, outPersistentState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "ad1583284785c6327de2ebb131e66547") != null) {
            return;
        }
        super.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "ee401392ad3212243130a63a2fedc9b7") != null) {
            return;
        }
        super.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "ec1c3545b3699174691c197fed80556f") != null) {
            return;
        }
        super.callActivityOnUserLeaving(activity);
    }

    /**
     * Application creation is delegated unchanged. This class takes no hot-update step for the
     * Application object.
     */
    @Override
    public void callApplicationOnCreate(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "96a062649b601252257e64d4f84eab40") != null) {
            return;
        }
        super.callApplicationOnCreate(app);
    }

    /**
     * minHits reaches PatchProxy boxed as an Integer. A patch result must be a Boolean, because it
     * is unboxed with booleanValue().
     */
    @Override
    public boolean checkMonitorHit(Instrumentation.ActivityMonitor monitor, int minHits) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{monitor, new Integer(minHits)}, this, changeQuickRedirect, false, "af2f7865f71abd721601d3c0cf0f6a2f");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.checkMonitorHit(monitor, minHits);
    }

    @Override
    public void endPerformanceSnapshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f3ae33fa510e0c94a2790fbf4ce7bf91") != null) {
            return;
        }
        super.endPerformanceSnapshot();
    }

    /**
     * This Activity-target overload without an options Bundle passes the intent unchanged, unlike
     * the option-taking overloads above, which rewrite it on Q and above.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "dfeab25ec9dcb45d0b45d942c26db733");
        if (proxyResult != null) {
            return (Instrumentation.ActivityResult) proxyResult.result;
        }
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    /**
     * The Fragment-target overload also passes the intent through without rewriting.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode, Bundle options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, "0b44d43f2c22bbb33a9259de85a26bf4");
        if (proxyResult != null) {
            return (Instrumentation.ActivityResult) proxyResult.result;
        }
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), results}, this, changeQuickRedirect, false, "be86f5bbb4bfc5a425276563bd8e859c") != null) {
            return;
        }
        super.finish(resultCode, results);
    }

    @Override
    public Bundle getAllocCounts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b100861942b38090fc4550bf2ebe3c0");
        if (proxyResult != null) {
            return (Bundle) proxyResult.result;
        }
        return super.getAllocCounts();
    }

    /**
     * install logs this value after it has called setBaseInstrumentation, both when it succeeds
     * and when it skips.
     */
    @Override
    public Instrumentation getBaseInstrumentation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "77e66354488dfe01e712632830fc1143");
        if (proxyResult != null) {
            return (Instrumentation) proxyResult.result;
        }
        return super.getBaseInstrumentation();
    }

    @Override
    public Bundle getBinderCounts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7411703a1658dbbbca5c65f0c2406217");
        if (proxyResult != null) {
            return (Bundle) proxyResult.result;
        }
        return super.getBinderCounts();
    }

    @Override
    public ComponentName getComponentName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc0561a3a37fceb686f9e8748c1b2c13");
        if (proxyResult != null) {
            return (ComponentName) proxyResult.result;
        }
        return super.getComponentName();
    }

    @Override
    public Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f5b80e88deb47017f97d45984e2f339d");
        if (proxyResult != null) {
            return (Context) proxyResult.result;
        }
        return super.getContext();
    }

    @Override
    public String getProcessName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1e5191492b3db281ac0031de747691c8");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return super.getProcessName();
    }

    @Override
    public Context getTargetContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b0a101319ab90d8f736d0a06c58ecfbb");
        if (proxyResult != null) {
            return (Context) proxyResult.result;
        }
        return super.getTargetContext();
    }

    @Override
    public UiAutomation getUiAutomation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2950b8904ceed354c708316584b84f30");
        if (proxyResult != null) {
            return (UiAutomation) proxyResult.result;
        }
        return super.getUiAutomation();
    }

    @Override
    public UiAutomation getUiAutomation(int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "a9899a32737ff796cfac78662879dce4");
        if (proxyResult != null) {
            return (UiAutomation) proxyResult.result;
        }
        return super.getUiAutomation(flags);
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetActivity, new Integer(id), new Integer(flag)}, this, changeQuickRedirect, false, "9fa9fbbb7fdb346fa4305eac78a37ee3");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetActivity, new Integer(id), new Integer(flag)}, this, changeQuickRedirect, false, "79706456d4dfaa11d59bf313a43a6fec");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.invokeMenuActionSync(targetActivity, id, flag);
    }

    /**
     * A patch result must be a Boolean here, because it is unboxed with booleanValue().
     */
    @Override
    public boolean isProfiling() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6ea177cd70935d3fa662ff04f398a7a7");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.isProfiling();
    }

    /**
     * Activity instantiation is delegated unchanged. This class only touches the activity later,
     * in callActivityOnCreate, fixActivityParams and fixWindowAnimations.
     */
    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance}, this, changeQuickRedirect, false, "424fe871baa139593ec60ea81727e3b2");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return super.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    /**
     * Delegated unchanged as well: className and intent reach the superclass exactly as given.
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cl, className, intent}, this, changeQuickRedirect, false, "caeb32fd4a85330aa31777a03deb957c");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return super.newActivity(cl, className, intent);
    }

    /**
     * Application instantiation passes through. class loading and naming are left to the
     * superclass.
     */
    @Override
    public Application newApplication(ClassLoader cl, String className, Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cl, className, context}, this, changeQuickRedirect, false, "74b530d8d36df79817ebfce515b38c18");
        if (proxyResult != null) {
            return (Application) proxyResult.result;
        }
        return super.newApplication(cl, className, context);
    }

    @Override
    public void onCreate(Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, "6da2d0c51b6c353df75bf6c6a84d64e3") != null) {
            return;
        }
        super.onCreate(arguments);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ddc40b30ce230926f6ebc703de2752e8") != null) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Returns the superclass's answer on whether the exception was handled. A patch result must be
     * a Boolean, because it is unboxed with booleanValue().
     */
    @Override
    public boolean onException(Object obj, Throwable e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, e}, this, changeQuickRedirect, false, "5b57ca991c63a459a1b61085104db471");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.onException(obj, e);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2cdfe5c98d7eebdf96a7cada773c3c2f") != null) {
            return;
        }
        super.onStart();
    }

    @Override
    public void removeMonitor(Instrumentation.ActivityMonitor monitor) {
        if (PatchProxy.proxy(new Object[]{monitor}, this, changeQuickRedirect, false, "1e04757ad4adbcaf52c6b2e001528f43") != null) {
            return;
        }
        super.removeMonitor(monitor);
    }

    /**
     * Runs runner through the superclass. If PatchProxy gives a non-null result, runner is never
     * run.
     */
    @Override
    public void runOnMainSync(Runnable runner) {
        if (PatchProxy.proxy(new Object[]{runner}, this, changeQuickRedirect, false, "c021315c25d2ab0957a87328b0fc2669") != null) {
            return;
        }
        super.runOnMainSync(runner);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "959aa4c3ca84bb6f2c1c83caa27dc808") != null) {
            return;
        }
        super.sendCharacterSync(keyCode);
    }

    @Override
    public void sendKeyDownUpSync(int key) {
        if (PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, "495b1b0748563101cd915d0046e4b9af") != null) {
            return;
        }
        super.sendKeyDownUpSync(key);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "9d8dc7472f9a93f422ea2a0ac6ab46a8") != null) {
            return;
        }
        super.sendKeySync(event);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "ec4279fdac3810282eb6620202d524cf") != null) {
            return;
        }
        super.sendPointerSync(event);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), results}, this, changeQuickRedirect, false, "47b75f9f34011fdba18d9ab3901295de") != null) {
            return;
        }
        super.sendStatus(resultCode, results);
    }

    @Override
    public void sendStringSync(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, "d5a6b0803a7abc6fc1c213f28453ddb3") != null) {
            return;
        }
        super.sendStringSync(text);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "a470e9c804b5eb2626a6577430a0fe11") != null) {
            return;
        }
        super.sendTrackballEventSync(event);
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ab78e3c09d7a0e93bd04198a8cbdb440") != null) {
            return;
        }
        super.setAutomaticPerformanceSnapshots();
    }

    /**
     * install calls this before writing the hook into the ActivityThread or wrapper field. A
     * non-null PatchProxy result would return early and leave the base unset.
     */
    @Override
    public void setBaseInstrumentation(Instrumentation instr) {
        if (PatchProxy.proxy(new Object[]{instr}, this, changeQuickRedirect, false, "5baad4aafc08100d7a6e95eadc7f28a4") != null) {
            return;
        }
        super.setBaseInstrumentation(instr);
    }

    /**
     * inTouch reaches PatchProxy boxed as a Byte of 1 or 0, as with addMonitor's block flag.
     */
    @Override
    public void setInTouchMode(boolean inTouch) {
        if (PatchProxy.proxy(new Object[]{new Byte(inTouch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "61624c7267a68423e53e5ed257d98118") != null) {
            return;
        }
        super.setInTouchMode(inTouch);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7b95b05c6a4d63d75487573eb3bd8dfd") != null) {
            return;
        }
        super.start();
    }

    /**
     * The intent is handed to the superclass as given; this method itself does no rewriting.
     */
    @Override
    public Activity startActivitySync(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "17b542bf55e64ac32f819b96fb6ab6d0");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return super.startActivitySync(intent);
    }

    @Override
    public Activity startActivitySync(Intent intent, Bundle options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, "a8b920dfe6a46e3955959c3e7a295d8a");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return super.startActivitySync(intent, options);
    }

    @Override
    public void startAllocCounting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1bc521971f700f19486bec7fb53a0cbf") != null) {
            return;
        }
        super.startAllocCounting();
    }

    @Override
    public void startPerformanceSnapshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ce7dc15a667dec28a482c1abae07655") != null) {
            return;
        }
        super.startPerformanceSnapshot();
    }

    @Override
    public void startProfiling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "05daacf90db98071dfd6b318841ded74") != null) {
            return;
        }
        super.startProfiling();
    }

    @Override
    public void stopAllocCounting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a6e9ca41d4239f323a78bcb2ed9f269b") != null) {
            return;
        }
        super.stopAllocCounting();
    }

    @Override
    public void stopProfiling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53c0af4ebeee3aa29bad75b529346287") != null) {
            return;
        }
        super.stopProfiling();
    }

    /**
     * The recipient goes to the superclass unchanged. A non-null PatchProxy result would mean it
     * is never handed on.
     */
    @Override
    public void waitForIdle(Runnable recipient) {
        if (PatchProxy.proxy(new Object[]{recipient}, this, changeQuickRedirect, false, "20a096136f88be563d6690beb1a4979e") != null) {
            return;
        }
        super.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "96286d6d546497274e5b8b666f48a70e") != null) {
            return;
        }
        super.waitForIdleSync();
    }

    @Override
    public Activity waitForMonitor(Instrumentation.ActivityMonitor monitor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{monitor}, this, changeQuickRedirect, false, "9e4fdf67dc642787514ab968ed84ebc2");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return super.waitForMonitor(monitor);
    }

    /**
     * timeOut reaches PatchProxy boxed as a Long. The wait itself, and what it returns on timeout,
     * come from the superclass.
     */
    @Override
    public Activity waitForMonitorWithTimeout(Instrumentation.ActivityMonitor monitor, long timeOut) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{monitor, new Long(timeOut)}, this, changeQuickRedirect, false, "85522a0cd7739fec7cc498cdafbcabfb");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return super.waitForMonitorWithTimeout(monitor, timeOut);
    }
}
