/*
 * Supplies cached PackageInfo views of the installed package, the archive at its sourceDir, a
 * second package from PackageInfoUtils, and the hot-update package, and answers component, theme
 * and process questions with them. Each cache is a volatile field filled once under its own lock
 * by double-checked locking. The hot-update cache is the exception: it is reloaded whenever its
 * applicationInfo or metaData is missing. findComponentInfo and findActivityInfo search the
 * hot-update arrays, isTranslucent inspects an activity's theme, and invokeAndFixProcessNames and
 * getTargetProcessName translate process names through IncrementComponentManager.
 */
package com.bytedance.thanos.hotupdate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.PackageInfoUtils;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class HotUpdatePackageUtils {
    /**
     * Read by every PatchProxy.proxy call in this class; a non-null result replaces the method's
     * own answer.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String LOG_TAG = "thanos_TCU";

    /**
     * Object lock for retrieving sourceDirArchiveInfo
     */
    private static final Object archiveLock = new Object();

    /**
     * Object lock for retrieving installedPackageInfo
     */
    private static final Object installedLock = new Object();

    /**
     * Object lock for retrieving secondaryPackageInfo
     */
    private static final Object secondaryLock = new Object();

    /**
     * Object lock for retrieving hotUpdatePackageInfo
     */
    private static final Object hotUpdateLock = new Object();

    /**
     * Archive info parsed from the installed sourceDir, with every component's applicationInfo
     * replaced by the installed one. It is written once by getArchivePackageInfo.
     */
    private static volatile PackageInfo sourceDirArchiveInfo;

    /**
     * Results of PackageInfoUtils.getThanosPackageInfo with 0 and 2. A null result is not cached,
     * so the next call loads again under the lock.
     */
    private static volatile PackageInfo installedPackageInfo;
    private static volatile PackageInfo secondaryPackageInfo;

    /**
     * Written inside hotUpdateLock on first load, but outside it on the reload and failure paths;
     * volatile makes the latest write visible to every reader.
     */
    private static volatile PackageInfo hotUpdatePackageInfo;


    /**
     * Selectors for findComponentInfo; any other value matches no array and yields null.
     */
    public static final class ComponentType {
        public static final int TYPE_ACTIVITY = 0;
        public static final int TYPE_SERVICE = 1;
        public static final int TYPE_RECEIVER = 2;
        public static final int TYPE_PROVIDER = 3;
    }

    public static PackageInfo getInstalledPackageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "acf9cd45dcf44d0bcf131c62639cf63f");
        if (result != null) {
            return (PackageInfo) result.result;
        }
        // The fast path reads the volatile field without locking. The repeated null check inside
        // the lock stops two threads from both loading.
        if (installedPackageInfo != null) {
            return installedPackageInfo;
        }
        synchronized (installedLock) {
            if (installedPackageInfo == null) {
                installedPackageInfo = PackageInfoUtils.getThanosPackageInfo(0);
            }
        }
        return installedPackageInfo;
    }

    public static PackageInfo getSecondaryPackageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "84c812a7dd53a5eb9ab9b95ccaa5c6fe");
        if (result != null) {
            return (PackageInfo) result.result;
        }
        if (secondaryPackageInfo != null) {
            return secondaryPackageInfo;
        }
        synchronized (secondaryLock) {
            if (secondaryPackageInfo == null) {
                secondaryPackageInfo = PackageInfoUtils.getThanosPackageInfo(2);
            }
        }
        return secondaryPackageInfo;
    }

    public static PackageInfo getArchivePackageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6e2b456fbde3f9981b2aef9e2e9a715a");
        if (result != null) {
            return (PackageInfo) result.result;
        }
        if (sourceDirArchiveInfo == null) {
            synchronized (archiveLock) {
                if (sourceDirArchiveInfo == null) {
                    Context context = AppEnvironment.context;
                    PackageInfo packageInfo = getInstalledPackageInfo();
                    // packageInfo and its applicationInfo are dereferenced directly, so
                    // getInstalledPackageInfo must have returned a non-null value with an
                    // ApplicationInfo.
                    String sourceDir = packageInfo.applicationInfo.sourceDir;
                    // Only the four component flags are requested. If getPackageArchiveInfo
                    // returns null for a file it cannot parse, the next line throws
                    // NullPointerException and the cache stays unset.
                    PackageInfo sourceDirArchiveInfo = context.getPackageManager().getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);

                    // The parsed components and the PackageInfo itself all receive the installed
                    // package's ApplicationInfo, so they share that single instance.
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    if (sourceDirArchiveInfo.activities != null) {
                        for (ActivityInfo activityInfo : sourceDirArchiveInfo.activities) {
                            activityInfo.applicationInfo = applicationInfo;
                        }
                    }
                    if (sourceDirArchiveInfo.services != null) {
                        for (ServiceInfo serviceInfo : sourceDirArchiveInfo.services) {
                            serviceInfo.applicationInfo = applicationInfo;
                        }
                    }

                    if (sourceDirArchiveInfo.receivers != null) {
                        for (ActivityInfo receiverInfo : sourceDirArchiveInfo.receivers) {
                            receiverInfo.applicationInfo = applicationInfo;
                        }
                    }

                    if (sourceDirArchiveInfo.providers != null) {
                        for (ProviderInfo providerInfo : sourceDirArchiveInfo.providers) {
                            providerInfo.applicationInfo = applicationInfo;
                        }
                    }

                    sourceDirArchiveInfo.applicationInfo = applicationInfo;
                    // The local variable shadows the field, hence the class-qualified write. The
                    // field is published only after every component has been updated, so a
                    // fast-path reader never sees a half-updated PackageInfo.
                    HotUpdatePackageUtils.sourceDirArchiveInfo = sourceDirArchiveInfo;
                }
            }
        }
        return sourceDirArchiveInfo;
    }


    public static PackageInfo getHotUpdatePackageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5505fd7c5f40a54b99ddec27a8203283");
        if (result != null) {
            return (PackageInfo) result.result;
        }
        PackageInfo packageInfo;
        try {
            // The first load omits GET_META_DATA, so applicationInfo.metaData is normally null
            // afterwards. The next call then usually takes the metaData branch below and reloads
            // with GET_META_DATA and the extra true argument.
            if (hotUpdatePackageInfo == null) {
                synchronized (hotUpdateLock) {
                    if (hotUpdatePackageInfo == null) {
                        hotUpdatePackageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
                        TimeLogger.logWithTimestamp("getNewPackageInfo");
                    }
                }
            } else if (hotUpdatePackageInfo.applicationInfo == null) {
                Log.i(LOG_TAG, "getHotUpdatePackageArchiveInfo applicationInfo is null");
                // This reload runs outside hotUpdateLock, so concurrent callers may each reload,
                // and the last write wins.
                hotUpdatePackageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_ACTIVITIES |
                        PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA, true);
            } else if (hotUpdatePackageInfo.applicationInfo != null &&
                    hotUpdatePackageInfo.applicationInfo.metaData == null) {
                Log.i(LOG_TAG, "getHotUpdatePackageArchiveInfo applicationInfo meta is null");
                hotUpdatePackageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_ACTIVITIES |
                        PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA, true);
            }
            // The field is read once into packageInfo, and that is the value returned.
            packageInfo = hotUpdatePackageInfo;
        } catch (Throwable e) {
            // Any failure above, including one thrown by a reload, falls back to a plain reload
            // with only the component flags. An exception from this reload propagates to the
            // caller.
            e.printStackTrace();
            hotUpdatePackageInfo = ThanosHotUpdatePackageManagerUtils.getUsePackageArchiveInfo(PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
            packageInfo = hotUpdatePackageInfo;
        }
        return packageInfo;

    }

    public static ComponentInfo findComponentInfo(String name, int componentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(componentType)}, null, patchRedirect, true, "36841a404de2e3012efb5882e937df0a");
        if (result != null) {
            return (ComponentInfo) result.result;
        }
        // Looks only in the hot-update package. A null PackageInfo from it throws on the field
        // access below.
        PackageInfo packageInfo = HotUpdatePackageUtils.getHotUpdatePackageInfo();
        ComponentInfo[] componentInfos = null;
        // The default branch leaves componentInfos null, so an unknown type returns null.
        switch (componentType) {
            case ComponentType.TYPE_ACTIVITY:
                componentInfos = packageInfo.activities;
                break;
            case ComponentType.TYPE_SERVICE:
                componentInfos = packageInfo.services;
                break;
            case ComponentType.TYPE_RECEIVER:
                componentInfos = packageInfo.receivers;
                break;
            case ComponentType.TYPE_PROVIDER:
                componentInfos = packageInfo.providers;
                break;
            default:
        }
        if (componentInfos == null) {
            return null;
        }
        for (ComponentInfo componentInfo : componentInfos) {
            // Null entries are skipped. Names are compared with TextUtils.equals, so a null name
            // matches a component whose name is null, and the first match is used.
            if (componentInfo != null && TextUtils.equals(name, componentInfo.name)) {
                switch (componentType) {
                    case ComponentType.TYPE_ACTIVITY:
                        // A new info object is built from the match, so changes to the returned
                        // object's own fields do not alter the cached array entry.
                        return new ActivityInfo((ActivityInfo) componentInfo);
                    case ComponentType.TYPE_SERVICE:
                        return new ServiceInfo((ServiceInfo) componentInfo);
                    //receivers 信息同样保存到了 receivers 数组中
                    case ComponentType.TYPE_RECEIVER:
                        // Receivers are held as ActivityInfo objects, which is why they use the
                        // ActivityInfo copy constructor.
                        return new ActivityInfo((ActivityInfo) componentInfo);
                    case ComponentType.TYPE_PROVIDER:
                        return new ProviderInfo((ProviderInfo) componentInfo);
                    default:
                }
            }
        }
        return null;
    }

    public static ActivityInfo findActivityInfo(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, "a6273582df094d0fb0a4c8d69c191ed1");
        if (result != null) {
            return (ActivityInfo) result.result;
        }
        // Unlike findComponentInfo, this returns the cached ActivityInfo itself, so changes made
        // to it alter the shared hot-update PackageInfo.
        PackageInfo packageInfo = HotUpdatePackageUtils.getHotUpdatePackageInfo();
        if (packageInfo.activities == null) {
            return null;
        }
        for (ActivityInfo activity : packageInfo.activities) {
            if (TextUtils.equals(activity.name, name)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isTranslucent(ActivityInfo activityInfo, Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityInfo, resources}, null, patchRedirect, true, "38dc1afd6e4077a8aecfee618aea7b35");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A fresh Theme is created on every call, so applyStyle in the overload below never alters
        // an existing theme of these Resources.
        return isTranslucent(activityInfo, resources.newTheme());
    }

    public static boolean isTranslucent(ActivityInfo activityInfo, Resources.Theme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityInfo, theme}, null, patchRedirect, true, "ae8171c0be622e5152d42e87f70a599a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The three platform translucent themes are recognised by id alone, without touching the
        // theme.
        final boolean isTranslucent = activityInfo.getThemeResource() == android.R.style.Theme_Translucent
                || activityInfo.getThemeResource() == android.R.style.Theme_Translucent_NoTitleBar
                || activityInfo.getThemeResource() == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        if (isTranslucent) {
            return true;
        }

        // applyStyle with force true changes the theme passed in. Callers of the Resources
        // overload get a throwaway theme, while direct callers see their own theme changed.
        TypedValue translucentValue = new TypedValue();
        //noinspection ResourceType
        theme.applyStyle(activityInfo.getThemeResource(), true);
        // resolveAttribute follows references, and its resourceId is used below as the style to
        // read from. When the attribute is a plain value, resourceId is 0, and
        // obtainStyledAttributes then reads from the theme itself.
        theme.resolveAttribute(android.R.attr.windowIsTranslucent, translucentValue, true);
        int[] attr = { android.R.attr.windowIsTranslucent };
        TypedArray typedArray = theme.obtainStyledAttributes(
                translucentValue.resourceId, attr);
        // An absent attribute counts as not translucent.
        boolean windowIsTranslucent = typedArray.getBoolean(0, false);
        typedArray.recycle();
        return windowIsTranslucent;
    }

    public static Object invokeAndFixProcessNames(Object receiver, Method originMethod, Object[] originArgs) throws InvocationTargetException, IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, originMethod, originArgs}, null, patchRedirect, true, "eac7907fec0ca5120eb5dd0e6a37e194");
        if (result != null) {
            return result.result;
        }
        // The original method must return an ArrayList of RunningAppProcessInfo or null; any other
        // type makes this cast throw ClassCastException.
        @SuppressWarnings("unchecked")
        ArrayList<ActivityManager.RunningAppProcessInfo> processes = (ArrayList<ActivityManager.RunningAppProcessInfo>) originMethod.invoke(receiver,
                originArgs);
        if (processes == null) {
            return null;
        }
        // Each process name that IncrementComponentManager maps to a non-empty name is rewritten
        // in place, and the others keep their name. The same list object is returned.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String targetProcess = IncrementComponentManager.getIncrementProcess(process.processName);
            if (!TextUtils.isEmpty(targetProcess)) {
                process.processName = targetProcess;
            }
        }
        return processes;

    }

    public static String getProcessName(ComponentInfo componentInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentInfo}, null, patchRedirect, true, "ba00549c9d6b057bc0979760f352a475");
        if (result != null) {
            return (String) result.result;
        }
        String processName = componentInfo.processName;
        // A null or empty component processName falls back to the application's package name,
        // which is the platform's default process name.
        if (TextUtils.isEmpty(processName)) {
            processName = AppEnvironment.application.getPackageName();
        }
        return processName;
    }

    public static String getTargetProcessName(ComponentInfo componentInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentInfo}, null, patchRedirect, true, "237995c16d1854750638d8dc2561539b");
        if (result != null) {
            return (String) result.result;
        }
        String processName = getProcessName(componentInfo);
        String targetProcessName = IncrementComponentManager.resolveProcess(processName);
        // An empty resolution becomes a RuntimeException instead of a null return, so callers
        // never receive an empty target process name.
        if (TextUtils.isEmpty(targetProcessName)) {
            throw new RuntimeException("No matching real process found. targetProcessName is " + processName);
        }
        return targetProcessName;
    }
}
