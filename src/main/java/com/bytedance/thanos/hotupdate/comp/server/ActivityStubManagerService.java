/*
 * Keeps, for each app process, the stub activities declared in this package and lends one to each
 * target activity that needs a host, so that no stub is handed to two targets at once. The
 * singleton scans the package manager once, in its constructor, and groups the stubs by process.
 * getActivityTag then returns the existing binding, or picks a free stub whose name shape,
 * translucency, launch mode and orientation fit the target. registerPlugin and unregisterPlugin
 * keep a per-target count of live instances, and the binding is dropped when that count falls to
 * zero, which frees the stub. Every public method is synchronized on the instance, and the private
 * helpers are called only from inside them.
 */
package com.bytedance.thanos.hotupdate.comp.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.comp.IActivityStubManager;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.v2.util.ThanosAutoStubUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStubManagerService extends IActivityStubManager.Stub {

    /**
     * PatchProxy.proxy consults this at the top of every method. When that call yields a non-null
     * PatchProxyResult, the method returns its result (or simply returns) and skips its own body,
     * so each body below runs only when no replacement is installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ActivityStubMS";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object,
     * including the stub tables filled by the constructor.
     */
    private static volatile ActivityStubManagerService instance;

    public static ActivityStubManagerService getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "7dd6795f921677d22ed57e412b88b0eb");
        if (result != null) {
            return (ActivityStubManagerService) result.result;
        }
        // Double-checked locking: the unsynchronized read avoids taking the class lock once the
        // instance exists, and the second check inside the lock stops two threads that both saw
        // null from building two instances.
        if (instance == null) {
            synchronized (ActivityStubManagerService.class) {
                if (instance == null) {
                    instance = new ActivityStubManagerService();
                }
            }
        }
        return instance;
    }

    /**
     * Maps process name to (stub class name to its ActivityInfo). Only resolveStubActivities fills
     * it, during construction; afterwards it is only read.
     */
    private final Map<String, HashMap<String, ActivityInfo>> stubProcessActivities = new HashMap<>();
    // Key: TargetActivity; Value: Stub
    private final Map<String, String> usingStubActivities = new HashMap<>();
    /**
     * Maps target name to the number of live instances reported by registerPlugin minus
     * unregisterPlugin. An entry is removed when it would reach zero, so no zero or negative count
     * is ever stored.
     */
    private final Map<String, Integer> runningActivities = new HashMap<>();

    /**
     * Stub resolution runs here, once, so the tables are ready before any caller can reach the
     * instance. It throws if AppEnvironment.context is still null.
     */
    private ActivityStubManagerService(){
        resolveStubActivities();
    }

    /**
     * Returns the stub class name that should host target. An existing binding wins, so repeated
     * calls for the same target name return the same stub until it is released. Otherwise the free
     * stubs of the target's process are scanned and the best fit is bound. An empty string is
     * returned when none fits, while a process with no resolved stubs raises RuntimeException.
     */
    @Override
    public synchronized String getActivityTag(ActivityInfo target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "8c21f4783d181ed61dd37bbac49f8710");
        if (result != null) {
            return (String) result.result;
        }
        // 已分配的直接取走
        String usingStub = getUsingStubActivity(target.name);
        if (usingStub != null) {
            HotUpdateLog.logWarning("selectStubActivity : target: " + target.name + " -> stub: " + usingStub);
            return usingStub;
        }

        // 没有分配，需要新分配
        String processName = HotUpdatePackageUtils.getTargetProcessName(target);
        // The process name has to be a key built by resolveStubActivities; an unknown process has
        // no stub pool at all and leads to the exception below.
        Map<String, ActivityInfo> stubs = stubProcessActivities.get(processName);
        if (stubs == null) {
            throw new RuntimeException("stubProcessActivities is empty. processName is " + processName);
        }

        // Translucency decides which name family is eligible. In each branch exactly one of the
        // two patterns ends in _T, so translucent and opaque stubs never match each other's
        // pattern.
        boolean isTarget1Tran = HotUpdatePackageUtils.isTranslucent(target,
                AppEnvironment.context.getResources());
        String stubNthPatternStr;
        // With auto stubs a name must look like ActivityStubs$Stub<word>_<digits>, plus _T when
        // translucent. Otherwise it must look like
        // ActivityStubs$P<digits>$Stub_<letters>_<letters>_<digits>, or
        // ActivityStubs$P<digits>$Stub_<letters>_<digits>_T when translucent.
        // resolveStubActivities filters stubs with the same pairs.
        if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
            stubNthPatternStr = isTarget1Tran
                    ? "^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+_T$"
                    : "^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+$";
        } else {
            stubNthPatternStr = isTarget1Tran
                    ? "com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[0-9]+_T"
                    : "com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[a-zA-Z]+_[0-9]+";
        }
        
        // Candidates ranked by preference: [0] same launch mode and same screen orientation as the
        // target; [1] same launch mode with SCREEN_ORIENTATION_BEHIND; [2] any free stub of the
        // right family and launch mode. Slots 1 and 2 keep the last match seen, in HashMap
        // iteration order, which is unspecified.
        ActivityInfo[] supportLaunchModeStubs = {null, null, null};
        for (ActivityInfo activityInfo : stubs.values()) {
            if (isStubInUse(activityInfo.name)) {
                continue; // 过滤已在使用的activity
            }
            if (activityInfo.name.matches(stubNthPatternStr) && (activityInfo.launchMode == target.launchMode)) {
                supportLaunchModeStubs[2] = activityInfo;
                if (activityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                    supportLaunchModeStubs[1] = activityInfo;
                }
                if (activityInfo.screenOrientation == target.screenOrientation) {
                    supportLaunchModeStubs[0] = activityInfo;
                    // An exact orientation match cannot be beaten, so the scan stops. If the
                    // target itself uses BEHIND, the same stub fills slots 0, 1 and 2.
                    break;
                }
            }
        }

        // The first filled slot wins. Example: a singleTop portrait target, with free singleTop
        // stubs B (BEHIND) and C (landscape). Slot 0 stays empty, slot 1 holds B, and slot 2 holds
        // whichever of B and C came last, so B is bound.
        for (int i = 0; i <= 2; i++) {
            if (supportLaunchModeStubs[i] != null) {
                bindStubActivity(target, supportLaunchModeStubs[i]);
                HotUpdateLog.logWarning("selectStubActivity : target: " + target.name + " -> stub: " + supportLaunchModeStubs[i].name);
                return supportLaunchModeStubs[i].name;
            }
        }

        HotUpdateLog.logInfoNoReport(TAG, "selectStubActivity failed. target: " + target.name);
        // An empty string, not null, signals that every fitting stub is busy or none exists; the
        // binding map is left unchanged.
        return "";
    }

    /**
     * Counts one more live instance of target. A null or empty name is ignored and leaves the
     * counts untouched.
     */
    @Override
    public synchronized void registerPlugin(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "b7cedc38d2f2dd9ae150694d8c2f552b") != null) {
            return;
        }
        HotUpdateLog.logWarning(TAG, "ActivityStubManagerService.activityCreate("+ target + ") invoked!");
        if (!TextUtils.isEmpty(target)) {
            increaseRunningCount(target);
        }
    }

    /**
     * Counts one instance of target as gone. Once the count reaches zero, or if the target was
     * never counted, the target's binding is removed so getActivityTag can lend that stub to
     * another target.
     */
    @Override
    public synchronized void unregisterPlugin(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "991c7471394b935822db0a6587993c8c") != null) {
            return;
        }
        HotUpdateLog.logWarning(TAG, "ActivityStubManagerService.activityDestroy("+ target + ") invoked!");
        if (!TextUtils.isEmpty(target)) {
            int count = decreaseRunningCount(target);
            if (count <= 0) {
                HotUpdateLog.logWarning(TAG, "ActivityStubManagerService.activityDestroy("+ target + "), releaseStubActivity(" + target + ")");
                removeUsingStubActivity(target);
            }
        }
    }

    /**
     * Writes the current stub bindings and running counts to the log; the maps and stub tables are
     * left as they are.
     */
    @Override
    public synchronized void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "03673d07e115b7008ca184ac91b387e0") != null) {
            return;
        }
        Log.i("ActivityStubManager->", " ");
        Log.i("ActivityStubManager->", "开始打印ActivityStubManagerService信息(process: " + AppEnvironment.getAppName() + ")");
        Log.i("ActivityStubManager->", "mUsingStubActivityMap: " + usingStubActivities);
        Log.i("ActivityStubManager->", "mRunningActivities: " + runningActivities);
        Log.i("ActivityStubManager->", "==================打印完成====================");
        Log.i("ActivityStubManager->", " ");
    }

    private String getUsingStubActivity(String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "e904501b507e53a50ab6900c655ffb55");
        if (result != null) {
            return (String) result.result;
        }
        return usingStubActivities.get(target);
    }

    private boolean isStubInUse(String stubActivityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stubActivityName}, this, changeQuickRedirect, false,
                "a7963759c94932d497f40d3c1c6550b6");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Linear scan over the bound stubs, whose number is bounded by the number of resolved
        // stubs.
        return usingStubActivities.containsValue(stubActivityName);
    }

    private void bindStubActivity(ActivityInfo target, ActivityInfo stub) {
        if (PatchProxy.proxy(new Object[]{target, stub}, this, changeQuickRedirect, false,
                "2d43a278713491b0d31bfe7691d6fe54") != null) {
            return;
        }
        // Reached only after getUsingStubActivity found no binding for target.name, so this adds
        // an entry rather than replacing one.
        usingStubActivities.put(target.name, stub.name);
    }

    private void increaseRunningCount(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "4291da4fefef8ee22e8a011587147b19") != null) {
            return;
        }
        if (!TextUtils.isEmpty(target)) {
            Integer count = runningActivities.get(target);
            if (count == null) {
                runningActivities.put(target, 1);
            } else {
                runningActivities.put(target, count + 1);
            }
        }
    }

    /**
     * Returns the count left after one decrement, with 0 as the floor. Example: a stored 2 becomes
     * 1 and 1 is returned; a stored 1 removes the entry and returns 0; an absent target also
     * returns 0.
     */
    private int decreaseRunningCount(String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "0e20c58909dbfa1ca60100b7210d096e");
        if (result != null) {
            return (Integer) result.result;
        }
        Integer count = runningActivities.get(target);
        if (count == null) {
            return 0;
        }

        if (count - 1 <= 0) {
            runningActivities.remove(target);
            return 0;
        } else {
            runningActivities.put(target, count - 1);
            return count - 1;
        }
    }

    private void removeUsingStubActivity(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                "d4dd691d05fe2b5c7fd801c67cb1ef28") != null) {
            return;
        }
        usingStubActivities.remove(target);
    }

    /**
     * Asks PackageManager for the activities of this package that answer the stub intent, keeps
     * only those whose class names fit the current naming scheme, and files each under its process
     * name. Duplicate names within one process collapse to one entry.
     */
    private void resolveStubActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9751563b5434551b8b947d44e3fd74da") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        if (context == null) {
            throw new RuntimeException("resolveStubActivities failed, context == null");
        }

        Intent intent = buildStubIntent(context);
        List<ResolveInfo> resolveInfos;
        PackageManager pm = context.getPackageManager();
        // Flags 0 requests no extra metadata. The intent's setPackage limits the results to this
        // app.
        resolveInfos = pm.queryIntentActivities(intent, 0);

        // 解析所有满足的Activity
        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) {
                continue;
            }
            // Names outside both allowed shapes are logged and skipped, so they never enter a pool
            // and can never be lent out.
            if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
                if (!activityInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+$")
                        && !activityInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+_T$")) {
                    HotUpdateLog.logInfoNoReport(String.format("Stub Activity name is illegal: %s !!! \n Activity regex: %s",
                            activityInfo.name, "^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+$"));
                    continue;
                }
            } else {
                if (!activityInfo.name.matches("com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[a-zA-Z]+_[0-9]+")
                        && !activityInfo.name.matches("com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[0-9]+_T")) {
                    HotUpdateLog.logInfoNoReport(String.format("Stub Activity name is illegal: %s !!! \n Activity regex: %s",
                            activityInfo.name, "com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[a-zA-Z]+_[0-9]+"));
                    continue;
                }
            }

            String processName = getProcessName(activityInfo);
            HashMap<String, ActivityInfo> map = stubProcessActivities.get(processName);
            if (map == null) {
                map = new HashMap<>();
                stubProcessActivities.put(processName, map);
            }
            map.put(activityInfo.name, activityInfo);
        }
    }

    private Intent buildStubIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "140dfbcad98c120a9b0b9b192185b296");
        if (result != null) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        // The action, the category and the package together form the query; only activities whose
        // intent filters accept this action and category are returned.
        intent.setAction("com.intent.action.ACTION_STUB_ACTIVITY");
        intent.addCategory("com.intent.category.STUB_DEFAULT");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    private String getProcessName(ActivityInfo activityInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityInfo}, this, changeQuickRedirect, false,
                "7ffb6bc7bd0ff4d8332d26650d0f120a");
        if (result != null) {
            return (String) result.result;
        }
        // An empty processName falls back to AppEnvironment.getProcessName(), so such stubs join
        // that process's pool.
        String processName = activityInfo.processName;
        if (TextUtils.isEmpty(processName)) {
            processName = AppEnvironment.getProcessName();
        }
        return processName;
    }
}
