/*
 * Replaces ActivityThread's static package manager interface, and the application PackageManager's
 * mPM, with a dynamic proxy whose handler is the singleton. invoke sends getPackageInfo,
 * getApplicationInfo, the four component-info queries and resolveContentProvider to
 * PackageManagerProxy, passing the saved original interface. All other calls fall through to the
 * original, as do intercepted calls that throw an Exception and a null resolveContentProvider
 * result. On API 30 and above, install also clears the PackageManager PackageInfo and
 * ApplicationInfo caches so that later lookups are not served from them.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IInterface;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.hook.proxy.PackageManagerProxy;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PackageManagerHook implements InvocationHandler {
    public static ChangeQuickRedirect redirect;

    private static final String TAG = "ThanosPackageManagerHoo";

    /**
     * Set in install before the proxy is published; it is the target of every forwarded call and
     * is passed to each PackageManagerProxy interception.
     */
    private IInterface originalPackageManager;

    /**
     * Set only when install finishes without throwing, even if sPackageManager was null; after an
     * exception it stays false, so a later install tries again.
     */
    private static boolean hooked = false;

    private static PackageManagerHook instance = null;

    private PackageManagerHook() {

    }

    /**
     * Checks instance once without locking and again inside the class lock, so concurrent first
     * calls create a single handler.
     */
    public static PackageManagerHook getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "50b0470d62d1aa68c275587f4f0820ab");
        if (proxy != null) {
            return (PackageManagerHook) proxy.result;
        }
        if (instance == null) {
            synchronized (PackageManagerHook.class) {
                if (instance == null) {
                    instance = new PackageManagerHook();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized together with the hooked flag, so concurrent calls run the swap at most once
     * per successful install.
     */
    public synchronized void install() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "6a3580efd86151b8242aa67f020aaad0") != null) {
            return;
        }
        if (hooked) {
            return;
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Object originalPackageManager = FieldUtils.getStaticFieldValue(clazz, "sPackageManager");
            this.originalPackageManager = (IInterface) originalPackageManager;
            if (originalPackageManager != null) {
                // The proxy implements every interface of the binder object's class so that it can
                // stand in for it in both fields.
                Object newObj = ProxyFactory.newProxyInstance(ProxyFactory.getAllInterfaces(originalPackageManager.getClass()), this);
                FieldUtils.setStaticFieldValue(clazz, "sPackageManager", newObj);

                // The application's PackageManager keeps its own mPM reference; without replacing
                // it, calls made through getPackageManager() would skip the hook.
                FieldUtils.setFieldValue(AppEnvironment.application.getPackageManager(), "mPM", newObj);

                // 重置 PackageInfoCache
                clearPackageInfoCache();

                // 重置 ApplicationInfoCache
                clearApplicationInfoCache();
            }



            hooked = true;
        } catch (Throwable e) {
            HotUpdateLog.logInfo("hook pms failed", e);
        }

    }

    /**
     * Below API 30 it only logs a warning. The clear method is looked up on the superclass of the
     * cache object's class and called without arguments.
     */
    private void clearPackageInfoCache() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "749dc4531853128310f07afa6c4f190e") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            HotUpdateLog.logWarning("SDK_INT < 30, needn't clear PackageInfo cache");
            return;
        }
        try {
            // 拿到 PackageInfoCache 结构
            Object sPackageInfoCacheObj = FieldUtils.getStaticFieldValue(PackageManager.class, "sPackageInfoCache", true);
            // 调用 clear 函数清楚 cache
            MethodInvoker.findMethod(sPackageInfoCacheObj.getClass().getSuperclass(), "clear", true, new Class[0]).invoke(sPackageInfoCacheObj);
        } catch (Throwable t) {
            // A failure is logged without a report and install carries on; lookups may then still
            // return cached entries.
            HotUpdateLog.logInfoNoReport("clearPackageInfoCacheIfAndroid12Plus failed! sPackageInfoCacheObj cannot found in " + PackageManager.class);
        }
    }

    /**
     * Works like clearPackageInfoCache, but for sApplicationInfoCache, with the same API 30 cutoff
     * and the same handling of failures.
     */
    private void clearApplicationInfoCache() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "f597ebcc340808882d055c798ca471fd") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            HotUpdateLog.logWarning("SDK_INT < 30, needn't clear ApplicationInfo cache");
            return;
        }
        try {
            // 拿到 ApplicationInfoCache 结构
            Object sApplicationInfoObj = FieldUtils.getStaticFieldValue(PackageManager.class, "sApplicationInfoCache", true);
            // 调用 clear 函数清楚 cache

            MethodInvoker.findMethod(sApplicationInfoObj.getClass().getSuperclass(), "clear", true, new Class[0]).invoke(sApplicationInfoObj);
        } catch (Throwable t) {
            HotUpdateLog.logInfoNoReport("clearApplicationInfoCacheIfAndroid12Plus failed! sApplicationInfoCache cannot found in " + PackageManager.class);
        }
    }

    /**
     * Each component query passes a distinct int constant, 0 for activity, 1 for service, 2 for
     * receiver and 3 for provider, so that interceptGetComponentInfo can tell them apart.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this, redirect, false, "f1bebe07efb537d8ed3d7de7235dab3b");
        if (proxy2 != null) {
            return (Object) proxy2.result;
        }
        String methodName = method.getName();
        // The component queries receive AppEnvironment.context, while the package, application and
        // provider lookups receive AppEnvironment.application.
        Context context = AppEnvironment.context;
        HotUpdateLog.logWarning(TAG, "proxy method start invoke. method=" + methodName);
        try {
            if ("getPackageInfo".equals(methodName)) {
                return PackageManagerProxy.getInstance().interceptGetPackageInfo(
                        AppEnvironment.application, originalPackageManager, method, args);
            } else if ("getApplicationInfo".equals(methodName)) {
                return PackageManagerProxy.getInstance().interceptGetApplicationInfo(
                        AppEnvironment.application, originalPackageManager, method, args
                );
            } else if ("getActivityInfo".equals(methodName)) {
                return PackageManagerProxy.getInstance().interceptGetComponentInfo(
                        context, originalPackageManager, method,
                        0, args
                );
            } else if ("getServiceInfo".equals(methodName)) {
                return PackageManagerProxy.getInstance().interceptGetComponentInfo(
                        context, originalPackageManager, method,
                        1, args
                );
            } else if ("getProviderInfo".equals(methodName)) {
                return PackageManagerProxy.getInstance().interceptGetComponentInfo(
                        context, originalPackageManager, method,
                        3, args
                );
            } else if ("getReceiverInfo".equals(methodName)) {
                return PackageManagerProxy.getInstance().interceptGetComponentInfo(
                        context, originalPackageManager, method,
                        2, args
                );
            } else if ("resolveContentProvider".equals(methodName)) {
                Object result = PackageManagerProxy.getInstance().resolveContentProvider(
                        AppEnvironment.application, originalPackageManager, method, args
                );
                // A null result is not returned here; control falls through so the original
                // package manager answers instead.
                if (result != null) {
                    return result;
                }
            }
        } catch (Exception e) {
            // An Exception from an interception is logged and the same call is retried on the
            // original, so callers still get an answer.
            HotUpdateLog.logInfo(TAG, "proxy method failed. method=" + methodName, e);
        }
        try {
            return method.invoke(originalPackageManager, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the original manager's own exception to the caller instead of
            // the reflection wrapper.
            throw e.getTargetException();
        }
    }
}
