/*
 * Takes the arguments of a service start, bind or other service call and, where possible, points
 * its Intent at a stub service. It finds the first Intent in the arguments and keeps only intents
 * for this package or for no package. It resolves exactly one target ServiceInfo, by explicit
 * component or by matching parsed intent filters. It then asks ServiceStubManager.applyServiceStub
 * for a stub name and rewrites the Intent's component in place. Any failure leaves the Intent
 * untouched.
 */
package com.bytedance.thanos.hotupdate.comp.service;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.comp.manager.ServiceStubManager;
import com.bytedance.thanos.hotupdate.comp.manifest.intentfilter.IntentFilterParser;
import com.bytedance.thanos.hotupdate.comp.manifest.intentfilter.IntentMatcherHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于对ServiceStub进行分配
 */
public class ServiceStubDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ServiceStubManagerN";
    private static ServiceStubDispatcher instance;

    public static ServiceStubDispatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a17da0312ce561b713afd46702308027");
        if (result != null) {
            return (ServiceStubDispatcher) result.result;
        }
        if (instance == null) {
            synchronized (ServiceStubDispatcher.class) {
                if (instance == null) {
                    instance = new ServiceStubDispatcher();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns nothing: the effect is the change to the Intent object held in args, which the
     * caller then passes on.
     */
    public synchronized void resolveStubService(Object[] args, boolean isStartOrBind) {
        if (PatchProxy.proxy(new Object[]{args, new Byte(isStartOrBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "faa7f507f9486ad60767df739f178f65") != null) {
            return;
        }
        Intent intent = findIntentArgument(args);
        if (intent == null) {
            return;
        }
        // 只处理指向本应用包名（或未指定包名）的 intent
        if (!TextUtils.isEmpty(intent.getPackage()) && !TextUtils.equals(intent.getPackage(), AppEnvironment.application.getPackageName())) {
            return;
        }

        List<ServiceInfo> targetServices = queryTargetServices(intent);
        // Null or empty means no known target matched, so the intent is not redirected.
        if (targetServices == null || targetServices.size() == 0) {
            return;
        }
        // Several filter matches leave the target ambiguous, so the intent is left unchanged.
        if (targetServices.size() > 1) {
            // intent必须是显式声明的，用以正常得确定业务需要访问哪个服务
            HotUpdateLog.logInfoNoReport(TAG, "Service Intent must be explicit: " + intent);
            return;
        }
        if (targetServices.get(0) != null) {
            ServiceInfo targetServiceInfo = targetServices.get(0);
            String stubServiceName = ServiceStubManager.applyServiceStub(targetServiceInfo, isStartOrBind);
            if (!TextUtils.isEmpty(stubServiceName)) {
                HotUpdateLog.logWarning(TAG, String.format("targetServiceName = %s, stubServiceName = %s", targetServiceInfo.name, stubServiceName));
                // Keeps the target's package but swaps the class for the stub, so the system
                // starts the stub component.
                intent.setClassName(targetServiceInfo.packageName, stubServiceName);
            } else {
                // A null stub during start or bind means the pool is used up; otherwise the target
                // simply has no lease.
                if (isStartOrBind) {
                    HotUpdateLog.logInfoNoReport(TAG, "There is no other stub services to use !!!");
                } else {
                    HotUpdateLog.logInfoNoReport(TAG, "Service is not started/bound");
                }
            }
        }
    }

    /**
     * An explicit component is looked up by class name only. An implicit intent is matched against
     * the parsed service filters, and names with no ServiceInfo are dropped, so the list can come
     * back empty.
     */
    private List<ServiceInfo> queryTargetServices(Intent intent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "692ba3021f21394a5f3c190e2bbf6245");
        if (patchResult != null) {
            return (List) patchResult.result;
        }
        if (intent.getComponent() != null) {
            ServiceInfo serviceInfo = IncrementComponentManager.getServiceInfo(intent.getComponent().getClassName());
            // An explicit class unknown to IncrementComponentManager yields null, so the intent is
            // left unchanged.
            if (serviceInfo == null) {
                return null;
            }

            List<ServiceInfo> result = new ArrayList<>();
            result.add(serviceInfo);
            return result;
        }

        List<String> filterServices = IntentMatcherHelper.matchComponents(intent, IntentFilterParser.getInstance().getServices());
        if (filterServices != null) {
            List<ServiceInfo> result = new ArrayList<>();
            for (String serviceName : filterServices) {
                ServiceInfo serviceInfo = IncrementComponentManager.getServiceInfo(serviceName);
                if (serviceInfo != null) {
                    result.add(serviceInfo);
                }
            }
            return result;
        }
        return null;
    }
    
    /**
     * Only the first Intent found in args is used; a null or empty array gives null.
     */
    private Intent findIntentArgument(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        for (Object object : args) {
            if (object instanceof Intent) {
                return (Intent) object;
            }
        }
        return null;
    }
}
