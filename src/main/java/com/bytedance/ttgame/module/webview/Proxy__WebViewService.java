/*
 * Wraps one WebViewService so that each IWebViewService call passes through two steps before
 * reaching it. Each interface method first hands its arguments, itself, the static
 * changeQuickRedirect and a per-method key string to PatchProxy.proxy. A non-null result ends the
 * call there, either returning nothing or returning the cast result. Otherwise the method reports
 * entry to the delegate's moduleApiMonitor, calls the same method on the delegate, reports exit
 * with identical descriptor strings, and returns the delegate's value. The delegate is the only
 * instance state, and getProxy exposes it without this wrapping.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The module id webview:impl:DEFAULT, the interface name and the implementation class name are
 * repeated word for word in every monitor call below, so renaming either type means editing each
 * pair.
 */
public class Proxy__WebViewService implements IWebViewService {
    /**
     * Shared by every instance and passed to PatchProxy.proxy on each call together with that
     * method's key; what PatchProxy returns decides whether the delegate runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single delegate, created with the wrapper; each method forwards to it and reads its
     * moduleApiMonitor field directly for the enter and exit reports.
     */
    private WebViewService proxy = new WebViewService();

    /**
     * Hands out the bare delegate; calls made on it skip both the PatchProxy check and the
     * monitor's enter and exit reports.
     */
    public IWebViewService getProxy() {
        return proxy;
    }

    @Override
    public void closeWebView() {
        // With no parameters, an empty array goes to PatchProxy; for void methods any non-null
        // PatchProxyResult ends the call, its result value is ignored, and the delegate is never
        // reached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ed6a929dbd5256966056d1aed628a8c1") != null) {
            return;
        }
        // The descriptor is module id, interface name, implementation class name, method name,
        // parameter type names (none here) and return type name; the exit call below repeats it
        // exactly so the two reports match.
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "closeWebView", new String[]{}, "void");
        proxy.closeWebView();
        // Reached only when the delegate returns normally; with no finally block, an exception
        // thrown by closeWebView leaves an enter report without its exit.
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "closeWebView", new String[]{}, "void");
    }

    @Override
    public float getConcaveHeight() {
        // A patched result must be a Float: it is cast and then unboxed to the float return type,
        // so a null result field throws NullPointerException and any other type throws
        // ClassCastException.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b25baf7844a361aa1b38e473ab474a6f");
        if (patchProxyResult != null) {
            return (Float) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "getConcaveHeight", new String[]{}, "float");
        // The value is held in a local so that the exit report can be sent after the delegate call
        // but before returning.
        float concaveHeight = proxy.getConcaveHeight();
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "getConcaveHeight", new String[]{}, "float");
        return concaveHeight;
    }

    @Override
    public WeakReference getWeakRefWebView() {
        // The patched result is cast to the raw WeakReference type, so its referent type is not
        // checked here; a null result is returned as null.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e6a3b3b9cb03eae5cdc145a4bbba2825");
        if (patchProxyResult != null) {
            return (WeakReference) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "getWeakRefWebView", new String[]{}, "java.lang.ref.WeakReference");
        // The delegate gives a reference to a WebView, which is returned as a raw type; callers
        // must still call get and handle null, since the referenced view may already have been
        // collected.
        WeakReference<WebView> weakRefWebView = proxy.getWeakRefWebView();
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "getWeakRefWebView", new String[]{}, "java.lang.ref.WeakReference");
        return weakRefWebView;
    }

    @Override
    public void handleWebAsyncAction(Context context, int targetThreadType, String commandName, Map commandParameters, IWebAidlResultCallback iWebAidlResultCallback) {
        // targetThreadType is boxed with Integer.valueOf so it fits the Object array, which lists
        // the arguments in parameter order.
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(targetThreadType), commandName, commandParameters, iWebAidlResultCallback}, this, changeQuickRedirect, false, "e236fdfb66095a5d3b307e02ff59b301") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "handleWebAsyncAction", new String[]{"android.content.Context","int","java.lang.String","java.util.Map","com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback"}, "void");
        // The result callback is passed through untouched and this wrapper never calls it, so the
        // exit report marks the delegate's return, not the moment the callback fires.
        proxy.handleWebAsyncAction(context, targetThreadType, commandName, commandParameters, iWebAidlResultCallback);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "handleWebAsyncAction", new String[]{"android.content.Context","int","java.lang.String","java.util.Map","com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback"}, "void");
    }

    @Override
    public Map handleWebSyncAction(Context context, int targetThreadType, String commandName, Map commandParameters) {
        // Uses the same argument array as the async variant, minus the callback; a patched result
        // is cast to raw Map, and a null result passes the cast and is returned as null.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, Integer.valueOf(targetThreadType), commandName, commandParameters}, this, changeQuickRedirect, false, "7ba32e8262e8fcdb83e80613c3d5e270");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "handleWebSyncAction", new String[]{"android.content.Context","int","java.lang.String","java.util.Map"}, "java.util.Map");
        // The delegate's Map of Object to Object is returned as the raw Map the interface
        // declares, without copying.
        Map<Object, Object> handleWebSyncAction = proxy.handleWebSyncAction(context, targetThreadType, commandName, commandParameters);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "handleWebSyncAction", new String[]{"android.content.Context","int","java.lang.String","java.util.Map"}, "java.util.Map");
        return handleWebSyncAction;
    }

    @Override
    public int isConcaveDevice() {
        // The device check returns an int here, not a boolean; a patched result must be an
        // Integer, and a null one would fail on unboxing.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7e7b687afed4001ecc255c9650ff6346");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "isConcaveDevice", new String[]{}, "int");
        // The forwarded value is whatever int the delegate produces; this wrapper neither maps nor
        // range-checks it.
        int isConcaveDevice = proxy.isConcaveDevice();
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "isConcaveDevice", new String[]{}, "int");
        return isConcaveDevice;
    }

    @Override
    public boolean isSafeIdentification(Object bridgeContext) {
        // bridgeContext goes to PatchProxy as an untyped Object; a patched answer must be a
        // non-null Boolean to survive the cast and the unboxing to boolean.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "29723954965df88d1ae2b5d2ae179013");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "isSafeIdentification", new String[]{"java.lang.Object"}, "boolean");
        // The delegate's answer is returned unchanged once the exit report is sent, so the monitor
        // sees the call close before the caller gets the value.
        boolean isSafeIdentification = proxy.isSafeIdentification(bridgeContext);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "isSafeIdentification", new String[]{"java.lang.Object"}, "boolean");
        return isSafeIdentification;
    }

    @Override
    public void registerCommand(int targetThreadType, Command command) {
        // The thread type is boxed and placed before the command, matching the parameter order of
        // registerCommand.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(targetThreadType), command}, this, changeQuickRedirect, false, "f77e2a28146a32bf292351e71fed23c6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "registerCommand", new String[]{"int","com.bytedance.ttgame.module.webview.api.aidl.Command"}, "void");
        // The command object is handed to the delegate as is; this wrapper keeps no record of
        // registered commands.
        proxy.registerCommand(targetThreadType, command);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "registerCommand", new String[]{"int","com.bytedance.ttgame.module.webview.api.aidl.Command"}, "void");
    }

    @Override
    public void setUserInfoContext(Object userInfoContext) {
        // Any non-null PatchProxyResult skips the delegate, so in that case the user info context
        // is never passed on.
        if (PatchProxy.proxy(new Object[]{userInfoContext}, this, changeQuickRedirect, false, "f16b7b8ea571a513c0a44ccd72e0b45c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "setUserInfoContext", new String[]{"java.lang.Object"}, "void");
        // Passed through as an untyped Object; the wrapper neither inspects nor keeps it.
        proxy.setUserInfoContext(userInfoContext);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "setUserInfoContext", new String[]{"java.lang.Object"}, "void");
    }

    @Override
    public void showWebView(Context context, String title, String url) {
        // The four showWebView overloads share one method name, so each carries its own key string
        // for PatchProxy and its own parameter-type list for the monitor; those are what tell the
        // overloads apart.
        if (PatchProxy.proxy(new Object[]{context, title, url}, this, changeQuickRedirect, false, "5daadb0f91274863982894516b51ee31") != null) {
            return;
        }
        // This simplest overload lists three parameter types; keep the array in step with the
        // signature if the parameters change.
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String"}, "void");
        proxy.showWebView(context, title, url);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void showWebView(Context context, String title, String url, Bundle bundle) {
        // Adds the Bundle to the argument array in fourth position, after context, title and url.
        if (PatchProxy.proxy(new Object[]{context, title, url, bundle}, this, changeQuickRedirect, false, "c84f0e0415d33cda925f43e99902c127") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle"}, "void");
        // The Bundle is forwarded as given, including null; this wrapper does not read it.
        proxy.showWebView(context, title, url, bundle);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle"}, "void");
    }

    @Override
    public void showWebView(Context context, String title, String url, Bundle bundle, IWebViewErrorCodeCallback iWebViewErrorCodeCallback) {
        // Five arguments in order: context, title, url, bundle and the error-code callback.
        if (PatchProxy.proxy(new Object[]{context, title, url, bundle, iWebViewErrorCodeCallback}, this, changeQuickRedirect, false, "40b53b929bec700f231528f831b56303") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
        proxy.showWebView(context, title, url, bundle, iWebViewErrorCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    @Override
    public void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback iWebViewErrorCodeCallback) {
        // Differs from the Bundle overload above only by lacking the Bundle, so its parameter-type
        // list has four entries and the callback sits fourth.
        if (PatchProxy.proxy(new Object[]{context, title, url, iWebViewErrorCodeCallback}, this, changeQuickRedirect, false, "96a9ade1e47bfa2f1c6421c6c8b245c7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
        proxy.showWebView(context, title, url, iWebViewErrorCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context","java.lang.String","java.lang.String","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback iExitWebViewCallback) {
        // The showWebViewWithCallback overloads grow by one callback each: exit only, then exit
        // plus error code, then those plus custom execute; each step extends both the PatchProxy
        // argument array and the monitor's type list.
        if (PatchProxy.proxy(new Object[]{context, title, url, bundle, iExitWebViewCallback}, this, changeQuickRedirect, false, "58d7a8378432dab4067a967af86e0f7b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IExitWebViewCallback"}, "void");
        // The exit callback goes to the delegate unchanged; the exit report below follows the
        // delegate's return, not any later call of that callback.
        proxy.showWebViewWithCallback(context, title, url, bundle, iExitWebViewCallback);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IExitWebViewCallback"}, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback) {
        // Six arguments; the error-code callback follows the exit callback, matching the signature
        // order.
        if (PatchProxy.proxy(new Object[]{context, title, url, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback}, this, changeQuickRedirect, false, "2aa5a7ea156161ed9b10dcacf1cc274c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IExitWebViewCallback","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
        proxy.showWebViewWithCallback(context, title, url, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IExitWebViewCallback","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback, IExecuteCustomCallback iExecuteCustomCallback) {
        // Seven arguments, the most of any method here; the custom-execute callback comes last in
        // both the array and the type list.
        if (PatchProxy.proxy(new Object[]{context, title, url, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback, iExecuteCustomCallback}, this, changeQuickRedirect, false, "faf6ed60f4b8b222657bc64c0366bdf6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IExitWebViewCallback","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback","com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback"}, "void");
        // All three callbacks pass straight to the delegate and none is wrapped, so this wrapper
        // reports nothing about their later invocation.
        proxy.showWebViewWithCallback(context, title, url, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback, iExecuteCustomCallback);
        proxy.moduleApiMonitor.onProxyApiExit( "webview:impl:DEFAULT",  "com.bytedance.ttgame.module.webview.api.IWebViewService","com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.webview.api.IExitWebViewCallback","com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback","com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback"}, "void");
    }
}
