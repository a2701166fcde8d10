/*
 * Wraps a single AccountErrorHandleService and forwards each IAccountErrorHandleService call to
 * it, adding two steps around every forward. First, PatchProxy.proxy is asked whether another
 * implementation should handle the call. If it returns a non-null result, that value is cast and
 * returned. Otherwise the call is bracketed by onProxyApiEnter and onProxyApiExit on the wrapped
 * service's moduleApiMonitor. All seven methods repeat this pattern; only the method name,
 * argument array, type descriptors and key string differ.
 */
package com.bytedance.ttgame.module.account.channel.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Callers that only know the interface can use this class in place of the implementation; getProxy
 * exposes the real instance when the wrapper should be bypassed.
 */
public class Proxy__AccountErrorHandleService implements IAccountErrorHandleService {
    /**
     * This static field is passed to every PatchProxy.proxy call and shared by all instances. It
     * stays null unless assigned from outside the shown code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one wrapped instance is created eagerly with the wrapper and is never replaced, so every
     * call and every monitor event goes to the same object.
     */
    private AccountErrorHandleService proxy = new AccountErrorHandleService();

    /**
     * The return type is the interface, but the object is the inner AccountErrorHandleService, so
     * calls made on it skip both the PatchProxy check and the monitor events.
     */
    public IAccountErrorHandleService getProxy() {
        return this.proxy;
    }

    @Override
    public GSDKError convertError(int errorCode, String errorMessage) {
        // The int argument is boxed so it fits the Object[] argument list; the list's order must
        // match the parameter order. The final string is a per-method key, distinct in each of the
        // seven methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, "ec223c938bdecffe416aff6862eb853e");
        // A null result means no replacement handled the call and normal delegation continues. A
        // non-null result is returned without touching the wrapped service or the monitor.
        if (result != null) {
            return (GSDKError) result.result;
        }
        // The arguments describe the call: module key, interface name, implementation class,
        // method name, parameter type names and return type name. The same values are passed to
        // the matching exit call.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        // The wrapped service's return value, including null, is passed through unchanged.
        GSDKError r = proxy.convertError(errorCode, errorMessage);
        // The exit event fires only after the delegate returns normally; if convertError throws,
        // the exception propagates and this line is not reached.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        return r;
    }

    @Override
    public CloseError getCloseError() {
        // With no parameters, an empty Object[] is passed, and String[0] is used for the parameter
        // types in the monitor calls below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1264da545dae694422fad7ff14672b00");
        if (result != null) {
            // The cast target must match the declared return type; a replacement returning another
            // type fails here with ClassCastException.
            return (CloseError) result.result;
        }
        // The return type is given as the nested name with '$', the binary name of CloseError
        // inside IAccountErrorHandleService.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
        CloseError r = proxy.getCloseError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
        return r;
    }

    @Override
    public ClientError getClientError() {
        // This follows the same pattern as getCloseError, with its own key string and ClientError
        // as the nested return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2b8396430e0b4980df85281d113b5ff2");
        if (result != null) {
            return (ClientError) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
        ClientError r = proxy.getClientError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
        return r;
    }

    @Override
    public NetworkError getNetworkError() {
        // This is the same flow for NetworkError. Each key differs, so handling one method's
        // redirect does not affect another method.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "84468eb64116984c0ea826b0ac328b50");
        if (result != null) {
            return (NetworkError) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
        NetworkError r = proxy.getNetworkError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
        return r;
    }

    @Override
    public CancelError getCancelError() {
        // The same flow applies to CancelError; the enter and exit descriptors must stay identical
        // so paired monitor events match.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "08865c22803dd2495e00d1e8089f5134");
        if (result != null) {
            return (CancelError) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
        CancelError r = proxy.getCancelError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
        return r;
    }

    @Override
    public SharkError getSharkError() {
        // The same flow applies to SharkError, whose nested type name appears in both monitor
        // calls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8123e611e9861717a8753959ad3a0f96");
        if (result != null) {
            return (SharkError) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
        SharkError r = proxy.getSharkError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
        return r;
    }

    @Override
    public Success getSuccess() {
        // The last method follows the same pattern and returns the wrapped service's Success
        // object unless PatchProxy supplies a non-null result.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb8aab9f44be63cdbd2acf12efd9b3ea");
        if (result != null) {
            return (Success) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
        Success r = proxy.getSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
        return r;
    }

}
