/*
 * Hands out the activity and service stub managers for a named process: either the local singleton
 * or a binder interface owned by another process. A null or empty process name means
 * AppEnvironment.getProcessName(), and a name equal to the current process returns the local
 * ActivityStubManagerService or ServiceStubManagerService directly. Other names go through a
 * per-process cache of binder interfaces checked for liveness. When the cached entry is dead or
 * absent, CompManagerProvider is asked again up to MAX_RETRY_COUNT times, with a 200 ms pause
 * after each failure. Callers must handle a null result when every attempt fails.
 */
package com.bytedance.thanos.hotupdate.comp.server;

import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.os.IInterface;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hotupdate.comp.IActivityStubManager;
import com.bytedance.thanos.hotupdate.comp.ServiceStubManager;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CompManagerHelper {

    /**
     * Same short-circuit as in the stub manager service: a non-null PatchProxy.proxy result is
     * returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CompManagerHelper";

    /**
     * Attempts per lookup. With the 200 ms sleep after each failure, a lookup that never connects
     * waits about 600 ms while holding its cache lock.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * While this is true, only the process-name comparison decides between the local manager and a
     * remote one.
     */
    private static final boolean FLAG_SUPPORT_DISTRIBUTED_STUB_MANAGE = true;

    /**
     * Maps process name to remote interface. Each map is guarded by synchronizing on itself, and
     * an entry is replaced once its binder stops answering.
     */
    private static final Map<String, IActivityStubManager> activityStubManagers = new HashMap<>();
    private static final Map<String, ServiceStubManager> serviceStubManagers = new HashMap<>();

    public static IActivityStubManager getActivityStubManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "8790fa20a1fc9c2cdc8b2f3d99f676e7");
        if (result != null) {
            return (IActivityStubManager) result.result;
        }
        // The cast selects the String overload, because a bare null would be ambiguous with the
        // ActivityInfo overload. The null then resolves to AppEnvironment.getProcessName().
        return getActivityStubManager((String) null);
    }

    public static ServiceStubManager getServiceStubManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "aae00d4cc166f2469af3b512496bbf7d");
        if (result != null) {
            return (ServiceStubManager) result.result;
        }
        return getServiceStubManager((String) null);
    }

    public static IActivityStubManager getActivityStubManager(ActivityInfo targetActivityInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetActivityInfo}, null, changeQuickRedirect, true,
                "f99a10ebe045a068dd5c808a5b6db61e");
        if (result != null) {
            return (IActivityStubManager) result.result;
        }
        // Uses the ActivityInfo's own processName, so targetActivityInfo must be non-null; an
        // empty name falls back to AppEnvironment.getProcessName() in the String overload.
        return getActivityStubManager(targetActivityInfo.processName);
    }

    public static ServiceStubManager getServiceStubManager(ServiceInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true,
                "9dff1259264346e512f2cfa0840292de");
        if (result != null) {
            return (ServiceStubManager) result.result;
        }
        return getServiceStubManager(info.processName);
    }

    public static IActivityStubManager getActivityStubManagerOfCurrentProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "5c91fbc20afa7c7b7cc7bb08b74b8011");
        if (result != null) {
            return (IActivityStubManager) result.result;
        }
        // Same-process lookups skip the binder, the cache and the retries, and use the singleton,
        // which builds its stub tables on first use.
        IActivityStubManager stubManager = ActivityStubManagerService.getInstance();
        HotUpdateLog.logWarning(TAG, TAG + ".getActivityStubManagerOfCurrentProcess success: " + stubManager);
        return stubManager;
    }

    public static ServiceStubManager getServiceStubManagerOfCurrentProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "756bb2b9c7a244b654f3c61a2c4562cf");
        if (result != null) {
            return (ServiceStubManager) result.result;
        }
        ServiceStubManager stubManager = ServiceStubManagerService.getInstance();
        HotUpdateLog.logWarning(TAG, TAG + ".getServiceStubManagerOfCurrentProcess success: " + stubManager);
        return stubManager;
    }
    
    public static IActivityStubManager getActivityStubManager(String processName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true,
                "fe778de43b4b99936c8482e9747d8880");
        if (patchResult != null) {
            return (IActivityStubManager) patchResult.result;
        }
        if (TextUtils.isEmpty(processName)) {
            processName = AppEnvironment.getProcessName();
        }

        // Local path: no cache and no binder call. Any other process name takes the remote path
        // below.
        if (!FLAG_SUPPORT_DISTRIBUTED_STUB_MANAGE || TextUtils.equals(processName,
                ProcessUtils2.getCurrentProcessName(AppEnvironment.context))) {
            IActivityStubManager result = getActivityStubManagerOfCurrentProcess();
            HotUpdateLog.logWarning(TAG, TAG + ".getActivityStubManager(" + processName +
                    "(current process)) success!, result: " + result);
            return result;
        }
        // The whole check, refresh and retry sequence runs under the map lock. Concurrent activity
        // lookups for any remote process therefore wait for one another, and a stale entry is
        // reconnected only once.
        synchronized (activityStubManagers) {
            IActivityStubManager cache = getCachedActivityStubManager(processName);
            if (isConnected(cache)) {
                HotUpdateLog.logWarning(TAG, TAG + ".getActivityStubManager(" + processName + ") success: " + cache + ", from cache");
                return cache;
            }
            // Drops the dead or absent entry first, so a lookup that fails every retry leaves
            // nothing stale behind for the next caller.
            removeActivityStubManager(processName);
            for (int i = 0; i < MAX_RETRY_COUNT; i++) {
                IActivityStubManager result = CompManagerProvider.rawGetActivityStubManager(AppEnvironment.context, processName);
                if (isConnected(result)) {
                    HotUpdateLog.logWarning(TAG, TAG + ".getActivityStubManager(" + processName + ") success: " + result + ", from raw get activity stub manager");
                    cacheActivityStubManager(processName, result);
                    return result;
                } else {
                    // Pause before the next attempt. It also follows the last failed attempt,
                    // adding 200 ms before null is returned.
                    SystemClock.sleep(200);
                    HotUpdateLog.logWarning(TAG, TAG + ".getActivityStubManager(" + processName + ") retry connect, retry count: " + i);
                }
            }
        }
        // Reached only after MAX_RETRY_COUNT failed connection attempts.
        HotUpdateLog.logInfoNoReport(TAG, TAG + ".getActivityStubManager(" + processName + ") failed!!! result: " + null);
        return null;
    }

    public static ServiceStubManager getServiceStubManager(String processName){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true,
                "0c5c3b5e488426adf8d3084b814851f7");
        if (patchResult != null) {
            return (ServiceStubManager) patchResult.result;
        }
        if (TextUtils.isEmpty(processName)) {
            processName = AppEnvironment.getProcessName();
        }

        if (!FLAG_SUPPORT_DISTRIBUTED_STUB_MANAGE || TextUtils.equals(processName,
                ProcessUtils2.getCurrentProcessName(AppEnvironment.context))) {
            ServiceStubManager result = getServiceStubManagerOfCurrentProcess();
            HotUpdateLog.logWarning(TAG, TAG + ".getServiceStubManager(" + processName +
                    "(current process)) success, result: " + result);
            return result;
        }

        // Mirrors the activity path step for step, but with its own map and lock, so activity and
        // service lookups do not block each other.
        synchronized (serviceStubManagers) {
            ServiceStubManager cache = getCachedServiceStubManager(processName);
            if (isConnected(cache)) {
                HotUpdateLog.logWarning(TAG, TAG + ".getServiceStubManager(" + processName + ") success: " + cache + ", from cache");
                return cache;
            }
            removeServiceStubManager(processName);
            for (int i = 0; i < MAX_RETRY_COUNT; i++) {
                ServiceStubManager result = CompManagerProvider.rawGetServiceStubManager(AppEnvironment.context, processName);
                if (isConnected(result)) {
                    HotUpdateLog.logWarning(TAG, TAG + ".getServiceStubManager(" + processName + ") success: " + result + ", from raw get service stub manager");
                    cacheServiceStubManager(processName, result);
                    return result;
                } else {
                    SystemClock.sleep(200);
                    HotUpdateLog.logWarning(TAG, TAG + ".getServiceStubManager(" + processName + ") retry connect, retry count: " + i);
                }
            }
        }


        HotUpdateLog.logInfoNoReport(TAG, TAG + ".getServiceStubManager(" + processName + ") failed!!!, result == null");
        return null;
    }

    /**
     * Live means a non-null interface whose binder exists, reports isBinderAlive and answers
     * pingBinder. Any Throwable thrown along the way counts as not connected instead of
     * propagating to the caller.
     */
    private static boolean isConnected(IInterface iInterface) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iInterface}, null, changeQuickRedirect, true,
                "b771d5219e679cae5cd4fe24c99d434e");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            return iInterface != null &&
                    iInterface.asBinder() != null &&
                    iInterface.asBinder().isBinderAlive() &&
                    iInterface.asBinder().pingBinder();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Callers hold the activityStubManagers lock, which is what guards this plain HashMap.
     */
    private static IActivityStubManager getCachedActivityStubManager(String processName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true,
                "315e7bd81b48ad17c0c32c2bb88885f0");
        if (result != null) {
            return (IActivityStubManager) result.result;
        }
        return activityStubManagers.get(processName);
    }

    private static void cacheActivityStubManager(String processName, IActivityStubManager stubManager) {
        if (PatchProxy.proxy(new Object[]{processName, stubManager}, null, changeQuickRedirect, true,
                "f5d7e303ed2c396a9883ee1c042974df") != null) {
            return;
        }
        activityStubManagers.put(processName, stubManager);
    }

    private static void removeActivityStubManager(String processName) {
        if (PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true,
                "7a85b758dc6334be9d012f7f8639ca0e") != null) {
            return;
        }
        activityStubManagers.remove(processName);
    }

    /**
     * Callers hold the serviceStubManagers lock, which is what guards this plain HashMap.
     */
    private static ServiceStubManager getCachedServiceStubManager(String processName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true,
                "d2afe8648662e4282820eb9f2725e334");
        if (result != null) {
            return (ServiceStubManager) result.result;
        }
        return serviceStubManagers.get(processName);
    }

    private static void cacheServiceStubManager(String processName, ServiceStubManager stubManager) {
        if (PatchProxy.proxy(new Object[]{processName, stubManager}, null, changeQuickRedirect, true,
                "c467b759396d9d0da03c49ebaae819d6") != null) {
            return;
        }
        serviceStubManagers.put(processName, stubManager);
    }

    private static void removeServiceStubManager(String processName) {
        if (PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true,
                "bca0c47a2aecb2e517dca633521328fc") != null) {
            return;
        }
        serviceStubManagers.remove(processName);
    }
}
