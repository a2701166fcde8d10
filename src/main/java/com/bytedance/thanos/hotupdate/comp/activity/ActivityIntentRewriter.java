/*
 * Rewrites the Intents of intercepted activity-start calls so that activities in the incremental
 * component set are launched through stub activities. The invoke methods find the Intent argument
 * or Intent[] argument, replace each Intent with a copy passed through redirectIntent, and then
 * forward the call with method.invoke. redirectIntent first rewrites content URIs of viewed APK
 * files to a stub provider authority. It then resolves the target activity, from the explicit
 * component or from the first parsed intent-filter match. For an incremental activity it stores
 * the real component in an extra and points the Intent at the stub chosen by ActivityStubManager.
 */
package com.bytedance.thanos.hotupdate.comp.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ThanosReflectUtils;
import com.bytedance.thanos.hotupdate.comp.manager.ActivityStubManager;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.comp.manifest.intentfilter.IntentFilterParser;
import com.bytedance.thanos.hotupdate.comp.manifest.intentfilter.IntentMatcherHelper;
import com.bytedance.thanos.hotupdate.comp.provider.ProviderStubManager;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.IntentClassLoaderUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.List;

public class ActivityIntentRewriter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Sender-type value that args[0] of an intent-sender call must equal before its Intent[] is
     * rewritten.
     */
    private final static int intentSenderActivityValue;

    static {
        int value = 2;
        // Reflection is tried only below O_MR1; on newer releases, or if reflection fails, the
        // value stays 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            try {
                value = (Integer) ThanosReflectUtils.findField(ActivityManager.class, "INTENT_SENDER_ACTIVITY").get(null);
            } catch (Throwable t) {
                HotUpdateLog.logInfo("reflect ActivityManager INTENT_SENDER_ACTIVITY failed", t);
            }
        }
        intentSenderActivityValue = value;
    }

    /**
     * Only the first Intent argument is rewritten. It is copied first so the caller's Intent
     * object is not modified. With no Intent argument, the call is forwarded unchanged.
     */
    public static Object invokeStartActivity(Object who, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{who, method, args}, null, patchRedirect, true, "537d90a79b33e7ca621149204b9892b3");
        if (proxy != null) {
            return proxy.result;
        }
        // 找到参数里面的第一个 Intent 对象
        int intentArgIndex = -1;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Intent) {
                intentArgIndex = i;
                break;
            }
        }
        // 替换要启动的 Stub_Activity
        if (intentArgIndex != -1) {
            Intent intent = new Intent((Intent) args[intentArgIndex]);
            redirectIntent(intent);
            args[intentArgIndex] = intent;
        }
        // Exceptions thrown by the target reach the caller wrapped in InvocationTargetException.
        return method.invoke(who, args);
    }

    public static Object invokeStartActivities(Object who, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{who, method, args}, null, patchRedirect, true, "b9815c7175e4554b69ad1c12d1b7bf78");
        if (proxy != null) {
            return proxy.result;
        }
        // 找到参数里面的Intent[]数组对象
        int intentArrayIndex = -1;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Intent[]) {
                intentArrayIndex = i;
                break;
            }
        }
        // 替换要启动的 Stub_Activity
        if (intentArrayIndex != -1) {
            Intent[] intents = (Intent[]) args[intentArrayIndex];
            // Each element is a rewritten copy, but the copies go back into the caller's own
            // array, so that array object is modified.
            for (int i = 0; i < intents.length; i++) {
                Intent intent = new Intent(intents[i]);
                redirectIntent(intent);
                intents[i] = intent;
            }
        }
        return method.invoke(who, args);
    }

    public static Object invokeStartIntentSenders(Object who, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{who, method, args}, null, patchRedirect, true, "448be61127ef3b92bd9b15a9560062e2");
        if (proxy != null) {
            return proxy.result;
        }
        // 找到参数里面的 Intent[] 数组对象
        int intentArrayIndex = -1;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Intent[]) {
                intentArrayIndex = i;
                break;
            }
        }
        // 替换要启动的 Stub_Activity
        if (intentArrayIndex != -1
                && ((Integer) args[0]).intValue() == intentSenderActivityValue) {
            Intent[] intents = (Intent[]) args[intentArrayIndex];
            for (int i2 = 0; i2 < intents.length; i2++) {
                Intent intent = new Intent(intents[i2]);
                redirectIntent(intent);
                intents[i2] = intent;
            }
        }
        return method.invoke(who, args);
    }

    public static void fixContentUri(Intent raw) {
        if (PatchProxy.proxy(new Object[]{raw}, null, patchRedirect, true, "1c04e36994c1781a3d8ff3640bf7665d") != null) {
            return;
        }
        // Intents that already name a component are left as they are.
        if (raw == null || raw.getComponent() != null) {
            return;
        }

        // only fix content uris of apk files opened with ACTION_VIEW
        if (!"android.intent.action.VIEW".equals(raw.getAction())) {
            return;
        }
        // Bit 1 is FLAG_GRANT_READ_URI_PERMISSION; without a read grant the URI is not rewritten.
        if ((raw.getFlags() & 1) != 1) {
            return;
        }
        Uri uri = raw.getData();
        String type = raw.getType();
        if (uri == null || !"application/vnd.android.package-archive".equals(type)) {
            return;
        }
        Class<?> clazz = uri.getClass();
        // Only the hierarchical Uri implementation is handled; other Uri classes return unchanged.
        if (!clazz.getName().equals("android.net.Uri$HierarchicalUri")) {
            return;
        }

        String path = uri.getEncodedPath();
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(path) || !"content".equals(scheme)) {
            return;
        }
        String originAutouthority = uri.getAuthority();

        // Null or empty means no stub provider serves this authority, so the URI stays as it is.
        String stubAuthority = ProviderStubManager.getInstance().resolveStubAuthority(originAutouthority);
        if (TextUtils.isEmpty(stubAuthority)) {
            return;
        }

        Uri newUri = new Uri.Builder()
                .scheme("content")
                .authority(stubAuthority)
                .encodedPath(path)
                .appendQueryParameter("thanos_target_authority", originAutouthority)
                .build();
        raw.setData(newUri);
    }

    public static void redirectIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, "cc28039769e33abf1f73ee096d8ff0c3") != null) {
            return;
        }
        // Runs before target resolution. It changes only the data URI, and only on intents that
        // have no component.
        fixContentUri(intent);
        String packageName = null;
        String targetActivityName = null;
        if (intent.getComponent() != null) {
            packageName = intent.getComponent().getPackageName();
            targetActivityName = intent.getComponent().getClassName();
        } else {
            // An implicit intent is matched against the parsed activity filters, and only the
            // first match is used. If nothing matches, both names stay null.
            List<String> activities = IntentMatcherHelper.matchComponents(intent, IntentFilterParser.getInstance().getActivities());
            if (activities.size() > 0) {
                ActivityInfo info = IncrementComponentManager.getActivityInfo(activities.get(0));
                if (info != null) {
                    packageName = info.packageName;
                    targetActivityName = info.name;
                }
            }
        }
        if (IncrementComponentManager.isIncrementActivity(targetActivityName)) {
            final ActivityInfo info = IncrementComponentManager.getActivityInfo(targetActivityName);
            // The stub is chosen from the target's ActivityInfo.
            String stubName = ActivityStubManager.applyActivityStub(info);
            wrapIncrementIntent(intent, packageName, targetActivityName, stubName);
        }
    }


    private static void wrapIncrementIntent(Intent intent, String packageName, String targetActivityName, String stubActivityName) {
        if (PatchProxy.proxy(new Object[]{intent, packageName, targetActivityName, stubActivityName}, null, patchRedirect, true, "0924316c5b3d455cc6d3d1af9af07f36") != null) {
            return;
        }
        HotUpdateLog.logInfo("wrapIncrementActivityIntent " + targetActivityName + " " + stubActivityName);
        // 将新增组件信息设置到intent中
        ComponentName component = new ComponentName(packageName, targetActivityName);
        // The class loader is set on the intent before the ComponentName extra is added.
        IntentClassLoaderUtils.setIntentClassLoader(intent, AppEnvironment.context.getClassLoader());
        // The real target is kept under this key so it can be read back later.
        intent.putExtra("thanos_old_component", component);
        // 设置启动的Stub组件
        intent.setComponent(new ComponentName(packageName, stubActivityName));
    }
}
