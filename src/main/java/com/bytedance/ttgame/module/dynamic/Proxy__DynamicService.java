/*
 * Wraps a DynamicService so that each IDynamicService call can be redirected or monitored before
 * it reaches the real implementation. Every interface method follows the same order. First it
 * offers its arguments to PatchProxy.proxy together with the shared static changeQuickRedirect. If
 * that returns a result, the method returns at once without touching the service. Otherwise it
 * reports entry to the service's moduleApiMonitor, calls the matching DynamicService method with
 * the same arguments, reports exit, and returns the service's value unchanged.
 */
package com.bytedance.ttgame.module.dynamic;

import android.app.Activity;

import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * Callers that hold this object through IDynamicService get the redirect check and the monitor
 * reports; the wrapped service itself has neither.
 */
public class Proxy__DynamicService implements IDynamicService {

    /**
     * Created once in the constructor and never reassigned here, so every call on one wrapper
     * reaches the same DynamicService and its moduleApiMonitor.
     */
    private DynamicService proxy;

    /**
     * The inner service is built eagerly, so whatever DynamicService's constructor does happens as
     * soon as the wrapper exists.
     */
    public Proxy__DynamicService() {
        proxy = new DynamicService();
    }

    /**
     * Hands out the inner service itself; calls made on it directly skip PatchProxy and the
     * monitor's enter and exit reports.
     */
    public IDynamicService getProxy() {
        return proxy;
    }

    /**
     * A static field shared by every instance and read on each call; this class never assigns it,
     * so it keeps its default null unless something else sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public boolean closeRNWindow(Activity activity, String instant, WindowListener windowListener) {
        // The 32-character string is the key PatchProxy uses to tell this method from the others;
        // each method in the class passes a distinct one, and the two runApiWithModuleName
        // overloads differ only by this key and their parameter types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, instant, windowListener}, this, changeQuickRedirect, false, "19b9b6dd8acf7674a7a986c0feec98bd");
        // A non-null PatchProxyResult means the call has been redirected; its result field then
        // stands in for the service's return value, unboxed here to boolean.
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // The monitor receives a fixed description of the call: the module key, the interface
        // name, the implementation class name, the method name, its parameter type names in
        // declaration order, and the return type name. Calling toString on a string literal yields
        // that same text.
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "closeRNWindow", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "com.bytedance.ttgame.module.rn.api.WindowListener".toString()}, "boolean".toString());
        // Arguments pass through unchanged, so null handling is whatever
        // DynamicService.closeRNWindow does.
        boolean result = proxy.closeRNWindow(activity, instant, windowListener);
        // There is no try/finally, so if the delegated call throws, this exit report is never made
        // and the monitor sees an entry without a matching exit.
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "closeRNWindow", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "com.bytedance.ttgame.module.rn.api.WindowListener".toString()}, "boolean".toString());
        return result;
    }

    @Override
    public void getLatestModuleLists(Activity activity, ModulesCallBack modulesCallBack) {
        // The key differs from closeRNWindow's, so a redirect can target this method alone.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, modulesCallBack}, this, changeQuickRedirect, false, "dbec1cd542d03dfe35109fb080314841");
        // In the void methods any non-null result ends the call; the result's value is ignored,
        // and neither the service nor the monitor is reached.
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getLatestModuleLists", new String[]{"android.app.Activity".toString(), "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack".toString()}, "void".toString());
        // Any reply comes through modulesCallBack, whenever DynamicService invokes it; the exit
        // report below marks only the return of this call, not the callback's arrival.
        proxy.getLatestModuleLists(activity, modulesCallBack);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getLatestModuleLists", new String[]{"android.app.Activity".toString(), "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack".toString()}, "void".toString());
    }

    @Override
    public void getModuleLists(Activity activity, ModulesCallBack modulesCallBack) {
        // Same shape as getLatestModuleLists, with its own redirect key and method name; the two
        // are told apart only by those.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, modulesCallBack}, this, changeQuickRedirect, false, "1643db0579d9ab877252f566f1da47b9");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getModuleLists", new String[]{"android.app.Activity".toString(), "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack".toString()}, "void".toString());
        // As with getLatestModuleLists, modulesCallBack carries the outcome and the wrapper does
        // not wait for it.
        proxy.getModuleLists(activity, modulesCallBack);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getModuleLists", new String[]{"android.app.Activity".toString(), "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack".toString()}, "void".toString());
    }

    @Override
    public List getOpenWindowList() {
        // With no arguments, PatchProxy receives an empty array rather than null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e26d092f03eee1089f4b6e6d83df2e04");
        if (proxyResult != null) {
            // A redirected result is cast to the raw List that the interface method declares, so
            // its element type is not checked here.
            return (List) proxyResult.result;
        }
        // The empty parameter-type array tells the monitor that this method takes no arguments;
        // the return type is given as the raw java.util.List.
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getOpenWindowList", new String[]{}, "java.util.List".toString());
        // The service's list is stored under the typed name List<IDynamicWindow> and returned as
        // is, with no copy made in this wrapper.
        List<IDynamicWindow> result = proxy.getOpenWindowList();
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getOpenWindowList", new String[]{}, "java.util.List".toString());
        return result;
    }

    @Override
    public void hideRNWindow(Activity activity, String instant, IWindowOperationListener iWindowOperationListener) {
        // The arguments go into the array in declaration order: activity, instant, then the
        // listener.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, instant, iWindowOperationListener}, this, changeQuickRedirect, false, "6def427eef4d63c364df59a6c59463be");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "hideRNWindow", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "com.bytedance.ttgame.module.rn.api.IWindowOperationListener".toString()}, "void".toString());
        // The outcome is reported through iWindowOperationListener by DynamicService; this wrapper
        // adds no callback of its own.
        proxy.hideRNWindow(activity, instant, iWindowOperationListener);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "hideRNWindow", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "com.bytedance.ttgame.module.rn.api.IWindowOperationListener".toString()}, "void".toString());
    }

    @Override
    public void initBundlePackages(Activity activity) {
        // A single-element argument array; a redirect here stops initBundlePackages from reaching
        // the service at all.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "ecfc619a6c920059a4d0d671a8774999");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "initBundlePackages", new String[]{"android.app.Activity".toString()}, "void".toString());
        // Runs on the caller's thread between the enter and exit reports; any threading belongs to
        // DynamicService.
        proxy.initBundlePackages(activity);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "initBundlePackages", new String[]{"android.app.Activity".toString()}, "void".toString());
    }

    @Override
    public void openModuleByID(Activity activity, String module_id, Map params, IDynamicListener iDynamicListener) {
        // The params map is passed as a raw Map both to PatchProxy and to the service, with no
        // check on its key or value types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, module_id, params, iDynamicListener}, this, changeQuickRedirect, false, "242d694ac55b817aabc506730d3495a6");
        if (proxyResult != null) {
            return;
        }
        // The parameter list describes Activity, String, Map and IDynamicListener, matching the
        // four arguments that follow.
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByID", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.dynamic.api.IDynamicListener".toString()}, "void".toString());
        // Results reach iDynamicListener through DynamicService; a redirect above means the
        // listener is never handed to the service.
        proxy.openModuleByID(activity, module_id, params, iDynamicListener);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByID", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.dynamic.api.IDynamicListener".toString()}, "void".toString());
    }

    @Override
    public void openModuleByName(Activity activity, String module_name, Map params, IDynamicListener iDynamicListener) {
        // Same argument shape as openModuleByID, but with a different key and method name, so
        // monitoring can tell name-based opens from ID-based ones.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, module_name, params, iDynamicListener}, this, changeQuickRedirect, false, "c4abc0e2d3d69f3404a1cd16a46b3ac9");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByName", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.dynamic.api.IDynamicListener".toString()}, "void".toString());
        // module_name and params are forwarded exactly as received.
        proxy.openModuleByName(activity, module_name, params, iDynamicListener);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByName", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.dynamic.api.IDynamicListener".toString()}, "void".toString());
    }

    @Override
    public void openModuleByUrl(Activity activity, String url, Map params, IDynamicListener iDynamicListener) {
        // The URL-based opener follows the same four-argument shape as openModuleByID and
        // openModuleByName.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, url, params, iDynamicListener}, this, changeQuickRedirect, false, "878887f4df4d382858693816ea424c20");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByUrl", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.dynamic.api.IDynamicListener".toString()}, "void".toString());
        // url is forwarded as received; any parsing or checking of it is left to DynamicService.
        proxy.openModuleByUrl(activity, url, params, iDynamicListener);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByUrl", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.dynamic.api.IDynamicListener".toString()}, "void".toString());
    }

    @Override
    public void popAllWindow(Activity activity) {
        // Takes only the activity, so the redirect key alone separates this call from
        // initBundlePackages in PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "a7781772687bda1bdea2cd63ae9083e4");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "popAllWindow", new String[]{"android.app.Activity".toString()}, "void".toString());
        // The monitor brackets the whole delegated call, so the time between enter and exit covers
        // the service's work on the calling thread.
        proxy.popAllWindow(activity);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "popAllWindow", new String[]{"android.app.Activity".toString()}, "void".toString());
    }

    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener iUnityNotificationListener) {
        // The only method here that takes just a listener and no activity or identifiers.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iUnityNotificationListener}, this, changeQuickRedirect, false, "29cf849ff2e252ee89ffb7b8482d6006");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener".toString()}, "void".toString());
        // The listener goes to DynamicService; this wrapper keeps no reference to it.
        proxy.registerRNUnityNotificationListener(iUnityNotificationListener);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener".toString()}, "void".toString());
    }

    @Override
    public void runApiWithModuleName(Activity activity, String module_name, String api_name, Map params, RNAPICallback apiCallback) {
        // This overload takes an Activity first; its five arguments are boxed into the array in
        // declaration order.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, module_name, api_name, params, apiCallback}, this, changeQuickRedirect, false, "8bc112fb7e1419a7645d0553f8b8f366");
        if (proxyResult != null) {
            return;
        }
        // The parameter list begins with android.app.Activity, which is what lets the monitor tell
        // this overload from the one below, since both report the method name
        // runApiWithModuleName.
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.rn.api.model.RNAPICallback".toString()}, "void".toString());
        // apiCallback receives the API result from DynamicService; the wrapper's return happens
        // independently of it.
        proxy.runApiWithModuleName(activity, module_name, api_name, params, apiCallback);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.rn.api.model.RNAPICallback".toString()}, "void".toString());
    }

    @Override
    public void runApiWithModuleName(String module_name, String api_name, Map params, RNAPICallback apiCallback) {
        // The overload without an Activity has its own key, so either overload can be redirected
        // without the other.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module_name, api_name, params, apiCallback}, this, changeQuickRedirect, false, "85ecf6f000aa0af53ed9989cb9cbb3f1");
        if (proxyResult != null) {
            return;
        }
        // Its parameter list starts at java.lang.String, with no Activity entry.
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"java.lang.String".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.rn.api.model.RNAPICallback".toString()}, "void".toString());
        // Calls the service's four-argument overload; Java picks it at compile time from the
        // argument count and types.
        proxy.runApiWithModuleName(module_name, api_name, params, apiCallback);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"java.lang.String".toString(), "java.lang.String".toString(), "java.util.Map".toString(), "com.bytedance.ttgame.module.rn.api.model.RNAPICallback".toString()}, "void".toString());
    }

    @Override
    public void sendEventToRN(Activity activity, String instant, String eventName, String params) {
        // All three text arguments are plain Strings, including params, which here is a single
        // string rather than a Map.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, instant, eventName, params}, this, changeQuickRedirect, false, "9174b2c2657a36c4789f2df6bdebd42e");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "sendEventToRN", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.lang.String".toString(), "java.lang.String".toString()}, "void".toString());
        // instant, eventName and params are forwarded unchanged and in the same order.
        proxy.sendEventToRN(activity, instant, eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "sendEventToRN", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.lang.String".toString(), "java.lang.String".toString()}, "void".toString());
    }

    @Override
    public void showRNWindow(Activity activity, String instant, IWindowOperationListener iWindowOperationListener) {
        // Mirrors hideRNWindow's signature with its own key, so showing and hiding can be
        // redirected separately.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, instant, iWindowOperationListener}, this, changeQuickRedirect, false, "9a3827f16ea822924d56b4e17f282fbc");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "showRNWindow", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "com.bytedance.ttgame.module.rn.api.IWindowOperationListener".toString()}, "void".toString());
        // The outcome arrives through iWindowOperationListener, as in hideRNWindow.
        proxy.showRNWindow(activity, instant, iWindowOperationListener);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "showRNWindow", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "com.bytedance.ttgame.module.rn.api.IWindowOperationListener".toString()}, "void".toString());
    }

    @Override
    public void updateUserInfo(Activity activity, String userId, String userName, String userExtra) {
        // The three user strings travel in the order userId, userName, userExtra, the same order
        // the service receives them in.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, userId, userName, userExtra}, this, changeQuickRedirect, false, "429425100ad745f5ca2c0d75a9ac3633");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "updateUserInfo", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.lang.String".toString(), "java.lang.String".toString()}, "void".toString());
        // The user values go straight to DynamicService; this wrapper neither stores nor checks
        // them.
        proxy.updateUserInfo(activity, userId, userName, userExtra);
        proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "updateUserInfo", new String[]{"android.app.Activity".toString(), "java.lang.String".toString(), "java.lang.String".toString(), "java.lang.String".toString()}, "void".toString());
    }

}
