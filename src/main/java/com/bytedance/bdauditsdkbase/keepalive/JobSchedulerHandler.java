/*
 * Installs a dynamic proxy over a job scheduler object. JobSchedulerProxyCreator loads the
 * IJobScheduler interface by name and wraps sourceObject in a JobSchedulerHandler, whose invoke
 * decides for each call whether to forward it. The decision reads only the first argument, through
 * getServiceClassName, and leaves the rule itself to KeepAliveConfig.AuditHost.isAllowedPackage.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.job.JobInfo;
import android.os.Build;

import com.bytedance.bdauditsdkbase.KeepAliveConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps the system IJobScheduler. A call reaches target only when its first argument is a JobInfo
 * whose service class name KeepAliveConfig.AuditHost.isAllowedPackage accepts; every other call
 * returns null, or the zero or false default when the method returns a primitive.
 */
public class JobSchedulerHandler implements InvocationHandler {
    /**
     * The interface is looked up by reflection, so it is named here as a string.
     */
    public static final String JOB_SCHEDULER_INTERFACE = "android.app.job.IJobScheduler";
    public static final String TAG = "JobSchedulerHandler";

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The real scheduler object that allowed calls are invoked on.
     */
    private Object target = null;

    public JobSchedulerHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, patchRedirect, false, "e75a49a52ea69eb47df427fc9fb192c6");
        if (result != null) {
            return result.result;
        }
        if (KeepAliveConfig.AuditHost.isLoggable()) {
            KeepAliveConfig.AuditHost.logInfo("JobSchedulerHandler interrupt " + method.toString());
        }
        // Below Lollipop no call is forwarded, and each one returns the default value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfo info = null;
            // For a method with no arguments args is null, and for a first argument that is not a
            // JobInfo the cast fails. Either exception is swallowed, info stays null, and the
            // class name becomes the empty string.
            try {
                info = (JobInfo) args[0];
            } catch (Exception e) {
            }
            String className = getServiceClassName(info);
            if (KeepAliveConfig.AuditHost.isAllowedPackage(className)) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        }
        // Reached both by rejected calls and by every call on SDKs below Lollipop.
        return defaultValue(method.getReturnType());
    }

    /**
     * Reads element 0 of a fresh one-element array of the primitive type, which Java fills with
     * that type's zero. For int this yields Integer 0 and for boolean Boolean false, the exact
     * wrapper the proxy will unbox.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        return Array.get(Array.newInstance(type, 1), 0);
    }

    /**
     * Returns "" when the SDK is below Lollipop, info is null or the job has no service component.
     * Otherwise it returns the service's class name: a job for component class
     * com.example.SyncService yields "com.example.SyncService".
     */
    private String getServiceClassName(JobInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "eb04fd8bb188260456622dd9c486a3e0");
        if (result != null) {
            return (String) result.result;
        }
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                info == null ||
                info.getService() == null) ?
                "" : info.getService().getClassName();
    }

    public static class JobSchedulerProxyCreator implements Transformer {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Object transform(Object sourceObject) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceObject}, this, patchRedirect, false, "b14338ed027c60da6efa442d86bafa16");
            if (result != null) {
                return result.result;
            }
            try {
                Class<?> interfaceClazz = Class.forName(JOB_SCHEDULER_INTERFACE);
                JobSchedulerHandler handler = new JobSchedulerHandler(sourceObject);
                // The proxy uses the interface's own class loader and implements only that
                // interface, so it can stand wherever an IJobScheduler is expected.
                return Proxy.newProxyInstance(interfaceClazz.getClassLoader(), new Class[]{interfaceClazz}, handler);
            } catch (ClassNotFoundException e) {
                // If the interface class is not found, the error is logged and null is returned,
                // so the caller receives no proxy.
                KeepAliveConfig.AuditHost.logError(e);
                return null;
            }
        }
    }
}
