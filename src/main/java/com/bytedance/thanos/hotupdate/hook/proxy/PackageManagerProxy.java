/*
 * Answers package-manager queries about the host package with data from the hot-update package,
 * and passes every other query to the original method. Each public intercept method takes the host
 * context, the real receiver, the original Method and its raw arguments. It checks the argument
 * shapes and calls method.invoke when the query is not for the host. PackageInfo results come from
 * a per-flag cache and are copied through a Parcel before changes are made, so callers never
 * mutate cached objects. ApplicationInfo results start from the host's own ApplicationInfo, with
 * meta-data taken from the hot-update package when requested.
 */
package com.bytedance.thanos.hotupdate.hook.proxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.PackageInfoUtils;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.hotupdate.util.ThanosHotUpdatePackageManagerUtils;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PackageManagerProxy {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "PackageManagerProxy";

    private static volatile PackageManagerProxy instance;

    /**
     * Keyed by the exact flag value passed to getCachedPackageInfo and guarded by that method's
     * synchronized lock; a null PackageInfo can be stored, and the next lookup for that flag
     * refetches it.
     */
    private HashMap<Integer, PackageInfo> packageInfoCache = new HashMap<>();

    /**
     * Double-checked singleton; instance is volatile, so a thread that sees it non-null also sees
     * it fully constructed.
     */
    public static PackageManagerProxy getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "dfea08de20086a6bba0d0826368cf088");
        if (result != null) {
            return (PackageManagerProxy) result.result;
        }
        if (instance == null) {
            synchronized (PackageManagerProxy.class) {
                if (instance == null) {
                    instance = new PackageManagerProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 设置getPackageInfo中需要查询的包名为old.thanos.PKGNAME时，表示需要获取老版本的PackageInfo
     *
     * @param context hostContext
     * @param arg0 packageManager
     * @param method original method
     * @param args raw args
     *
     * @return packageInfo
     */
    public Object interceptGetPackageInfo(Context context, Object arg0, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, arg0, method, args}, this, changeQuickRedirect, false, "0cff61540befcb6f7bede26dc16a3adc");
        if (result != null) {
            return result.result;
        }
        // Expected shape: a package name followed by a numeric flags argument; any other shape
        // falls through to the original call at the end.
        if (args.length > 1 && args[0] instanceof String && args[1] instanceof Number) {
            String packageName = (String) args[0];
            // A name such as "old.thanos" followed by the package name is stripped of its prefix
            // and sent unchanged to the real package manager.
            if (packageName.startsWith("old.thanos")) {
                args[0] = ((String) args[0]).substring("old.thanos".length()); // "old.thanos".length() == 10
                return method.invoke(arg0, args);
            } else if (!packageName.equals(context.getPackageName())) {
                return method.invoke(arg0, args);
            }

            // GET_SIGNING_CERTIFICATES (134217728 = 0x08000000)
            int flag = ((Number) args[1]).intValue();
            int longVersionCode = 0;
            // Signature flags are removed from flag before the hot-update lookup and saved in
            // longVersionCode, which is reused as a flags value here and not as a version code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (flag & 0x8000000) == 134217728) {
                // Example: flags 0x080000C0 on P become 0x000000C0 with longVersionCode
                // 0x08000000; the next step clears 0x40, leaving flag 0x80 and longVersionCode
                // 0x08000040.
                flag &= 0xf7ffffff;
                longVersionCode = 134217728;
            }

            if ((flag & 0x40) == 0x40) {    // Sign info.
                longVersionCode = longVersionCode | 0x40;
                flag = flag & 0xffffffbf;
            }
            // 1.first:use our proxy packageInfo.
            PackageInfo packageInfo = getCachedPackageInfo(context, flag, false);
            if (packageInfo == null) { // 1.1 if not found,return null
                return null;
            }
            // The cached object is deep-copied, so the changes below never reach the cache.
            packageInfo = copyPackageInfo(packageInfo);
            // 1.2 override the ApplicationInfo
            ApplicationInfo applicationInfo = new ApplicationInfo(context.getApplicationInfo());
            applicationInfo.metaData = packageInfo.applicationInfo.metaData;
            packageInfo.applicationInfo = applicationInfo;
            // 2.fetch the signatures for old host package.
            if (longVersionCode > 0) {
                try {
                    // When GET_SIGNING_CERTIFICATES was asked for, GET_SIGNATURES (0x40) is added
                    // too, so both signingInfo and signatures can be filled in.
                    PackageInfo oldPackageInfo = PackageInfoUtils.getThanosPackageInfo((longVersionCode & 0x8000000) == 134217728 ? longVersionCode | 0x40 : longVersionCode);
                    Log.d(LOG_TAG, "OldPackageManagerUtils.getPackageInfo " + oldPackageInfo.signatures + " path is "+ oldPackageInfo.applicationInfo.dataDir);
                    if (oldPackageInfo != null) {
                        // 3.1 in android p,should update signingInfo
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // signingInfo exists only from P on, so it is copied only there.
                            packageInfo.signingInfo = oldPackageInfo.signingInfo;
                        }
                        // 3.2 copy the signatures
                        packageInfo.signatures = oldPackageInfo.signatures;
                    }
                } catch (Throwable e) {
                    // A failure leaves the signature fields as the hot-update package gave them.
                    e.printStackTrace();
                }
            }
            // 4.process name of components should be set to default
            String processName = AppEnvironment.getProcessName();
            if (packageInfo.activities != null) {
                for (ActivityInfo info : packageInfo.activities) {
                    if (TextUtils.isEmpty(info.processName)) {
                        info.processName = processName;
                    }
                }
            }
            if (packageInfo.receivers != null) {
                for (ActivityInfo info : packageInfo.receivers) {
                    if (TextUtils.isEmpty(info.processName)) {
                        info.processName = processName;
                    }
                }
            }
            if (packageInfo.services != null) {
                for (ServiceInfo info : packageInfo.services) {
                    if (TextUtils.isEmpty(info.processName)) {
                        info.processName = processName;
                    }
                }
            }
            if (packageInfo.providers != null) {
                for (ProviderInfo info : packageInfo.providers) {
                    if (TextUtils.isEmpty(info.processName)) {
                        info.processName = processName;
                    }
                }
            }
            // 5.all the task finished, return it.
            return packageInfo;
        }
        // Arguments of any other shape go to the original method unchanged.
        return method.invoke(arg0, args); // 保持原样
    }

    /**
     * 解析ContentProvider：从热更新包的PackageInfo中查找authority对应的ProviderInfo
     */
    public Object resolveContentProvider(Context context, Object arg0, Method method, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, arg0, method, args}, this, changeQuickRedirect, false, "7db6c0d35b05c1bc2fb742f2d28c41fa");
        if (result != null) {
            return result.result;
        }

        // String authority, int flags, int userId
        if (args != null && args.length == 3 && args[0] instanceof String
                && args[1] instanceof Number && args[2] instanceof Integer) {
            String authority = (String) args[0];
            int flags = ((Number) args[1]).intValue();
            int userId = (Integer) args[2];

            if (TextUtils.isEmpty(authority)) {
                LogUtils2.debug("PackageManagerProxy.resolveContentProvider->params not correct,authority is empty");
                return null;
            }

            Log.d(LOG_TAG, "PackageManagerProxy.resolveContentProvider: authority: " + authority + ", flags: " + flags + ", userId: " + userId);

            // 1.use our proxy packageInfo.
            PackageInfo packageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(flags | PackageManager.GET_PROVIDERS); // 8
            if (packageInfo == null || packageInfo.providers == null) {
                LogUtils2.debug("PackageManagerProxy.resolveContentProvider->params not correct,packageInfo == null or packageInfo.providers == null");
                return null;
            }

            // 2.find matching provider.
            ProviderInfo matchingProviderInfo = null;
            // The first provider whose authority equals the requested one wins; authorities are
            // compared exactly.
            for (ProviderInfo providerInfo : packageInfo.providers) {
                if (TextUtils.equals(providerInfo.authority, authority)) {
                    matchingProviderInfo = providerInfo;
                    break;
                }
            }

            // 3.if not found,return null
            if (matchingProviderInfo == null) {
                LogUtils2.debug("PackageManagerProxy.resolveContentProvider->failed, cannot find provider for authority: " + authority);
                return null;
            }

            LogUtils2.debug("PackageManagerProxy.resolveContentProvider->success, providerInfo: " + matchingProviderInfo);
            // 4.set target ContentProvider's application info.
            matchingProviderInfo.applicationInfo = context.getApplicationInfo();

            // 5.all the task finished, return it.
            return matchingProviderInfo;
        }
        LogUtils2.debug("PackageManagerProxy.resolveContentProvider->params not correct,args: " + args + ", args.length: " + (args != null ? args.length : 0));

        // Only providers declared in the hot-update package are resolved here; every other case
        // gives null.
        return null;
    }

    /**
     * 处理getApplicationInfo这类方法
     */
    public Object interceptGetApplicationInfo(Context context, Object arg0, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, arg0, method, args}, this, changeQuickRedirect, false, "56e41be6a5ee6969a7fb882285f63f58");
        if (result != null) {
            return result.result;
        }
        // Matches (packageName, flags[, userId]); the flags value can be an int or a long, so it
        // is read through Number.
        if (args.length >= 2 && args[0] instanceof String && args[1] instanceof Number) {
        // String packageName, int flag/long flag, int userId
            String packageName = (String) args[0];
            int flags = ((Number) args[1]).intValue();

            if (TextUtils.equals(packageName, context.getPackageName())) {
                // The host's own package is answered from buildApplicationInfo, and every other
                // package by the original method.
                return buildApplicationInfo(context, flags);
            }
        }
        return method.invoke(arg0, args);
    }

    /**
     * Returns a new copy of the host ApplicationInfo; only when GET_META_DATA is set does it fetch
     * metaData from the hot-update package.
     */
    private ApplicationInfo buildApplicationInfo(Context context, int flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(flag)}, this, changeQuickRedirect, false, "dc1354664f58ff567a030c0f03666243");
        if (result != null) {
            return (ApplicationInfo) result.result;
        }
        ApplicationInfo applicationInfo = new ApplicationInfo(context.getApplicationInfo());
        if ((flag & PackageManager.GET_META_DATA) == PackageManager.GET_META_DATA) {   //  128
            // 加一个小重试逻辑，保证如果metaData解析失败了能够重新进行一次新的解析
            PackageInfo packageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_META_DATA); // 128
            // The lookup is repeated up to three more times while metaData is still missing, so
            // four attempts in all; once metaData is present, the other iterations change nothing.
            for (int i = 1; i <= 3; ++i) {
                if (packageInfo == null || packageInfo.applicationInfo == null || packageInfo.applicationInfo.metaData == null) {
                    packageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_META_DATA);
                }
            }
            if (packageInfo != null) {
                // If every attempt fails, metaData may still be null, and it is copied as found.
                applicationInfo.metaData = packageInfo.applicationInfo.metaData;
            }
        }
        return applicationInfo;
    }

    /**
     * 处理以ComponentName查询组件信息的方法
     */
    public Object interceptGetComponentInfo(Context context, Object arg0, Method method, int type,
                                            Object[] args) throws InvocationTargetException, IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, arg0, method, new Integer(type), args}, this, changeQuickRedirect, false, "4aea81fab0f2c7b682647bcf8e8c5650");
        if (result != null) {
            return result.result;
        }
        // Matches (ComponentName, flags, userId); the type argument tells findComponentInfo which
        // kind of component to search.
        if (args.length == 3 && args[0] instanceof ComponentName && args[1] instanceof Number) {
            ComponentName componetName = (ComponentName) args[0];
            String pkgName = componetName.getPackageName();
            if (!TextUtils.equals(context.getPackageName(), pkgName)) {
                return method.invoke(arg0, args);
            }

            long flag = ((Number) args[1]).longValue();
            // Components of the host package are looked up only in the hot-update package; a miss
            // returns null without falling back to the real method.
            ComponentInfo info = HotUpdatePackageUtils.findComponentInfo(componetName.getClassName(), type);
            if (info != null) {
                // The long flags are narrowed to int here; GET_META_DATA (0x80) sits in the low
                // bits, so that check survives the narrowing.
                info.applicationInfo = buildApplicationInfo(context, (int) flag);
            }
            return info;
        }
        return method.invoke(arg0, args);
    }

    /**
     * Makes a deep copy by writing the PackageInfo to a Parcel, rewinding it and reading a new
     * object back; the finally block recycles the Parcel even if either step throws.
     */
    private static PackageInfo copyPackageInfo(PackageInfo source) {
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return PackageInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * When useCache is false, a cached non-null entry is returned; when it is true, the entry is
     * always fetched again and stored, replacing the old one.
     */
    private synchronized PackageInfo getCachedPackageInfo(Context context, int flag, boolean useCache) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(flag), new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e5cf490e527619bdd334ba4b7e292fb5");
        if (result != null) {
            return (PackageInfo) result.result;
        }
        PackageInfo pi = packageInfoCache.get(flag);
        if (pi != null && !useCache) {
            // A cached GET_META_DATA entry with no metaData counts as a failed fetch, so the
            // method calls itself with true to force one fresh fetch.
            if (flag == PackageManager.GET_META_DATA && pi.applicationInfo.metaData == null) {
                return getCachedPackageInfo(context, flag, true);
            }
            return pi;
        }
        pi = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(flag);
        // The result is stored even when it is null; a null entry never counts as a hit, so the
        // next call fetches again.
        packageInfoCache.put(flag, pi);
        return pi;
    }
}
