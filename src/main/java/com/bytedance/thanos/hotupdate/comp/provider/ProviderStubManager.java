/*
 * Redirects content-provider access for hot-updated providers to pre-registered stub providers,
 * and carries the real authority along so the stub can route each request. On construction it
 * loads, from the package info returned by ThanosHotUpdatePackageManagerUtils, the providers whose
 * process is either the current process or the process resolved for it by
 * IncrementComponentManager. invokeProvider wraps a reflective provider-acquire call. It swaps the
 * requested authority for a stub authority and invokes the call, and when the authority matches a
 * stub pattern it replaces the returned holder's provider with a proxy that rewrites Uri
 * authorities or call extras before forwarding. invokeRedirectedUri applies the same Uri rewrite
 * to calls whose first argument is a Uri and answers them with ContentResolver.getType.
 */
package com.bytedance.thanos.hotupdate.comp.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.bytedance.thanos.hotupdate.util.ThanosHotUpdatePackageManagerUtils;
import com.bytedance.thanos.v2.util.ThanosAutoStubUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProviderStubManager {
    /**
     * Robust patch hook: every method first asks PatchProxy.proxy and returns its result when it
     * is non-null, so a loaded patch can replace the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ProviderStubManagerN";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance, whose constructor has already filled the provider list.
     */
    private static volatile ProviderStubManager instance;

    public static ProviderStubManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ab58e262c03901ba9744aa4b52c301db");
        if (proxy != null) {
            return (ProviderStubManager) proxy.result;
        }
        if (instance == null) {
            synchronized (ProviderStubManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new ProviderStubManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filled once by the constructor. getProviders hands out this same list object, so callers
     * share it.
     */
    private final List<ProviderInfo> providers = new ArrayList<>();

    private ProviderStubManager() {
        loadProviders();
    }

    public List<ProviderInfo> getProviders() {
        return providers;
    }

    private void loadProviders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c3220ea7a9c05136dee41979989f430b") != null) {
            return;
        }
        // GET_PROVIDERS makes info.providers populated. A null info, null providers or null
        // applicationInfo leaves the list empty.
        PackageInfo info = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_PROVIDERS);
        if (info != null && info.providers != null && info.applicationInfo != null) {
            // The app name is preferred, and the process name is used only when the app name is
            // empty.
            String currentProcessName = AppEnvironment.getAppName();
            if (TextUtils.isEmpty(currentProcessName)) {
                currentProcessName = AppEnvironment.getProcessName();
            }

            String mainProcessName;
            // The second accepted process comes from resolveProcess in auto-stub mode and from
            // findStubProcess otherwise.
            if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
                mainProcessName = IncrementComponentManager.resolveProcess(currentProcessName);
            } else {
                mainProcessName = IncrementComponentManager.findStubProcess(currentProcessName);
            }

            for (ProviderInfo providerInfo : info.providers) {
                String processName;
                // A provider without an explicit processName is compared as if it ran in the
                // process named by AppEnvironment.getProcessName().
                if (TextUtils.isEmpty(providerInfo.processName)) {
                    processName = AppEnvironment.getProcessName();
                } else {
                    processName = providerInfo.processName;
                }
                // A provider is kept when its process equals either name. For example, with
                // current ":a" and resolved ":b", a provider in ":c" is dropped.
                if (TextUtils.equals(currentProcessName, processName)
                        || TextUtils.equals(mainProcessName, processName)) {
                    providers.add(providerInfo);
                }
            }
        }
    }

    /**
     * Returns the fixed index 2 on Android 10+ or on an Android 9 preview build. Otherwise it
     * returns the first non-empty String argument, so {context, "com.x.auth", 0, true} gives 1. A
     * null or empty array gives -1.
     */
    private int findAuthorityIndex(Object[] args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "cce593ecf669b636a338fbb7e0f07c18");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (args != null && args.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0)) {
                // Android 10 及以上（含 9 的预览版）authority 固定为第 3 个参数
                return 2;
            }

            for (int i = 0; i < args.length; i++) {
                if (args[i] != null && (args[i] instanceof String) && ((String) args[i]).length() > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first position whose declared parameter type is the given type or a subtype of
     * it, or -1 when there is none or the array is null.
     */
    private int findAssignableIndex(Class[] parameterTypes, Class type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameterTypes, type}, this, changeQuickRedirect, false, "b1ea5d36bedf6ec6a5ff446c70efa29a");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (parameterTypes == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < parameterTypes.length; i++) {
            if (type.isAssignableFrom(parameterTypes[i])) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Mutates args in place. When args is null, the index is -1 and the bounds check returns
     * before args.length is read.
     */
    private void rewriteAuthority(Object[] args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "1c51ad0cae144ee0a2b617d1e9824107") != null) {
            return;
        }
        int authorityIndex = findAuthorityIndex(args);
        if (authorityIndex < 0 || authorityIndex >= args.length) {
            HotUpdateLog.logError(TAG, " authIndex invalid");
            return;
        }
        String stubAuthority = resolveStubAuthority((String) args[authorityIndex]);
        // An empty result means the authority is not a hot-update provider, so the original
        // authority stays.
        if (!TextUtils.isEmpty(stubAuthority)) {
            args[authorityIndex] = stubAuthority;
        }
    }

    /**
     * Carries the original authority to the stub, both as a Bundle extra for call and as a Uri
     * query parameter for the Uri-based methods.
     */
    public static final String TARGET_AUTHORITY_KEY = "thanos_target_authority";

    /**
     * Returns null for an empty authority or one that IncrementComponentManager does not know.
     * Otherwise it returns the stub authority for that provider's process.
     */
    public String resolveStubAuthority(String authority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authority}, this, changeQuickRedirect, false, "a0d71e9bdad721e5eca93f8434f3bf2c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(authority)) {
            return null;
        }

        ProviderInfo providerInfo = IncrementComponentManager.getProviderInfo(authority);
        if (providerInfo == null) {
            return null;
        }
        HotUpdateLog.logWarning(TAG, String.format("targetProvider = %s, stubProvider = %s", authority, buildStubAuthority(providerInfo.processName)));
        return buildStubAuthority(providerInfo.processName);
    }

    private String buildStubAuthority(String targetProcessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{targetProcessName}, this, changeQuickRedirect, false, "333d483a75407d019de355ce26c42c20");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // When the target process is the one ProcessUtils2.isCurrentProcess accepts, a fixed
        // authority derived from the package name is used, with a different form in each stub
        // mode.
        boolean isMainProcess = ProcessUtils2.isCurrentProcess(targetProcessName);

        if (isMainProcess) {
            if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
                return AppEnvironment.getPackageName() + ".hotupdate.comp.provider.STUB_AUTHORITY";
            } else {
                return AppEnvironment.getPackageName() + ".hotupdate.comp.provider.P0.STUB_AUTHORITY";
            }
        } else {
            // Other processes need a stub suffix, and a missing suffix throws, because no stub
            // authority can be formed.
            String processSuffix = IncrementComponentManager.getStubProcessSuffix(targetProcessName);
            if (TextUtils.isEmpty(processSuffix)) {
                throw new RuntimeException("stubProcessName is empty!! targetProcessName is " + targetProcessName);
            }
            if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
                // Auto-stub turns every '.' and ':' into '_', so ":thanosP1" becomes "_thanosP1".
                // Legacy mode replaces ":thanosP" with "P", giving "P1".
                return String.format(BaseStubProvider.PROVIDER_AUTHORITY, processSuffix.replaceAll("[.:]", "_"));
            } else {
                return String.format(BaseStubProvider.LEGACY_PROVIDER_AUTHORITY, processSuffix.replace(":thanosP", "P"));
            }

        }
    }

    /**
     * Used for call(). It reuses the extras Bundle or installs a new one, then stores the original
     * authority under TARGET_AUTHORITY_KEY. With 4 arguments, no authority string is rewritten.
     */
    private void putTargetAuthorityExtra(Object[] args, String targetAuthority, String stubAuthority) {
        if (PatchProxy.proxy(new Object[]{args, targetAuthority, stubAuthority}, this, changeQuickRedirect, false, "ef0115e7c924156fc10d141e3fd2c394") != null) {
            return;
        }
        if (args != null) {
            int extrasIndex = -1;
            int uriIndex = -1;
            // 按参数个数确定 extras 与 authority 所在位置
            switch (args.length) {
                case 4:
                    extrasIndex = 3;
                    break;
                case 5:
                    extrasIndex = 4;
                    uriIndex = 1;
                    break;
                case 6:
                    extrasIndex = 5;
                    uriIndex = 2;
                    break;
            }

            Bundle extra;
            if (args[extrasIndex] != null && args[extrasIndex] instanceof Bundle) {
                extra = (Bundle) args[extrasIndex];
            } else {
                extra = new Bundle();
                args[extrasIndex] = extra;
            }

            // The slot is overwritten only when it already holds a String, so a null or non-String
            // argument is left as it is.
            if (uriIndex >= 0 && args[uriIndex] != null && args[uriIndex] instanceof String) {
                args[uriIndex] = stubAuthority;
            }

            extra.putString(TARGET_AUTHORITY_KEY, targetAuthority);
        }
    }

    private void replaceUriAuthority(Class[] parameterTypes, Object[] args, String newAuthority) {
        if (PatchProxy.proxy(new Object[]{parameterTypes, args, newAuthority}, this, changeQuickRedirect, false, "79225a821ba0fa198c88efdbe7bae964") != null) {
            return;
        }
        int uriIndex = findAssignableIndex(parameterTypes, Uri.class);
        if (uriIndex != -1) {
            Uri oldUri = (Uri) args[uriIndex];
            Uri.Builder builder = new Uri.Builder()
                    .scheme(oldUri.getScheme())
                    .authority(newAuthority)
                    .path(oldUri.getPath())
                    .query(oldUri.getQuery())
                    .fragment(oldUri.getFragment());
            builder.appendQueryParameter(TARGET_AUTHORITY_KEY, oldUri.getAuthority());
            args[uriIndex] = builder.build();
        }
    }

    public Object invokeProvider(Object receiver, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException, InterruptedException, NoSuchMethodException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{receiver, method, args}, this, changeQuickRedirect, false, "a956b575663ee86da71ff435da6a2c34");
        if (proxy != null) {
            return proxy.result;
        }
        int authorityIndex = findAuthorityIndex(args);

        // Read before rewriteAuthority, which overwrites this slot. The original authority is
        // still needed for the call extras inside the proxy.
        String targetAuthority = (String) args[authorityIndex];

        rewriteAuthority(args);
        Object result = method.invoke(receiver, args);

        // The slot is checked against the stub regex for the current mode. A non-matching
        // authority means no redirect happened, and the raw result is returned.
        boolean stubAuthority = false;
        if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
            stubAuthority = ((String) args[authorityIndex]).matches(BaseStubProvider.PROVIDER_STUB_AUTHORITY_REG);
        } else {
            stubAuthority = ((String) args[authorityIndex]).matches(BaseStubProvider.LEGACY_PROVIDER_STUB_AUTHORITY_REG);
        }

        if (!stubAuthority) {
            // 未改写为 stub authority，不需要代理
            return result;
        }

        // The provider field of the returned holder is what the proxy will wrap.
        Object provider = result == null ? null : FieldUtils.getFieldValue(result, "provider");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12+ a non-local holder can come back without a provider. The wait is
            // bounded by ContentResolver's CONTENT_PROVIDER_READY_TIMEOUT_MILLIS, with 20000 ms
            // used when that value cannot be read.
            boolean b = result != null && Boolean.TRUE.equals(FieldUtils.getFieldValue(result, "mLocal", true));
            // provider 尚未就绪时，等待其发布
            if (result != null && provider == null && !b) {
                // The key is looked up with the rewritten stub authority and args[3], so the wait
                // applies to the stub's entry.
                Object providerKey = MethodInvoker.invokeMethod(ActivityThreadHelper.getActivityThread(), "getGetProviderKey", true, new Object[]{args[authorityIndex], args[3]}, new Class[]{String.class, int.class});
                Object lock = FieldUtils.getFieldValue(providerKey, "mLock", true);
                synchronized (lock) {
                    // mHolder is re-read under the lock before waiting, so a holder published just
                    // before the lock was taken is not missed.
                    result = FieldUtils.getFieldValue(providerKey, "mHolder", true);
                    if (result == null) {
                        Integer mContentProviderReadyTimeMills = (Integer) FieldUtils.getStaticFieldValue(ContentResolver.class, "CONTENT_PROVIDER_READY_TIMEOUT_MILLIS", true);
                        if (mContentProviderReadyTimeMills == null) {
                            mContentProviderReadyTimeMills = 20000;
                        }
                        lock.wait(mContentProviderReadyTimeMills);
                        result = FieldUtils.getFieldValue(providerKey, "mHolder", true);
                    }
                }
                if (result != null) {
                    provider = FieldUtils.getFieldValue(result, "provider");
                }
            }
        }

        // No provider, even after waiting, means there is nothing to wrap, and the holder is
        // returned unchanged.
        if (provider == null) {
            return result;
        }
        Object finalProvider = provider;

        // Every later call on this holder's provider goes through the InvocationHandler below,
        // which forwards to finalProvider.
        FieldUtils.setFieldValue(result,
                "provider",
                ProxyFactory.createProxy(
                        ProxyFactory.getProxyInterface(provider.getClass()),
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxyObject, Method providerMethod, Object[] providerArgs) throws Throwable {
                                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxyObject, providerMethod, providerArgs}, this, changeQuickRedirect, false, "57a0f40805e9e1335cb67c62cde31287");
                                if (proxy2 != null) {
                                    return proxy2.result;
                                }
                                // 将请求改写到 stub provider
                                switch (providerMethod.getName()) {
                                    case "insert":
                                    case "delete":
                                    case "update":
                                    case "bulkInsert":
                                    case "query":
                                        // Uri-based methods get the stub authority in their Uri,
                                        // and call gets the extras Bundle. Methods not listed here
                                        // are forwarded with their arguments untouched.
                                        replaceUriAuthority(providerMethod.getParameterTypes(),
                                                providerArgs,
                                                (String) args[authorityIndex]);
                                        break;
                                    case "call":
                                        putTargetAuthorityExtra(providerArgs,
                                                targetAuthority,
                                                (String) args[authorityIndex]);
                                        break;
                                }

                                // An insert with null ContentValues returns null without reaching
                                // the provider.
                                if (providerMethod.getName().equals("insert") && providerArgs[findAssignableIndex(providerMethod.getParameterTypes(), ContentValues.class)] == null) {
                                    // 特殊处理 insert 操作时 ContentValues 参数为空的时候，直接返回 null，不做处理。
                                    return null;

                                } else if (providerMethod.getName().equals("update") &&
                                        providerArgs[findAssignableIndex(providerMethod.getParameterTypes(), ContentValues.class)] == null) {
                                    // An update with null ContentValues reports -1 without calling
                                    // the provider.
                                    return -1;
                                } else {
                                    // Forwards to the real provider with the rewritten arguments.
                                    return providerMethod.invoke(finalProvider, providerArgs);
                                }
                            }
                        }));
        // The holder now carries the proxy in place of the provider.
        return result;
    }

    /**
     * Only a first-argument Uri whose authority IncrementComponentManager knows, and whose query
     * lacks the key, is rewritten. Every other case invokes the original method unchanged.
     */
    public Object invokeRedirectedUri(Object o, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o, method, args}, this, changeQuickRedirect, false, "672de9a3fab1c65fda31c548e1472df0");
        if (proxy != null) {
            return proxy.result;
        }
        if (args[0] instanceof Uri) {
            Uri uri = (Uri) args[0];
            if (uri.getAuthority() == null) {
                return method.invoke(o, args);
            }
            ProviderInfo providerInfo = IncrementComponentManager.getProviderInfo(uri.getAuthority());

            if (providerInfo == null) {
                return method.invoke(o, args);
            }

            // A query already containing the key marks a Uri that was redirected before, which
            // avoids rewriting it twice. The check is a substring test on the whole query string.
            if (uri.getQuery() == null || !uri.getQuery().contains(TARGET_AUTHORITY_KEY)) {
                Uri.Builder builder = new Uri.Builder()
                        .scheme(uri.getScheme())
                        .authority(buildStubAuthority(providerInfo.processName))
                        .path(uri.getPath())
                        .query(uri.getQuery())
                        .fragment(uri.getFragment())
                        .appendQueryParameter(TARGET_AUTHORITY_KEY, uri.getAuthority());
                // The answer comes from ContentResolver.getType on the stub Uri through the app
                // context, and the intercepted method is not invoked.
                return AppEnvironment.context.getContentResolver().getType(builder.build());
            }
        }
        return method.invoke(o, args);
    }
}
