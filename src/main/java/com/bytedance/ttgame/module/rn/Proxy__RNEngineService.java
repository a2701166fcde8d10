/*
 * Implements IRNEngineService by wrapping one RNEngineService and passing every call through two
 * layers before it reaches that instance. Each method first offers its arguments, in declaration
 * order, to PatchProxy.proxy along with the static changeQuickRedirect and a key string of its
 * own. Booleans go in as bytes 1 or 0 and ints as Integer objects. A non-null result from that
 * hook ends the call at once, and its payload becomes the return value for non-void methods.
 * Otherwise the method reports entry to the delegate's moduleApiMonitor, calls the same-named
 * method on the delegate, reports exit, and returns the delegate's value unchanged. The delegate
 * is the only instance state and is shared by every method.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Proxy__RNEngineService implements IRNEngineService {
    /**
     * Static handle passed unchanged as the third argument of every PatchProxy.proxy call in this
     * class, so it is shared by all instances of the wrapper; nothing in this class assigns it, so
     * whatever value it holds comes from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single implementation every interface method forwards to, created eagerly so each
     * wrapper owns its own RNEngineService. It also owns moduleApiMonitor, so the enter and exit
     * notifications always go to this instance's monitor rather than to any shared one.
     */
    private RNEngineService proxy = new RNEngineService();

    /**
     * Hands out the raw delegate typed as the interface. Calls made on the returned object skip
     * both the patch hook and the enter and exit monitor notifications that every method below
     * adds, so callers that need those must keep using the wrapper itself.
     */
    public IRNEngineService getProxy() {
        return this.proxy;
    }

    /**
     * This is the pattern every void method here follows: any non-null PatchProxy result means the
     * call has been handled, so the method returns before touching the monitor or the delegate.
     * Otherwise the name and manager pass through unchanged to the delegate, bracketed by enter
     * and exit notifications.
     */
    @Override
    public void addGeckoBundleManager(String name, GeckoBundleManager geckoBundleManager) {
        // The argument array mirrors the parameter list in order, and the key string is specific
        // to this method, so the hook can tell which wrapper and which arguments it is being
        // offered.
        if (PatchProxy.proxy(new Object[]{name, geckoBundleManager}, this, changeQuickRedirect, false, "e83f6f4648559a81dac405c456f42afe") != null) {
            return;
        }
        // The descriptor holds the module tag, interface name, implementation class name, method
        // name, parameter type names in declaration order and return type name. The exit call
        // repeats it field for field, so a monitor can pair the two notifications.
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
        // Runs only after the entry notification, so a monitor that times or counts calls sees the
        // start of the delegate's work before it begins.
        this.proxy.addGeckoBundleManager(name, geckoBundleManager);
        // Reached only when the delegate returns normally. An exception thrown by the delegate
        // propagates out of this method with no exit notification, and a monitor that pairs enter
        // with exit will then see an unmatched entry.
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
    }

    /**
     * This is the pattern every value-returning method here follows. A non-null patch result is
     * unboxed and returned in place of the delegate's answer, so its payload must be a non-null
     * Boolean. Otherwise the cast throws ClassCastException or the unboxing throws
     * NullPointerException before anything else runs.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, "31b2b86bfc052fa0bb57fec4985f3bb5");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        // The delegate's answer is held in a local so the exit notification fires after the
        // delegate has finished but before the value leaves this method.
        boolean appOpenMarketUrl = this.proxy.appOpenMarketUrl(activity, url);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        return appOpenMarketUrl;
    }

    /**
     * This overload adds createParams, frameOptions and a page listener. Its descriptors list five
     * parameter type names against two for the shorter form, and that difference is the only way a
     * monitor keyed on interface and method name can tell the overloads apart. It also passes a
     * different key string to the hook.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String createParams, Map frameOptions, IRNPageListener iRNPageListener) {
        // All five arguments go to the hook as given, including a raw Map and the listener, so a
        // patch sees exactly what the caller supplied.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, url, createParams, frameOptions, iRNPageListener}, this, changeQuickRedirect, false, "e79c185b5eee12095c70d0f3fdf00e1c");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        boolean appOpenMarketUrl = this.proxy.appOpenMarketUrl(activity, url, createParams, frameOptions, iRNPageListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        return appOpenMarketUrl;
    }

    /**
     * Forwards an activity, a String array and a callback. The descriptor records the array by its
     * Java type name java.lang.String[], and the array itself sits as one element of the hook's
     * Object array, not spread out.
     */
    @Override
    public void authDouYinScope(Activity activity, String[] strArr, LinkDouYinAuthCallback linkDouYinAuthCallback) {
        if (PatchProxy.proxy(new Object[]{activity, strArr, linkDouYinAuthCallback}, this, changeQuickRedirect, false, "facaa05d7f0d0b5ab824a7d5f796faad") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        this.proxy.authDouYinScope(activity, strArr, linkDouYinAuthCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    @Override
    public String bundlePrePath() {
        // With no parameters, an empty Object array goes to the hook and an empty String array
        // describes the parameter types. A patched payload is cast to String, so a patch may
        // return null here, but any non-String object throws ClassCastException.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9ccdd663748ce4e73668dab442d0d53");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[0], "java.lang.String");
        String bundlePrePath = this.proxy.bundlePrePath();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[0], "java.lang.String");
        return bundlePrePath;
    }

    /**
     * Two boolean flags travel beside the directory string. The descriptor still names them
     * boolean even though the hook receives them as bytes.
     */
    @Override
    public void checkupdate(String rndir, boolean newVersion, boolean isNewInstance) {
        // Booleans are packed as Byte values before going to the hook. For example, newVersion
        // true and isNewInstance false give the array {rndir, (byte)1, (byte)0}. A patch reading
        // these arguments must compare against bytes, not Boolean objects.
        if (PatchProxy.proxy(new Object[]{rndir, Byte.valueOf(newVersion ? (byte) 1 : (byte) 0), Byte.valueOf(isNewInstance ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ab643281ee8977e043b17fb9a4637ff5") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
        this.proxy.checkupdate(rndir, newVersion, isNewInstance);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
    }

    /**
     * Returns the delegate's boolean for the given window id unchanged, or a patch's Boolean if
     * the hook answers. The WindowListener is passed straight through, and this wrapper never
     * invokes it itself.
     */
    @Override
    public boolean closeRNWindow(Activity activity, String windowId, WindowListener windowListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, windowId, windowListener}, this, changeQuickRedirect, false, "1b5cd232d8ed75091af3510281efe12b");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        // Stored in a local so the exit notification can run between the delegate's return and
        // this method's return.
        boolean closeRNWindow = this.proxy.closeRNWindow(activity, windowId, windowListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        return closeRNWindow;
    }

    /**
     * Takes only a Context, which goes to the hook and then to the delegate. As a void method, a
     * non-null hook result alone decides whether the delegate runs; the payload inside it is
     * ignored.
     */
    @Override
    public void copyCommonBundle(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "5ffba9bc50590c67201fa1e68697221f") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
        this.proxy.copyCommonBundle(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
    }

    /**
     * A patched payload must be a non-null Integer for the unboxing to succeed. The wrapper keeps
     * no copy of the mode, so what this returns comes from the delegate or a patch, never from
     * state held here.
     */
    @Override
    public int getBundleMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c91309f56409d9206132f6225d8aff8b");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[0], "int");
        int bundleMode = this.proxy.getBundleMode();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[0], "int");
        return bundleMode;
    }

    /**
     * Returns the raw List from the delegate, or a patch's payload cast to List, without copying
     * or wrapping it. A caller that modifies the list is working on whatever object the delegate
     * or patch handed back.
     */
    @Override
    public List getOpenWindowList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eb47fc7a7520645d1920e00e2ac1d8d0");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[0], "java.util.List");
        List openWindowList = this.proxy.getOpenWindowList();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[0], "java.util.List");
        return openWindowList;
    }

    /**
     * Read side of setRNDebug below. Neither method caches the flag in this wrapper, so both
     * always reach the delegate unless a patch intercepts them.
     */
    @Override
    public boolean getRNDebug() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "35414175b1a0d99ce9ca26b684c7ce88");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[0], "boolean");
        // The local's name comes from the getter; it only holds the delegate's answer until the
        // exit notification has been sent.
        boolean rNDebug = this.proxy.getRNDebug();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[0], "boolean");
        return rNDebug;
    }

    /**
     * Declared to return ArrayList, not List, so a patched payload is cast to ArrayList. A List of
     * any other implementation supplied by a patch would throw ClassCastException here.
     */
    @Override
    public ArrayList getReactPackages() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b0e86dbf7db4cd8d4acd311400daa90c");
        if (proxyResult != null) {
            return (ArrayList) proxyResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[0], "java.util.ArrayList");
        ArrayList reactPackages = this.proxy.getReactPackages();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[0], "java.util.ArrayList");
        return reactPackages;
    }

    /**
     * Same parameter shape as showRNWindow further down: an activity, a window id string and an
     * operation listener. Only the method name and key string differ between the two.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener iWindowOperationListener) {
        if (PatchProxy.proxy(new Object[]{activity, windowId, iWindowOperationListener}, this, changeQuickRedirect, false, "9a46cf400bca3e3bf2f5708ed4304022") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        this.proxy.hideRNWindow(activity, windowId, iWindowOperationListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * Forwards the activity unchanged. Being void, this method gives the caller no sign of whether
     * the hook or the delegate handled the call.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "91358001fc0ff7a304ffcbb4b3a549fa") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
        this.proxy.initBundlePackages(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Returns an int, not a boolean, so the descriptor's return type is "int" and a patch must
     * supply a non-null Integer. The wrapper does not interpret the value.
     */
    @Override
    public int isEmulator() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfaa43f09773697afbf2dfc9b9f3e21e");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[0], "int");
        int isEmulator = this.proxy.isEmulator();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[0], "int");
        return isEmulator;
    }

    /**
     * Same boolean-returning flow as the other getters: the hook first, then enter, the delegate,
     * exit and return. It has no parameters, so both the argument array and the type-name array
     * are empty.
     */
    @Override
    public boolean isRNSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8f3849cac16002263f7e3e399732dd00");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[0], "boolean");
        boolean isRNSupported = this.proxy.isRNSupported();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[0], "boolean");
        return isRNSupported;
    }

    /**
     * The method name is used as it stands, and the monitor descriptors repeat it exactly.
     * Renaming it would also require changing the method-name string in both the enter and exit
     * calls, or the monitor would report the old name.
     */
    @Override
    public boolean jsFileExits(String assertPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assertPath}, this, changeQuickRedirect, false, "564eb9f20f4c91ab547c4aafd0a54c6d");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        boolean jsFileExits = this.proxy.jsFileExits(assertPath);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        return jsFileExits;
    }

    /**
     * Forwards an Activity and an Android Bundle. Both sit in the hook's argument array as plain
     * object references, in that order.
     */
    @Override
    public void openPage(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "5653fe2e578c79c8c6fec3f41183f608") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
        this.proxy.openPage(activity, bundle);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
    }

    /**
     * Takes only an activity. Like every void wrapper here, it returns immediately when the hook
     * yields a non-null result, so a patch can stand in for the delegate's behaviour entirely.
     */
    @Override
    public void popAllWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "a50558748bd267c0ca64b1ad6da95fa4") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
        this.proxy.popAllWindow(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * The int count is boxed before going to the hook. For example, preFetchCount 3 with data "x"
     * gives the argument array {Integer 3, "x"}, while the descriptor still lists the parameter
     * type as "int".
     */
    @Override
    public void preFetchData(int preFetchCount, String data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(preFetchCount), data}, this, changeQuickRedirect, false, "209057543bdebd28e4e54e9e82bbef4a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
        this.proxy.preFetchData(preFetchCount, data);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
    }

    /**
     * Mirrors the method above, with an image string in place of the data string. It uses its own
     * key string and its own method name in the descriptors.
     */
    @Override
    public void preFetchImage(int preFetchCount, String img) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(preFetchCount), img}, this, changeQuickRedirect, false, "fa19946e53df0f764a60475d6d548786") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
        this.proxy.preFetchImage(preFetchCount, img);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
    }

    /**
     * Takes only a callback, so the hook receives a one-element array and both descriptors list a
     * single parameter type, the callback's interface.
     */
    @Override
    public void queryDouYinLinkInfo(LinkDouYinAuthCallback linkDouYinAuthCallback) {
        if (PatchProxy.proxy(new Object[]{linkDouYinAuthCallback}, this, changeQuickRedirect, false, "9b7c5326621960bd001c0a9ce4dd1d1a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        this.proxy.queryDouYinLinkInfo(linkDouYinAuthCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    /**
     * First of two registerRNAPI overloads. This one takes an ICommonBridgeInterface, and its
     * descriptor records that type name, which separates it from the listener overload that
     * follows.
     */
    @Override
    public void registerRNAPI(ICommonBridgeInterface iCommonBridgeInterface) {
        if (PatchProxy.proxy(new Object[]{iCommonBridgeInterface}, this, changeQuickRedirect, false, "2639d090a60bdfd04a2ba8a7f1e6629c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
        this.proxy.registerRNAPI(iCommonBridgeInterface);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
    }

    /**
     * Second overload, taking an ICommonBridgeListener. It has a distinct key string, and its
     * descriptors differ from the overload above only in the parameter type name.
     */
    @Override
    public void registerRNAPI(ICommonBridgeListener iCommonBridgeListener) {
        if (PatchProxy.proxy(new Object[]{iCommonBridgeListener}, this, changeQuickRedirect, false, "921230001f8c582810e633c047b79a90") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
        this.proxy.registerRNAPI(iCommonBridgeListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
    }

    /**
     * Forwards a single listener to the delegate. This wrapper keeps no reference to it, so any
     * registration state lives in the delegate or in a patch.
     */
    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener iUnityNotificationListener) {
        if (PatchProxy.proxy(new Object[]{iUnityNotificationListener}, this, changeQuickRedirect, false, "b38db192f465e9eddd977cb532d038c9") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
        this.proxy.registerRNUnityNotificationListener(iUnityNotificationListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
    }

    /**
     * Four arguments go to the hook in declaration order: the activity, the window id, the event
     * name and the event parameters string. Their order must match the parameter-type array in the
     * descriptors.
     */
    @Override
    public void sendEventToRN(Activity activity, String windowId, String eventName, String eventParams) {
        if (PatchProxy.proxy(new Object[]{activity, windowId, eventName, eventParams}, this, changeQuickRedirect, false, "eb7020a08c329a55534347a5b178e47e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        this.proxy.sendEventToRN(activity, windowId, eventName, eventParams);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Passes a raw Map of arguments and a source string. The descriptor names the map type as
     * java.util.Map, since the method declares no generic parameters.
     */
    @Override
    public void sendMessageToGame(String method, Map args, String from) {
        if (PatchProxy.proxy(new Object[]{method, args, from}, this, changeQuickRedirect, false, "b221ed4543dc56167db6d7db0fdbddbf") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
        this.proxy.sendMessageToGame(method, args, from);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
    }

    /**
     * This is the longest argument list here. For example, a timeout of 5000 enters the hook's
     * array as Integer 5000 at index 5, between the data string and the listener, and the
     * descriptor lists it as "int".
     */
    @Override
    public void sendRequest(String url, String method, Map headers, Map params, String data, int timeout, CommonHttpRequestListener commonHttpRequestListener) {
        if (PatchProxy.proxy(new Object[]{url, method, headers, params, data, Integer.valueOf(timeout), commonHttpRequestListener}, this, changeQuickRedirect, false, "a712a88bbdf5a1b5ba5a95014ae39024") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
        // The delegate receives all seven values, including the listener, exactly as the caller
        // passed them. This wrapper neither waits on the request nor calls the listener.
        this.proxy.sendRequest(url, method, headers, params, data, timeout, commonHttpRequestListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
    }

    /**
     * Write side paired with getBundleMode. The int is boxed for the hook only, and the delegate
     * receives the primitive value.
     */
    @Override
    public void setBundleMode(int mode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, false, "0730b95edb8d1d8288abcca709a42c1e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
        this.proxy.setBundleMode(mode);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
    }

    /**
     * Forwards one package name string. Its descriptor mirrors setDeviceLevel below except for the
     * method name and key.
     */
    @Override
    public void setCommonPackage(String pkgName) {
        if (PatchProxy.proxy(new Object[]{pkgName}, this, changeQuickRedirect, false, "c8abfbea3aa859b217e96e046857d047") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
        this.proxy.setCommonPackage(pkgName);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Single-string setter with the same flow as setCommonPackage: the hook, then enter, the
     * delegate and exit.
     */
    @Override
    public void setDeviceLevel(String deviceLevel) {
        if (PatchProxy.proxy(new Object[]{deviceLevel}, this, changeQuickRedirect, false, "65bd87a568e218e37003c6585c1c7ec6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
        this.proxy.setDeviceLevel(deviceLevel);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
    }

    /**
     * The boolean reaches the hook as a byte: true becomes (byte)1 and false becomes (byte)0. The
     * delegate still receives the original boolean.
     */
    @Override
    public void setFreshMode(boolean useFreshMode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(useFreshMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "af5f8e67442cae11d3bf66c3c0f272ed") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
        this.proxy.setFreshMode(useFreshMode);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
    }

    /**
     * Forwards one interface reference. Whether it replaces an earlier one depends on the
     * delegate, since this wrapper stores nothing.
     */
    @Override
    public void setIRNCommonInterface(IRNCommonInterface iRNCommonInterface) {
        if (PatchProxy.proxy(new Object[]{iRNCommonInterface}, this, changeQuickRedirect, false, "b03acae9a76f3820278ab891eef45eed") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
        this.proxy.setIRNCommonInterface(iRNCommonInterface);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
    }

    /**
     * The method name is kept exactly as declared in the interface, and the descriptors repeat it
     * verbatim. It forwards a raw ArrayList without copying it.
     */
    @Override
    public void setPrelodPackage(ArrayList arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, "8db11350252616b725c9d5787f10b03d") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
        this.proxy.setPrelodPackage(arrayList);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
    }

    /**
     * Write side of getRNDebug. The flag is packed as a byte for the hook, while the delegate
     * receives the boolean itself.
     */
    @Override
    public void setRNDebug(boolean rnDebug) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(rnDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "23c8ad4acf3c14ab0de5ba79a285d53c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
        this.proxy.setRNDebug(rnDebug);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
    }

    /**
     * Another boolean setter using the same byte packing for the hook: enable true is sent as
     * (byte)1.
     */
    @Override
    public void setResizeMode(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "838fae110557b7b8b22ffef527fa9553") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
        this.proxy.setResizeMode(enable);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
    }

    /**
     * Takes a HashMap rather than a Map, so the descriptor records java.util.HashMap. Any change
     * to the declared type must be copied into both descriptor arrays.
     */
    @Override
    public void shareDouYinContent(Activity activity, HashMap hashMap, ShareDouYinCallback shareDouYinCallback) {
        if (PatchProxy.proxy(new Object[]{activity, hashMap, shareDouYinCallback}, this, changeQuickRedirect, false, "81fd1c6ce2ebef324b4114e44f70348f") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
        this.proxy.shareDouYinContent(activity, hashMap, shareDouYinCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
    }

    /**
     * Same shape as the method above, an activity, a HashMap and a callback, but with a different
     * callback type, key string and method name.
     */
    @Override
    public void showDouYinCard(Activity activity, HashMap hashMap, ShowDouyinCardCallback showDouyinCardCallback) {
        if (PatchProxy.proxy(new Object[]{activity, hashMap, showDouyinCardCallback}, this, changeQuickRedirect, false, "05eeffb86f1fc78d3c34a0c804b2e21c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
        this.proxy.showDouYinCard(activity, hashMap, showDouyinCardCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
    }

    /**
     * Counterpart of hideRNWindow, with an identical parameter list. The two are told apart in
     * monitor data only by method name.
     */
    @Override
    public void showRNWindow(Activity activity, String windowId, IWindowOperationListener iWindowOperationListener) {
        if (PatchProxy.proxy(new Object[]{activity, windowId, iWindowOperationListener}, this, changeQuickRedirect, false, "1b1e998f5e74e554fb855f0bf9806ccc") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        this.proxy.showRNWindow(activity, windowId, iWindowOperationListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * Forwards a single activity, following the standard void flow.
     */
    @Override
    public void showTestPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "2b430080c942d1b3d5dd2eae0448e2da") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
        this.proxy.showTestPage(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Has no parameters. The hook gets an empty array and the descriptors an empty type list, so a
     * monitor can identify this call only by method name.
     */
    @Override
    public void startByteSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "226ade5bf45c166519e0afa8684221f6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[0], "void");
        this.proxy.startByteSync();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[0], "void");
    }

    /**
     * Has no parameters and is otherwise identical in flow to the method above. Only its key
     * string and the method name in the descriptors differ.
     */
    @Override
    public void startSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "74e5da9461ccc96169991cb52fab9378") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[0], "void");
        this.proxy.startSync();
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[0], "void");
    }

    /**
     * Forwards a callback and returns nothing, so any result can reach the caller only through
     * that callback. The wrapper itself never calls it.
     */
    @Override
    public void updateLocalBundleVersion(BundleVersionCallback bundleVersionCallback) {
        if (PatchProxy.proxy(new Object[]{bundleVersionCallback}, this, changeQuickRedirect, false, "b3df1a1d720547df551a71dc92a7bb77") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
        this.proxy.updateLocalBundleVersion(bundleVersionCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
    }
}
