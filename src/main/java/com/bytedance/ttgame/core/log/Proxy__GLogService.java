/*
 * Wraps one GLogService behind the IGLogService interface and runs every logging, upload and info
 * call through two stages before the real work. Each interface method first hands its boxed
 * arguments and its own identifier string to PatchProxy.proxy, together with the shared static
 * changeQuickRedirect. A non-null result ends the call there, and methods that return a value
 * return that result's payload. Otherwise the method reports entry to the wrapped service's
 * moduleApiMonitor, delegates with the same arguments, reports exit with identical descriptors,
 * and then returns the delegate's value. Overloads that share a name differ in the monitor only by
 * their parameter-type arrays.
 */
package com.bytedance.ttgame.core.log;

import android.content.Context;

import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance builds its own GLogService when it is constructed, so two proxies never share
 * delegate state through this class. Only changeQuickRedirect is shared across instances.
 */
public class Proxy__GLogService implements IGLogService {
    /**
     * It is static and public so it can be set from outside, and no code here assigns it. Every
     * method passes it to PatchProxy.proxy, so it acts as one switch for all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It is created eagerly and never reassigned in this class. Besides serving as the delegate,
     * it supplies moduleApiMonitor, so the enter and exit reports use the wrapped instance's
     * monitor rather than one owned here.
     */
    private GLogService proxy = new GLogService();

    /**
     * Returns the wrapped GLogService typed as the interface. Calls made on that object skip both
     * the PatchProxy check and the monitor enter and exit reports, so callers that need those
     * stages must call this class instead.
     */
    public IGLogService getProxy() {
        return this.proxy;
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void activeUploadLog(long startTime, long endTime, String scene, IGLogUploadCallback callback) {
        // The two long times are boxed as Long in parameter order. For example, startTime = 1000
        // and endTime = 5000 reach the redirect as {1000L, 5000L, scene, callback}. For a void
        // method only whether the result is null matters, and its value is discarded. A non-null
        // result also means the callback is never handed to the delegate, and this class never
        // invokes it itself.
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), scene, callback}, this, changeQuickRedirect, false, "e35324d95866e07bdd079785409b90bd") != null) {
            return;
        }
        // Entry is reported only after the redirect has declined, so the monitor sees only calls
        // that actually reach the delegate. These descriptor strings match the exit call field for
        // field and should be changed together with it.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "activeUploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
        this.proxy.activeUploadLog(startTime, endTime, scene, callback);
        // No try or finally surrounds the delegate call. If activeUploadLog throws, the exception
        // propagates to the caller and this exit report is not made. The same holds in every
        // method below.
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "activeUploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void clearPathInfo(String moduleName, String currentStep) {
        // Both strings pass through unchanged, including null, and the redirect receives them in
        // parameter order with moduleName first.
        if (PatchProxy.proxy(new Object[]{moduleName, currentStep}, this, changeQuickRedirect, false, "5b40b5f2e008fe72d99c57f68814a467") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "clearPathInfo", new String[]{"java.lang.String", "java.lang.String"}, "void");
        // Delegates with the original arguments. Nothing in this class validates or normalizes
        // moduleName or currentStep before they reach GLogService.
        this.proxy.clearPathInfo(moduleName, currentStep);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "clearPathInfo", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void cloudCollect() {
        // With no parameters, the redirect gets an empty Object[] and the monitor gets an empty
        // type array, so the identifier string alone tells this call apart at the redirect.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c8046b1d8fea435936ec9bd8c49e422") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "cloudCollect", new String[0], "void");
        this.proxy.cloudCollect();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "cloudCollect", new String[0], "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void d(String tag, GLogPathData gLogPathData) {
        // This overload and d(String, String) share the name d, so the monitor descriptors below
        // differ only in their second parameter type. If a parameter type changes, update the
        // boxed array, both type arrays and the delegate call together.
        if (PatchProxy.proxy(new Object[]{tag, gLogPathData}, this, changeQuickRedirect, false, "01a9f5d51cd13bd02c130c3d779a10b0") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.d(tag, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void d(String tag, String msg) {
        // Strings need no boxing, so the argument array is simply {tag, msg}. A redirect returning
        // any non-null result suppresses this debug line entirely.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "a549bddbdf3564e3b9af7ff7fc70eb14") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String", "java.lang.String"}, "void");
        this.proxy.d(tag, msg);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void e(String tag, String msg) {
        // This uses the same gate as the other levels: a non-null redirect result stops the call
        // before the monitor or the delegate sees it.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "36a6b2edf94f68f6b7366511a5cd7c9d") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String"}, "void");
        this.proxy.e(tag, msg);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void e(String tag, String msg, Throwable tr) {
        // The Throwable travels as a plain object in the argument array. It is not inspected or
        // rethrown here, only forwarded to GLogService.e.
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, "f1799a8e6b6fd2eb87dd26225580489f") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
        this.proxy.e(tag, msg, tr);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void e(String tag, Throwable tr) {
        // The parameter order is tag, then throwable, and the type array below records
        // java.lang.Throwable second. That entry is what separates this overload from e(String,
        // String) in the monitor.
        if (PatchProxy.proxy(new Object[]{tag, tr}, this, changeQuickRedirect, false, "1c8d058c4e09b2b957afb0d584dbcb02") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.Throwable"}, "void");
        this.proxy.e(tag, tr);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void e(String tag, Throwable tr, GLogPathData gLogPathData) {
        // Its type array is {String, Throwable, GLogPathData}. It differs from e(String, String,
        // GLogPathData) further down only in the middle entry.
        if (PatchProxy.proxy(new Object[]{tag, tr, gLogPathData}, this, changeQuickRedirect, false, "be083229102e93ec5b735dd7f269c36e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.e(tag, tr, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void e(String tag, String msg, Throwable tr, GLogPathData gLogPathData) {
        // This is the widest error overload, with four arguments placed in declaration order.
        // Every other e overload takes a subset of these parameters, but each is forwarded to its
        // own matching delegate method rather than to this one.
        if (PatchProxy.proxy(new Object[]{tag, msg, tr, gLogPathData}, this, changeQuickRedirect, false, "75454ed3bbbab40c85dfde1449a5be50") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.e(tag, msg, tr, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public JSONObject getDGCommonInfo() {
        // Value-returning methods keep the result object so that its payload can be returned. A
        // non-null result whose result field is null makes this method return null without calling
        // the delegate. A payload of another type fails the cast with a ClassCastException.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "22164265734082ef90d8c5b58ab0279b");
        if (result != null) {
            return (JSONObject) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGCommonInfo", new String[0], "org.json.JSONObject");
        // The delegate's return value is held in a local so that the exit report can run after the
        // call and before the value is returned.
        JSONObject dGCommonInfo = this.proxy.getDGCommonInfo();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGCommonInfo", new String[0], "org.json.JSONObject");
        return dGCommonInfo;
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public JSONObject getDGInfoShowInUI() {
        // The same result rules as getDGCommonInfo apply here. The cast to JSONObject is checked
        // only when it runs, not at compile time.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "08f8395f14ceb62cdd3a01ea1df49ac5");
        if (result != null) {
            return (JSONObject) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGInfoShowInUI", new String[0], "org.json.JSONObject");
        JSONObject dGInfoShowInUI = this.proxy.getDGInfoShowInUI();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGInfoShowInUI", new String[0], "org.json.JSONObject");
        return dGInfoShowInUI;
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public JSONObject getDGModuleInfo(boolean isModuleBackground, Map map) {
        // The boolean reaches the redirect as a Byte, 1 for true and 0 for false, not as a
        // Boolean. For example, isModuleBackground = true arrives as (byte) 1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isModuleBackground ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, "ccd3344886306e15c0f48b2a31b76e80");
        if (result != null) {
            return (JSONObject) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGModuleInfo", new String[]{"boolean", "java.util.Map"}, "org.json.JSONObject");
        // The map is passed on as the same reference the caller supplied, and this class makes no
        // copy. The raw Map type means no key or value types are checked at this layer.
        JSONObject dGModuleInfo = this.proxy.getDGModuleInfo(isModuleBackground, map);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGModuleInfo", new String[]{"boolean", "java.util.Map"}, "org.json.JSONObject");
        return dGModuleInfo;
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public String getLogDirPath() {
        // The redirect payload is cast to String. A non-null result carrying null yields a null
        // path even though the delegate was never consulted.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "46ab0b0fcd0f1f10996169330c7983f0");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getLogDirPath", new String[0], "java.lang.String");
        String logDirPath = this.proxy.getLogDirPath();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getLogDirPath", new String[0], "java.lang.String");
        return logDirPath;
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void header(int level, String tag, String msg) {
        // The int level is boxed as an Integer, so header(4, tag, msg) reaches the redirect as
        // {Integer 4, tag, msg}. The monitor records its type as the primitive name int, not the
        // boxed class.
        if (PatchProxy.proxy(new Object[]{new Integer(level), tag, msg}, this, changeQuickRedirect, false, "724c8c30dd830c0145244a537ed86476") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "header", new String[]{"int", "java.lang.String", "java.lang.String"}, "void");
        this.proxy.header(level, tag, msg);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "header", new String[]{"int", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void i(String tag, GLogPathData gLogPathData) {
        // This is one of three i overloads. Its argument array has the same length as the one in
        // i(String, String), so at the redirect only the identifier string tells the two apart.
        if (PatchProxy.proxy(new Object[]{tag, gLogPathData}, this, changeQuickRedirect, false, "47ebedbdc158c0068cd4aac6ceeb0d20") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.i(tag, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void i(String tag, String msg) {
        // This wrapper applies no filtering of its own, so every call the redirect does not stop
        // reaches GLogService.i.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "67ee0d3a810df086b6c6059a417e6b6c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String", "java.lang.String"}, "void");
        this.proxy.i(tag, msg);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void init(Context context, boolean isDebug, boolean isI18nFlavor, int level) {
        // Both flags are boxed as Byte 1/0 and level as an Integer, in parameter order. For
        // example, (ctx, true, false, 2) arrives as {ctx, 1, 0, 2}.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isDebug ? (byte) 1 : (byte) 0), new Byte(isI18nFlavor ? (byte) 1 : (byte) 0), new Integer(level)}, this, changeQuickRedirect, false, "0b2131a983fe7306e8b6092474632043") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "init", new String[]{"android.content.Context", "boolean", "boolean", "int"}, "void");
        // The context, flags and level go through untouched, and this wrapper stores none of them.
        // Later calls therefore rely entirely on whatever state GLogService keeps.
        this.proxy.init(context, isDebug, isI18nFlavor, level);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "init", new String[]{"android.content.Context", "boolean", "boolean", "int"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void v(String tag, GLogPathData gLogPathData) {
        // This follows the same pattern as the d and i overloads that take GLogPathData, and the
        // path data object is forwarded by reference.
        if (PatchProxy.proxy(new Object[]{tag, gLogPathData}, this, changeQuickRedirect, false, "d1d70f32bc9d0af92732bec10d1f99fd") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.v(tag, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void v(String tag, String msg) {
        // The verbose text overload has the same two-string argument array as d, e, i and w with
        // (String, String). Each of those still reaches only its own delegate method, through its
        // own identifier string.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "ef3d8af5c846bb11860636cf6d4a18ce") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String", "java.lang.String"}, "void");
        this.proxy.v(tag, msg);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, GLogPathData gLogPathData) {
        // This is the warning counterpart of v(String, GLogPathData), and the monitor descriptor
        // names w with a GLogPathData second parameter.
        if (PatchProxy.proxy(new Object[]{tag, gLogPathData}, this, changeQuickRedirect, false, "66f92c62e2bd94a6ad8c144cba45d06c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.w(tag, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, String msg) {
        // A non-null redirect result drops this warning before it reaches the monitor or
        // GLogService.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "d8bd245e50e72f9f8577492e75a17b95") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String"}, "void");
        this.proxy.w(tag, msg);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void d(String tag, String msg, GLogPathData gLogPathData) {
        // This three-argument d overload combines a message with path data. The boxed array, the
        // two type arrays and the delegate call all keep the order tag, msg, gLogPathData.
        if (PatchProxy.proxy(new Object[]{tag, msg, gLogPathData}, this, changeQuickRedirect, false, "cf8f8401525a5af428792b72b25883f6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.d(tag, msg, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void e(String tag, String msg, GLogPathData gLogPathData) {
        // Its type array ends in GLogPathData where e(String, String, Throwable) ends in
        // Throwable. Both have three entries, so a change to either must keep that last entry
        // accurate.
        if (PatchProxy.proxy(new Object[]{tag, msg, gLogPathData}, this, changeQuickRedirect, false, "415398bb50fc0f57afae5bd71d096742") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.e(tag, msg, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void i(String tag, String msg, GLogPathData gLogPathData) {
        // This is the third i overload. Its descriptor has three entries, which distinguishes it
        // in the monitor from the two-argument forms above.
        if (PatchProxy.proxy(new Object[]{tag, msg, gLogPathData}, this, changeQuickRedirect, false, "36415f1963d893fe69b48e2e2143651d") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.i(tag, msg, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void v(String tag, String msg, GLogPathData gLogPathData) {
        // This mirrors i(String, String, GLogPathData) at the verbose level, with the same
        // argument order and the same forwarding by reference.
        if (PatchProxy.proxy(new Object[]{tag, msg, gLogPathData}, this, changeQuickRedirect, false, "708e3a73e8b020a1275985f24be74e9e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.v(tag, msg, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, String msg, GLogPathData gLogPathData) {
        // The warning overload with message and path data follows the same argument order, tag,
        // msg, gLogPathData, as the d, e, i and v versions above.
        if (PatchProxy.proxy(new Object[]{tag, msg, gLogPathData}, this, changeQuickRedirect, false, "114ab82025a6135adca9da3a9fc3fdd9") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.w(tag, msg, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, Throwable tr) {
        // The throwable is forwarded without a message. The type array records java.lang.Throwable
        // second, which separates this overload from w(String, String) in the monitor.
        if (PatchProxy.proxy(new Object[]{tag, tr}, this, changeQuickRedirect, false, "97671fed7faf457eec820f1743ad1fcb") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.Throwable"}, "void");
        this.proxy.w(tag, tr);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, Throwable tr, GLogPathData gLogPathData) {
        // Its type array is {String, Throwable, GLogPathData}, the warning counterpart of
        // e(String, Throwable, GLogPathData) further up.
        if (PatchProxy.proxy(new Object[]{tag, tr, gLogPathData}, this, changeQuickRedirect, false, "b6f530074dca12b41c351bb2c8e298a5") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.w(tag, tr, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, String msg, Throwable tr) {
        // Three objects go to the redirect in the order tag, msg, tr. The matching error overload
        // e(String, String, Throwable) uses the same layout.
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, "77203da665ac41100e1bb012be4924b8") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
        this.proxy.w(tag, msg, tr);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.log.IGLogService
    public void w(String tag, String msg, Throwable tr, GLogPathData gLogPathData) {
        // This is the widest warning overload, with four arguments. Like its error counterpart, it
        // has its own delegate method, and the narrower w overloads do not route through it.
        if (PatchProxy.proxy(new Object[]{tag, msg, tr, gLogPathData}, this, changeQuickRedirect, false, "9ffbf218924a362aa4abf712719436eb") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        this.proxy.w(tag, msg, tr, gLogPathData);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }
}
