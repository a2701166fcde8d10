/*
 * Wraps a ThanosService so that every IThanosService call made through this class first passes a
 * PatchProxy redirect check and, if the call is not redirected, is reported to the service's
 * moduleApiMonitor before and after being delegated. Each method packs its arguments into an
 * Object array, boxing booleans as Byte 1 or 0 and ints as Integer. It passes that array to
 * PatchProxy.proxy together with the static changeQuickRedirect and a per-method string constant.
 * A non-null PatchProxyResult means the call was handled there: void methods return at once, and
 * value methods return the result's payload. Otherwise the method calls onProxyApiEnter, forwards
 * the same arguments unchanged to the wrapped ThanosService, calls onProxyApiExit with an
 * identical description, and returns the service's value. The only state is the static redirect
 * hook, shared by all instances, and the per-instance ThanosService.
 */
package com.bytedance.ttgame.module.thanos.impl;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class Proxy__ThanosService implements IThanosService {
    /**
     * Static, so a single assignment changes the redirect check for every instance of this class
     * at once, and every method below reads it on each call rather than caching it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly with each wrapper, so two wrappers delegate to two separate ThanosService
     * objects. Every forwarded call and both monitor notifications of a call go through this one
     * instance, reached as proxy and proxy.moduleApiMonitor.
     */
    private ThanosService proxy = new ThanosService();

    /**
     * Hands back the wrapped ThanosService itself under the interface type. Calls made on the
     * returned object skip both the PatchProxy check and the enter and exit monitor notifications
     * that this class adds.
     */
    public IThanosService getProxy() {
        return this.proxy;
    }

    /**
     * Six-argument overload. The activity, package info and callback go into the array as they
     * are, while the three flags are stored as Byte objects: firstFlag true, secondFlag false and
     * thirdFlag true give Byte 1, Byte 0 and Byte 1 at indexes 1, 2 and 5. The array order follows
     * the parameter order, as does the type-name list given to the monitor.
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(android.app.Activity activity, boolean firstFlag, boolean secondFlag, ThanosPackageInfo packageInfo, IDownloadAndInstallCallback callback, boolean thirdFlag) {
        Object[] args = new Object[6];
        args[0] = activity;
        // The ternary maps true to 1 and false to 0, so the redirect sees a Byte at this index,
        // not a Boolean.
        args[1] = new Byte(firstFlag ? (byte) 1 : (byte) 0);
        args[2] = new Byte(secondFlag ? (byte) 1 : (byte) 0);
        args[3] = packageInfo;
        args[4] = callback;
        args[5] = new Byte(thirdFlag ? (byte) 1 : (byte) 0);
        // Any non-null result means the redirect took the call. Its payload is ignored because the
        // method returns void, and neither the monitor nor the wrapped service is touched.
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "fe7e890e6aa82bc2fec871f8426a31f4") != null) {
            return;
        }

        // The monitor receives a module tag, the interface and implementation class names, the
        // method name, the parameter type names in declaration order and the return type name. The
        // type list is what tells this call apart from the four-argument overload, which shares
        // the method name.
        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"android.app.Activity", "boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback", "boolean"}, "void");
        // Forwarded with the arguments unchanged. If this call throws, the exception leaves the
        // method before onProxyApiExit runs, so the monitor gets an enter with no matching exit.
        this.proxy.downloadAndHotUpdateInstallForOwnRule(activity, firstFlag, secondFlag, packageInfo, callback, thirdFlag);
        // Repeats the enter call's description word for word, so the enter and exit records for
        // one call differ only in which hook receives them.
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"android.app.Activity", "boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback", "boolean"}, "void");
    }

    /**
     * Four-argument overload without an activity. The flags sit at indexes 0 and 1 here, so the
     * redirect receives a different array layout than the six-argument form, along with a
     * different constant string.
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(boolean firstFlag, boolean secondFlag, ThanosPackageInfo packageInfo, IDownloadAndInstallCallback callback) {
        Object[] args = new Object[4];
        args[0] = new Byte(firstFlag ? (byte) 1 : (byte) 0);
        args[1] = new Byte(secondFlag ? (byte) 1 : (byte) 0);
        args[2] = packageInfo;
        args[3] = callback;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "b29ba55fa4d57db7d26e6ffeccbf4ff8") != null) {
            return;
        }

        // The parameter-type list has four entries here, which separates this overload from the
        // six-entry one in the monitor's records.
        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback"}, "void");
        this.proxy.downloadAndHotUpdateInstallForOwnRule(firstFlag, secondFlag, packageInfo, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback"}, "void");
    }

    /**
     * No arguments, so an empty array is passed to the redirect. A non-null result is returned
     * after a cast to String: a payload that is not a String throws ClassCastException, while a
     * null payload is returned as null.
     */
    @Override
    public String getBaseApkIdentityV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "3728d2aeed955735f0e1e08b6956e604");
        if (result != null) {
            return (String)result.result;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[0], "java.lang.String");
        // Held in a local so that onProxyApiExit runs after the value is obtained and before it is
        // returned.
        String baseApkIdentity = this.proxy.getBaseApkIdentityV2();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[0], "java.lang.String");
        return baseApkIdentity;
    }

    /**
     * Returns a primitive int, so the redirect's payload is kept as an Object and unboxed only
     * after the branch. For example, a payload of Integer 42 returns 42. A null payload fails the
     * unboxing with NullPointerException, and a non-Integer payload fails it with
     * ClassCastException.
     */
    @Override
    public int getBaseVersionCodeV2() {
        Object patchedValue;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "e7ac280926e64f45ed053127b7401de7");
        if(result != null) {
            patchedValue = result.result;
        }
        else {
            // Unlike the String getters, this path returns from inside the else branch. The
            // unboxing at the end is reached only when the redirect supplied the value.
            this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[0], "int");
            int baseVersionCode = this.proxy.getBaseVersionCodeV2();
            this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[0], "int");
            return baseVersionCode;
        }

        return ((Integer)patchedValue).intValue();
    }

    /**
     * Same shape as getBaseApkIdentityV2. A redirect payload is returned cast to String; otherwise
     * the wrapped service's value is returned between enter and exit notifications that declare
     * java.lang.String as the return type.
     */
    @Override
    public String getBaseVersionNameV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "6dc61c05723051d3c097aa73f7cb7a58");
        if (result != null) {
            return (String)result.result;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[0], "java.lang.String");
        String baseVersionName = this.proxy.getBaseVersionNameV2();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[0], "java.lang.String");
        return baseVersionName;
    }

    /**
     * The redirect result, when present, wins outright. The wrapped service is consulted only when
     * PatchProxy.proxy returns null, and its String comes back after the exit notification.
     */
    @Override
    public String getCurrentApkIdentityV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "36b6905102af0e086baf5b64137e5e93");
        if (result != null) {
            return (String)result.result;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[0], "java.lang.String");
        String currentApkIdentity = this.proxy.getCurrentApkIdentityV2();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[0], "java.lang.String");
        return currentApkIdentity;
    }

    /**
     * The redirect's payload is cast to android.content.Context, so a redirected implementation
     * must supply a Context or null. The normal path returns whatever the wrapped service reports,
     * without any check.
     */
    @Override
    public android.content.Context getCurrentApplicationContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "e3a446ea8584a9e5883bc650e9838f82");
        if (result != null) {
            return (android.content.Context)result.result;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApplicationContext", new String[0], "android.content.Context");
        android.content.Context applicationContext = this.proxy.getCurrentApplicationContext();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApplicationContext", new String[0], "android.content.Context");
        return applicationContext;
    }

    /**
     * Mirrors getBaseVersionCodeV2. A redirected payload of Integer 7 is unboxed to 7 after the
     * branch, while the normal path returns the service's int from inside the else branch.
     */
    @Override
    public int getCurrentVersionCodeV2() {
        Object patchedValue;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "dd01f7a9a2f0b17d0d4f4a1e0939f257");
        if(result != null) {
            patchedValue = result.result;
        }
        else {
            this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[0], "int");
            int currentVersionCode = this.proxy.getCurrentVersionCodeV2();
            this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[0], "int");
            return currentVersionCode;
        }

        return ((Integer)patchedValue).intValue();
    }

    /**
     * A redirected payload is cast to String and returned directly. Otherwise the service's value
     * is captured between the two monitor calls, whose return-type entry is java.lang.String.
     */
    @Override
    public String getCurrentVersionNameV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "9c52e8167ac84f6d7e7f4fdd21b42ad6");
        if (result != null) {
            return (String)result.result;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[0], "java.lang.String");
        String currentVersionName = this.proxy.getCurrentVersionNameV2();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[0], "java.lang.String");
        return currentVersionName;
    }

    /**
     * The context is the only argument and sits at index 0 of a one-element array. When the
     * redirect returns non-null, the wrapped service never sees the context.
     */
    @Override
    public void killAppDuringThanos(android.content.Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "9d6fc1c0e24c22475de0cdfb2c75693f") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppDuringThanos", new String[]{"android.content.Context"}, "void");
        this.proxy.killAppDuringThanos(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppDuringThanos", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Stores the result in a local only to test it. Any non-null result ends the call and its
     * payload is discarded; otherwise the no-argument call is forwarded between the two monitor
     * notifications.
     */
    @Override
    public void killAppV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "bc078705f0568b1814b9e3dec2db878c");
        if (result != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppV2", new String[0], "void");
        this.proxy.killAppV2();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppV2", new String[0], "void");
    }

    /**
     * Forwards the context unchanged. The monitor's parameter list names android.content.Context
     * as its single entry and void as the return type.
     */
    @Override
    public void killHunterProcess(android.content.Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "1f15963d78f9178505c4971514865cc4") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killHunterProcess", new String[]{"android.content.Context"}, "void");
        this.proxy.killHunterProcess(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killHunterProcess", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Both arguments keep their declaration order, context at index 0 and subName at index 1. A
     * null subName is placed in the array and forwarded as is, since nothing here checks it.
     */
    @Override
    public void killProcessBySubName(android.content.Context context, String subName) {
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = subName;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "57bdef0decf5b46e70704cb377733f98") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killProcessBySubName", new String[]{"android.content.Context", "java.lang.String"}, "void");
        this.proxy.killProcessBySubName(context, subName);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killProcessBySubName", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * File overload. The monitor's parameter list, java.io.File, is what distinguishes it from the
     * String overload below, which shares the method name.
     */
    @Override
    public void overwriteInstallV2(File apkFile) {
        Object[] args = new Object[1];
        args[0] = apkFile;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "c138f52b2b19db20e22dd718aeb213ac") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.io.File"}, "void");
        this.proxy.overwriteInstallV2(apkFile);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.io.File"}, "void");
    }

    /**
     * String-path overload with its own constant string for the redirect. The path reaches the
     * wrapped service unchanged, including when it is null or empty.
     */
    @Override
    public void overwriteInstallV2(String apkPath) {
        Object[] args = new Object[1];
        args[0] = apkPath;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "7c0bff321e3730a4e055d4f00cad5bb6") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.lang.String"}, "void");
        this.proxy.overwriteInstallV2(apkPath);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.lang.String"}, "void");
    }

    /**
     * The callback is forwarded, not invoked, here. When the redirect handles the call, this
     * method does nothing further with the callback, so any notification to it depends on the
     * redirected code.
     */
    @Override
    public void queryForOwnRule(IRuleRequestCallback callback) {
        Object[] args = new Object[1];
        args[0] = callback;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "c9812d1550d363be8829ec5a5d66bae7") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback"}, "void");
        this.proxy.queryForOwnRule(callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback"}, "void");
    }

    /**
     * The path is boxed into a one-element array for the redirect and otherwise passed straight
     * through, with java.lang.String as the only entry in the monitor's type list.
     */
    @Override
    public void replaceInstallForOwnRule(String path) {
        Object[] args = new Object[1];
        args[0] = path;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "ff216bbbf5970e9563d6729cd6473154") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "replaceInstallForOwnRule", new String[]{"java.lang.String"}, "void");
        this.proxy.replaceInstallForOwnRule(path);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "replaceInstallForOwnRule", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Takes no arguments and returns nothing. A non-null redirect result short-circuits it;
     * otherwise the wrapped service's cache reset runs between the enter and exit notifications.
     */
    @Override
    public void resetThanosCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "736ec8bbac8fc7e1d06c47146245d43c");
        if (result != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "resetThanosCacheDir", new String[0], "void");
        this.proxy.resetThanosCacheDir();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "resetThanosCacheDir", new String[0], "void");
    }

    /**
     * The same no-argument void pattern. The redirect check comes first, so a redirected call
     * produces no monitor records at all.
     */
    @Override
    public void restartAppForOwnRule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "0a988abe6ae6ad92981ad429c52c7da2");
        if (result != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppForOwnRule", new String[0], "void");
        this.proxy.restartAppForOwnRule();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppForOwnRule", new String[0], "void");
    }

    /**
     * Forwards to the wrapped service's restartAppV2 only when PatchProxy.proxy returns null. The
     * monitor is told about the call on both sides of the delegation, unless the delegation
     * throws.
     */
    @Override
    public void restartAppV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "47316f62915ba3fb6593e551e8de466e");
        if (result != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppV2", new String[0], "void");
        this.proxy.restartAppV2();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppV2", new String[0], "void");
    }

    /**
     * Seven arguments. The two ints are boxed with new Integer at indexes 1 and 2, so firstValue 3
     * and secondValue 5 become Integer 3 and Integer 5. The three strings keep their positions at
     * 3, 4 and 6, around the listener at 5.
     */
    @Override
    public void showNewCheckDialogV2WithCustomUI(android.app.Activity activity, int firstValue, int secondValue, String firstText, String secondText, DialogNewListener listener, String thirdText) {
        Object[] args = new Object[7];
        args[0] = activity;
        args[1] = new Integer(firstValue);
        args[2] = new Integer(secondValue);
        args[3] = firstText;
        args[4] = secondText;
        args[5] = listener;
        args[6] = thirdText;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "9e6c76f000a8b9a65ed6e32b460ad4cc") != null) {
            return;
        }

        // The type list gives int twice and java.lang.String three times, in the same order as the
        // arguments, so the monitor record reflects the full signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "showNewCheckDialogV2WithCustomUI", new String[]{"android.app.Activity", "int", "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener", "java.lang.String"}, "void");
        this.proxy.showNewCheckDialogV2WithCustomUI(activity, firstValue, secondValue, firstText, secondText, listener, thirdText);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "showNewCheckDialogV2WithCustomUI", new String[]{"android.app.Activity", "int", "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener", "java.lang.String"}, "void");
    }

    /**
     * Two-argument form taking a ThanosTaskLifecycleCallbacksWrapper. The V2 and V3 methods below
     * take their own callback wrapper types, and each overload passes its own constant string to
     * the redirect.
     */
    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks) {
        Object[] args = new Object[2];
        args[0] = upgradeInfo;
        args[1] = callbacks;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "9498274770f790bf5072155226be92a0") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        this.proxy.startUpgradeForOwnRule(upgradeInfo, callbacks);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
    }

    /**
     * Adds a boolean boxed as Byte at index 2, so flag false becomes Byte 0. The monitor's type
     * list gains a trailing boolean entry that separates it from the two-argument form.
     */
    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks, boolean flag) {
        Object[] args = new Object[3];
        args[0] = upgradeInfo;
        args[1] = callbacks;
        args[2] = new Byte(flag ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "dfb7245389893b5d47f15103f855eef3") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper", "boolean"}, "void");
        this.proxy.startUpgradeForOwnRule(upgradeInfo, callbacks, flag);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper", "boolean"}, "void");
    }

    /**
     * Same layout as the two-argument startUpgradeForOwnRule, but the callback at index 1 is a
     * ThanosTaskLifecycleCallbacksWrapperV2, and that type name is reported to the monitor.
     */
    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
        Object[] args = new Object[2];
        args[0] = upgradeInfo;
        args[1] = callbacks;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "ba57a67a9541925efb61d002e9893341") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
        this.proxy.startUpgradeForOwnRuleV2(upgradeInfo, callbacks);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
    }

    /**
     * Three-argument V2 form. The flag becomes Byte 1 for true or Byte 0 for false at index 2, and
     * all three arguments are forwarded unchanged.
     */
    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks, boolean flag) {
        Object[] args = new Object[3];
        args[0] = upgradeInfo;
        args[1] = callbacks;
        args[2] = new Byte(flag ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "f7a2a4ba7fc1cc9c14c556072c5aac15") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2", "boolean"}, "void");
        this.proxy.startUpgradeForOwnRuleV2(upgradeInfo, callbacks, flag);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2", "boolean"}, "void");
    }

    /**
     * V3 form whose callback parameter is the interface IThanosTaskLifecycleCallbacksWrapperV3
     * rather than a wrapper class. It is forwarded by reference as with the other forms.
     */
    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
        Object[] args = new Object[2];
        args[0] = upgradeInfo;
        args[1] = callbacks;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "c00c807b7ca9504bdc0e1393e3773903") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
        this.proxy.startUpgradeForOwnRuleV3(upgradeInfo, callbacks);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
    }

    /**
     * Three-argument V3 form. It follows the same boxing as the other flag-taking start methods,
     * with the flag at index 2 and boolean as the last monitor type entry.
     */
    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks, boolean flag) {
        Object[] args = new Object[3];
        args[0] = upgradeInfo;
        args[1] = callbacks;
        args[2] = new Byte(flag ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "7df0c2190011aa827a6087bb2ba6c13d") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3", "boolean"}, "void");
        this.proxy.startUpgradeForOwnRuleV3(upgradeInfo, callbacks, flag);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3", "boolean"}, "void");
    }

    /**
     * No arguments. A non-null redirect result ends the call; otherwise the stop request reaches
     * the wrapped service between the monitor's enter and exit calls.
     */
    @Override
    public void stopUpgradeProcessDuringPreload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, Proxy__ThanosService.changeQuickRedirect, false, "e39533a718c461bcc63e163c10f4114e");
        if (result != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "stopUpgradeProcessDuringPreload", new String[0], "void");
        this.proxy.stopUpgradeProcessDuringPreload();
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "stopUpgradeProcessDuringPreload", new String[0], "void");
    }

    /**
     * Three strings at indexes 0 to 2 and the flag at index 3, boxed as Byte, so with flag true
     * the array ends in Byte 1. The strings are forwarded unchanged, null included.
     */
    @Override
    public void thanosInitV2(String firstValue, String secondValue, String thirdValue, boolean flag) {
        Object[] args = new Object[4];
        args[0] = firstValue;
        args[1] = secondValue;
        args[2] = thirdValue;
        args[3] = new Byte(flag ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "c491c353e6c398dfa1abeb9de9327250") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosInitV2", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        this.proxy.thanosInitV2(firstValue, secondValue, thirdValue, flag);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosInitV2", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    /**
     * The task and its callbacks go to the redirect as a two-element array and, when not
     * redirected, to the wrapped service in the same order.
     */
    @Override
    public void thanosStartV2(UpgradeHandleTaskWrapper task, ThanosTaskLifecycleCallbacksWrapper callbacks) {
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = callbacks;
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "5a4814a612c5f88634480cd6405a0ec0") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        this.proxy.thanosStartV2(task, callbacks);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
    }

    /**
     * Mixes both boxing rules: value goes in as Integer at index 2 and flag as Byte at index 4.
     * For example, value 2 with flag true gives Integer 2 and Byte 1, while the activity, task and
     * listener keep indexes 0, 1 and 3.
     */
    @Override
    public void thanosStartV2WithCustomUI(android.app.Activity activity, UpgradeHandleTaskWrapper task, int value, IDefaultUIUpgradeListenerWrapper listener, boolean flag) {
        Object[] args = new Object[5];
        args[0] = activity;
        args[1] = task;
        args[2] = new Integer(value);
        args[3] = listener;
        args[4] = new Byte(flag ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(args, this, Proxy__ThanosService.changeQuickRedirect, false, "a5edad61c3bde8f6ecabbd86f4968166") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2WithCustomUI", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "int", "com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper", "boolean"}, "void");
        // Forwards the primitive value and flag, not their boxed copies. The boxing exists only
        // for the redirect array.
        this.proxy.thanosStartV2WithCustomUI(activity, task, value, listener, flag);
        this.proxy.moduleApiMonitor.onProxyApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2WithCustomUI", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "int", "com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper", "boolean"}, "void");
    }
}
