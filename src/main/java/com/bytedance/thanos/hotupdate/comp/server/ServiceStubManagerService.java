/*
 * Keeps a pool of stub service components that the app's own package declares for a fixed action
 * and category, grouped by process name, and leases them to target services. The pool is filled
 * once, when the singleton is built. resolveService leases a free stub in the target's process and
 * records stub to target. addService ties a binder token to a leased stub and returns its target.
 * removeBinder frees the lease again. Every public entry point is synchronized on the single
 * instance, so the three maps change under one lock.
 */
package com.bytedance.thanos.hotupdate.comp.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.comp.ServiceStubManager;
import com.bytedance.thanos.hotupdate.comp.service.BaseStubService;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.v2.util.ThanosAutoStubUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceStubManagerService extends ServiceStubManager.Stub {
    /**
     * Static hook checked at the top of each method: when PatchProxy.proxy returns a non-null
     * result, that result is returned (or the method just returns) and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ServiceStubMS";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ServiceStubManagerService instance;
    private static final String STUB_SERVICE_ACTION = "com.intent.action.ACTION_STUB_SERVICE";
    private static final String STUB_CATEGORY = "com.intent.category.STUB_DEFAULT";

    public static ServiceStubManagerService getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1fdab61ebd967b1c02bc0753b098871b");
        if (result != null) {
            return (ServiceStubManagerService) result.result;
        }
        // Checked once without the lock and again inside it, so only the first caller builds the
        // instance and later callers skip synchronization.
        if (instance == null) {
            synchronized (ServiceStubManagerService.class) {
                if (instance == null) {
                    instance = new ServiceStubManagerService();
                }
            }
        }
        return instance;
    }

    /**
     * key: stub service name
     * value: target service name
     */
    private final Map<String, String> stubToTargetServices = new HashMap<>();

    /**
     * key: process name
     * value: stub services in the process
     */
    private final HashMap<String, HashMap<String, ServiceInfo>> stubServicesByProcess = new HashMap<>();

    /**
     * key: service token
     * value: stub service name
     */
    private final Map<IBinder, String> tokenStubServiceMap = new HashMap<>();

    /**
     * The stub pool is read only here, so stubs found at construction are the only ones ever
     * leased.
     */
    private ServiceStubManagerService() {
        loadStubServices();
    }

    @Override
    public synchronized String resolveService(ServiceInfo serviceInfo, boolean isStartOrBind) {
        // The boolean goes into the Object[] for the proxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceInfo, new Byte(isStartOrBind ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "9f6300b66f19aad6f91cecfa00d3b7f6");
        if (result != null) {
            return (String) result.result;
        }
        HotUpdateLog.logWarning(TAG, "ServiceStubManagerService.selectStubService(" + serviceInfo + ", " + isStartOrBind + ") invoked!");

        if (serviceInfo == null) {
            return null;
        }

        // An existing lease is reused first, so repeated start or bind calls for the same target
        // get the same stub.
        String stubServiceName = findStubServiceName(serviceInfo.name);
        if (!TextUtils.isEmpty(stubServiceName)) {
            HotUpdateLog.logWarning(TAG, "selectStubService : target: " + serviceInfo.name + " -> stub: " + stubServiceName + ", from cache");
            return stubServiceName;
        }

        // Without a start or bind there is nothing to allocate; a target with no lease gets null
        // instead of a new stub.
        if (!isStartOrBind) {
            HotUpdateLog.logInfoNoReport(TAG, "selectStubService error, isStartOrBind == false but cannot find the map record(stub service -> target service) in the mUsingServiceS2T");
            return null;
        }

        String processName = HotUpdatePackageUtils.getTargetProcessName(serviceInfo);

        // Stubs must live in the same process the target expects, so the pool is looked up by that
        // process name.
        HashMap<String, ServiceInfo> stubProcessServices = stubServicesByProcess.get(processName);
        if (stubProcessServices == null) {
            // A process with no declared stubs is treated as a setup error and throws to the
            // caller rather than returning null.
            throw new RuntimeException("stubProcessServices is empty. processName is " + processName);
        }

        // Takes the first stub that has no entry in stubToTargetServices, in HashMap order, which
        // is unspecified. Example: stubs A and B in one process, A already leased to X: resolving
        // Y leases B, and resolving a third target reaches the failure log below.
        for (ServiceInfo eachStubService : stubProcessServices.values()) {
            if (!stubToTargetServices.containsKey(eachStubService.name)) {
                stubToTargetServices.put(eachStubService.name, serviceInfo.name);

                HotUpdateLog.logWarning(TAG, "selectStubService : target: " + serviceInfo.name + " -> stub: " + eachStubService.name + ", new record");
                return eachStubService.name;
            }
        }

        // Every stub in the process is leased, so the caller gets null.
        HotUpdateLog.logWarning(TAG, "selectStubService failed！: target: " + serviceInfo.name);
        return null;
    }

    @Override
    public synchronized String addService(String stubServiceName, IBinder token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stubServiceName, token}, this, changeQuickRedirect, false,
                "bd188fdc0cf081e5b2afad87db1837a2");
        if (result != null) {
            return (String) result.result;
        }
        HotUpdateLog.logWarning(TAG, "ServiceStubManagerService.recordUsingServiceToken(" + stubServiceName + ", " + token + ") invoked!");

        String targetServiceName = getTargetServiceName(stubServiceName);
        if (TextUtils.isEmpty(targetServiceName)) {
            HotUpdateLog.logInfoNoReport(TAG, "recordUsingServiceToken error, stubServiceName: " + stubServiceName + ", cannot find target service from cache");
            return null;
        }

        // A token that is added again overwrites its earlier stub entry.
        tokenStubServiceMap.put(token, stubServiceName);
        return targetServiceName;
    }

    @Override
    public synchronized void removeBinder(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, "56e0c179958da327308bbb24221fcdc8") != null) {
            return;
        }
        HotUpdateLog.logWarning(TAG,  "ServiceStubManagerService.releaseUsingService(" + token + ") invoked!");

        // Removing the stub from stubToTargetServices is what returns it to the pool for
        // resolveService; unknown tokens are ignored.
        if (tokenStubServiceMap.containsKey(token)) {
            String stubService = tokenStubServiceMap.get(token);
            stubToTargetServices.remove(stubService);
            tokenStubServiceMap.remove(token);
        }
    }

    @Override
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fac2af6504a373cb11043466cd04eb3") != null) {
            return;
        }
        Log.i("ServiceStubManager->", " ");
        Log.i("ServiceStubManager->", "开始打印ServiceStubManagerService信息(process: " + AppEnvironment.getAppName() + ")");

        Log.i("ServiceStubManager->", "mUsingServiceS2T: " + stubToTargetServices);
        Log.i("ServiceStubManager->", "mTokenStubServiceMap: " + tokenStubServiceMap);

        Log.i("ServiceStubManager->", "==================打印完成====================");
        Log.i("ServiceStubManager->", " ");
    }

    /**
     * Runs from the constructor and fills stubServicesByProcess with the services that match the
     * stub intent and pass the name check.
     */
    private void loadStubServices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bb37b287084ad4010272204d7109d945") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = createStubIntent(context);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
        // With no matches the pool stays empty, and any later start or bind through resolveService
        // throws.
        if (resolveInfos.isEmpty()) {
            return;
        }
        for (ResolveInfo resolveInfo : resolveInfos) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo == null) {
                continue;
            }
            // The name pattern depends on the environment: auto-stub names use
            // SERVICE_STUB_NAME_REGEXP, others use the legacy numbered pattern. Non-matching
            // services are logged and skipped.
            if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
                if (!serviceInfo.name.matches(BaseStubService.SERVICE_STUB_NAME_REGEXP)) {
                    HotUpdateLog.logInfoNoReport(TAG, String.format(
                            "Stub Service name is illegal: %s !!! \n Service regex: %s",
                            serviceInfo.name,
                            BaseStubService.SERVICE_STUB_NAME_REGEXP));
                    continue;
                }
            } else {
                if (!serviceInfo.name.matches(BaseStubService.LEGACY_SERVICE_STUB_NAME_REGEXP)) {
                    HotUpdateLog.logInfoNoReport(TAG, String.format(
                            "Stub Service name is illegal: %s !!! \n Service regex: %s",
                            serviceInfo.name,
                            BaseStubService.LEGACY_SERVICE_STUB_NAME_REGEXP));
                    continue;
                }
            }

            // Stubs are grouped by getProcessName here, while resolveService looks up by
            // getTargetProcessName, so a lease is only found when both give the same name.
            String processName = HotUpdatePackageUtils.getProcessName(serviceInfo);
            HashMap<String, ServiceInfo> processServices = stubServicesByProcess.get(processName);
            if (processServices == null) {
                processServices = new HashMap<>();
                stubServicesByProcess.put(processName, processServices);
            }
            processServices.put(serviceInfo.name, serviceInfo);
        }
    }

    /**
     * Builds the query intent by action and category, limited by setPackage to this app, so only
     * its own stub declarations resolve.
     */
    private Intent createStubIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "6f84bb58368682b4406597428fa6c883");
        if (result != null) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.setAction(STUB_SERVICE_ACTION);
        intent.addCategory(STUB_CATEGORY);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Null when the stub has no lease, which addService reports as an error.
     */
    private String getTargetServiceName(String stubServiceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stubServiceName}, this, changeQuickRedirect, false,
                "5a73a324a7887ed080494eba15655d22");
        if (result != null) {
            return (String) result.result;
        }
        if (stubToTargetServices.containsKey(stubServiceName)) {
            return stubToTargetServices.get(stubServiceName);
        }
        return null;
    }

    /**
     * Reverse lookup by linear scan over the leases. TextUtils.equals compares the target names,
     * and the first stub whose target matches is returned.
     */
    private String findStubServiceName(String serviceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false,
                "2f7888682161e366d84372a70ef5cdb2");
        if (result != null) {
            return (String) result.result;
        }
        for (String stubServiceName : stubToTargetServices.keySet()) {
            if (TextUtils.equals(stubToTargetServices.get(stubServiceName), serviceName)) {
                return stubServiceName;
            }
        }
        return null;
    }
}
