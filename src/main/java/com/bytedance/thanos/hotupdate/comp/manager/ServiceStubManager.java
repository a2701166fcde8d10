/*
 * Static entry points that resolve a stub for a service and record or release the binder tokens of
 * services in use. Each method first tries PatchProxy with patchRedirect and returns its result
 * when non-null. Otherwise it delegates to a service stub manager from CompManagerHelper: one
 * chosen from the ServiceInfo when resolving, and the current process's manager for token
 * bookkeeping. Any Throwable is logged and the method returns null or simply returns.
 */
package com.bytedance.thanos.hotupdate.comp.manager;

import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.bytedance.thanos.hotupdate.comp.server.CompManagerHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServiceStubManager {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "ServiceSMC";

    public static String applyServiceStub(ServiceInfo serviceInfo, boolean jobService) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceInfo, new Byte(jobService ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "747c064c37239788679fc0f2ba150025");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // jobService is passed through, so the same ServiceInfo can resolve differently as a
            // job service.
            return CompManagerHelper.getServiceStubManager(serviceInfo).resolveService(serviceInfo, jobService);
        } catch (Throwable e) {
            HotUpdateLog.logInfo(TAG, "ServiceStubManagerCompat.applyForServiceStub(" + serviceInfo + ", " + jobService + ") failed!", e);
        }
        return null;
    }

    public static String useServiceToken(String clsName, IBinder token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clsName, token}, null, patchRedirect, true, "0870f1cc4c364f7b6c400e27658922fc");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // Records the token under clsName; the returned string comes straight from the
            // manager, or is null after a logged failure.
            return CompManagerHelper.getServiceStubManagerOfCurrentProcess().addService(clsName, token);
        } catch (Throwable e) {
            HotUpdateLog.logInfo(TAG, "ServiceStubManagerCompat.notifyUsingServiceToken(" + clsName + ", " + token + ") failed!", e);
        }
        return null;
    }

    public static void releaseServiceToken(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, null, patchRedirect, true, "5c3d24279a4284d77dc763a3150e4321") != null) {
            return;
        }
        try {
            // Releases by token alone, so the token passed here must be the same IBinder given to
            // useServiceToken.
            CompManagerHelper.getServiceStubManagerOfCurrentProcess().removeBinder(token);
        } catch (Throwable e) {
            HotUpdateLog.logInfo(TAG, "ServiceStubManagerCompat.notifyReleaseUsingService(" + token + ") failed!", e);
        }
    }

}
