/*
 * Turns account-module failures into GSDKError values, with one fixed handler object per category
 * (close, client, network, cancel, shark, success) plus a direct code-and-message conversion. Each
 * handler is a final anonymous implementation built once with the service, and each getter hands
 * out that same instance on every call. Every method first calls PatchProxy.proxy with its own key
 * and, when that returns a non-null result, returns the result's value instead of running its own
 * body. The getters and convertError wrap their work in moduleApiMonitor.onApiEnter and onApiExit
 * calls that carry the same module, interface, class, method, parameter-type and return-type
 * strings. The network handler builds its error from two helper methods that look at the same
 * throwable.
 */
package com.bytedance.ttgame.module.account.channel.toutiao;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailableException;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds no per-call state. The handler fields are created once per service instance and are never
 * reassigned, so repeated getter calls always return identical objects.
 */
public class AccountErrorHandleService implements IAccountErrorHandleService {
    /**
     * Passed to PatchProxy.proxy by the outer methods only. Each anonymous handler passes its own
     * static patchRedirect instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every getter and by convertError. Each one calls onApiEnter before it reads its
     * value and onApiExit after, passing identical descriptor strings to both.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * The no-argument method takes no input, so unless proxied it always returns the same code
     * with an empty message.
     */
    private final IAccountErrorHandleService.CloseError closeError = new IAccountErrorHandleService.CloseError() {
        // Used only by this handler's proxy check. It is separate from the outer class's
        // changeQuickRedirect and from the other handlers' fields.
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GSDKError createGSDKError() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9c93c809b2d986b3d4380764adcfc99d");
            return proxy != null ? (GSDKError) proxy.result : new GSDKError(-102801, "");
        }
    };
    /**
     * Two entry points that share one outer code. The one-argument form is routed through the
     * two-argument form.
     */
    private final IAccountErrorHandleService.ClientError clientError = new IAccountErrorHandleService.ClientError() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GSDKError createGSDKError(String message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "587feee1b301b120c0d56eeb3f7ce65c");
            // The delegation goes through this object's own two-argument method, which runs its
            // own proxy check. A proxied two-argument result is therefore also what the
            // one-argument form returns, and without a proxy the inner code equals the outer code,
            // -105999.
            return proxy != null ? (GSDKError) proxy.result : createGSDKError(-105999, message);
        }

        @Override
        public GSDKError createGSDKError(int extraCode, String message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(extraCode), message}, this, patchRedirect, false, "56ccea346ccaec43b834d2703bda28f1");
            // The outer message is read from the account client-error string resource through
            // ModuleManager's application context on every call. The caller's code becomes the
            // inner code and the caller's message becomes the detail.
            return proxy != null ? (GSDKError) proxy.result : new GSDKError(-105999, ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_account_client_error), extraCode, message);
        }
    };
    /**
     * Unlike the other handlers, this one inspects its input: the throwable decides the detail,
     * the message resource and the inner code.
     */
    private final IAccountErrorHandleService.NetworkError networkError = new IAccountErrorHandleService.NetworkError() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GSDKError createGSDKError() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e73a65967078ff6ec40b87b520f13637");
            // Passing null makes detail stay empty and makes getNetworkErrorGMsg use the general
            // network-error string. The inner code then depends only on the INetService connection
            // type.
            return proxy != null ? (GSDKError) proxy.result : createGSDKError(null);
        }

        @Override
        public GSDKError createGSDKError(Throwable throwable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, "6073484548614df25b449c652542d362");
            if (proxy != null) {
                return (GSDKError) proxy.result;
            }
            // Starts empty so that a null throwable yields an empty detail rather than null.
            String detail = "";
            if (throwable != null) {
                // TextUtils.isEmpty treats null and "" alike, so a throwable whose message is
                // missing or blank falls through to the type-based detail.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    detail = throwable.getMessage();
                } else {
                    // Class.toString prefixes "class ", so an IOException with no message gives
                    // "ExceptionType:class java.io.IOException, ". That trailing ", " stays in
                    // place when no status code is appended.
                    detail = "ExceptionType:" + throwable.getClass().toString() + ", ";
                    // Only a CronetIOException adds "StatusCode:" followed by getStatusCode().
                    // This happens only on the no-message path, because a non-empty message has
                    // already become the detail.
                    if (throwable instanceof CronetIOException) {
                        detail = detail + "StatusCode:" + ((CronetIOException) throwable).getStatusCode();
                    }
                }
            }
            // The outer code is always -103001. The inner code and message come from
            // getNetworkErrorCode and getNetworkErrorGMsg with the same throwable, and the detail
            // is detail, which stays empty when the throwable is null.
            return new GSDKError(-103001, getNetworkErrorGMsg(throwable), getNetworkErrorCode(throwable), detail);
        }

        @Override
        public String getNetworkErrorGMsg(Throwable throwable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, "07e83e1ba1fe5f94c8565ac7b5b09f22");
            // The cert-date string is chosen only when the throwable is non-null and
            // CertDateInvalidUtlis accepts its message; every other case, null included, gets the
            // general network-error string. The two branches fetch their context through different
            // services: IMainInternalService for the cert string and ICoreInternalService for the
            // network string.
            return proxy != null ? (String) proxy.result : throwable != null && CertDateInvalidUtlis.isCertDateInvalid(throwable.getMessage()) ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid) : ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
        }

        @Override
        public int getNetworkErrorCode(Throwable throwable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, "10e3733a04a1c738b7e95848754e1151");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            // Looked up on every call rather than cached, so the result follows the service's
            // current connection type.
            INetService iNetService = ModuleManager.INSTANCE.getService(INetService.class);
            // Returns -3011 when the service exists and reports connection type -1 or 1, or when
            // the throwable is a NetworkNotAvailableException, which is checked even if the
            // service is null. The type can be read twice, once for each comparison.
            if ((iNetService != null && (iNetService.getNetEffectiveConnectionType() == -1 || iNetService.getNetEffectiveConnectionType() == 1)) || (throwable instanceof NetworkNotAvailableException)) {
                return -3011;
            }
            // Reached when the service is null or reports any other type and the throwable is not
            // a NetworkNotAvailableException; a null throwable is not an instance, so it also
            // lands here under those conditions.
            return -3000;
        }
    };
    /**
     * The one-argument form sends null as extraMessage, so both forms produce the same codes and
     * differ only in the detail.
     */
    private final IAccountErrorHandleService.CancelError cancelError = new IAccountErrorHandleService.CancelError() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GSDKError createGSDKError(String message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "5117496c37bba238b9e5c76afff962e8");
            // For example, createGSDKError("cancelled") yields outer -100001 with message
            // "cancelled", inner -1001, and a null detail.
            return proxy != null ? (GSDKError) proxy.result : createGSDKError(message, null);
        }

        @Override
        public GSDKError createGSDKError(String message, String extraMessage) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message, extraMessage}, this, patchRedirect, false, "99dcb46df2662560b683309ae1b8cb70");
            // The caller's message becomes the outer message. The codes are fixed at -100001 and
            // -1001 whatever message and extraMessage hold.
            return proxy != null ? (GSDKError) proxy.result : new GSDKError(-100001, message, -1001, extraMessage);
        }
    };
    /**
     * Unlike clientError, the outer message here comes from the caller and not from a resource.
     */
    private final IAccountErrorHandleService.SharkError sharkError = new IAccountErrorHandleService.SharkError() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GSDKError createGSDKError(int extraCode, String message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(extraCode), message}, this, patchRedirect, false, "5d90007eea294786952a9c1a695c15fe");
            // The caller's code becomes the inner code, and its message fills both the message and the
            // detail.
            return proxy != null ? (GSDKError) proxy.result : new GSDKError(-105062, message, extraCode, message);
        }
    };
    /**
     * Needs no input and no context, so it can be called before any resource or service lookup is
     * possible.
     */
    private final IAccountErrorHandleService.Success success = new IAccountErrorHandleService.Success() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GSDKError createGSDKError() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f855c450bb19d8abebbe48ea0b8d0380");
            // Code 0 with the literal "success" message, built anew on each unproxied call.
            return proxy != null ? (GSDKError) proxy.result : new GSDKError(0, "success");
        }
    };

    /**
     * Does no mapping: unless proxied, the given code and message are wrapped unchanged, so
     * convertError(5, "x") returns a GSDKError with code 5 and message "x".
     */
    @Override
    public GSDKError convertError(int errorCode, String errorMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, "8d0d806378e8ca7c921e0792c93af241");
        if (proxy != null) {
            return (GSDKError) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        // Built between the enter and exit monitor calls, so the monitor brackets only this
        // construction.
        GSDKError gSDKError = new GSDKError(errorCode, errorMessage);
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        return gSDKError;
    }

    /**
     * The proxy check comes before onApiEnter, so a proxied call returns without either monitor
     * call.
     */
    @Override
    public IAccountErrorHandleService.CloseError getCloseError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "73eee1a009bb077d3ac1b62f75057fd1");
        if (proxy != null) {
            return (IAccountErrorHandleService.CloseError) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
        // Returns the shared field itself and no copy, so every caller holds the same handler
        // object.
        IAccountErrorHandleService.CloseError closeError = this.closeError;
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
        return closeError;
    }

    /**
     * Follows the same order as the other getters: proxy check, onApiEnter, field read, onApiExit,
     * return.
     */
    @Override
    public IAccountErrorHandleService.ClientError getClientError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5281b63dd91f0c0ca43ddff258787f22");
        if (proxy != null) {
            return (IAccountErrorHandleService.ClientError) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
        IAccountErrorHandleService.ClientError clientError = this.clientError;
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
        return clientError;
    }

    /**
     * Returns the handler whose results depend on the throwable and on INetService state at the
     * time of each call.
     */
    @Override
    public IAccountErrorHandleService.NetworkError getNetworkError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4eedee341ebd7409cfdbacde33ca1690");
        if (proxy != null) {
            return (IAccountErrorHandleService.NetworkError) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
        IAccountErrorHandleService.NetworkError networkError = this.networkError;
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
        return networkError;
    }

    /**
     * The returned handler fixes both codes; only the two messages vary with the caller.
     */
    @Override
    public IAccountErrorHandleService.CancelError getCancelError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5ab2d340ef555ca932d108a5a612ebc6");
        if (proxy != null) {
            return (IAccountErrorHandleService.CancelError) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
        IAccountErrorHandleService.CancelError cancelError = this.cancelError;
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
        return cancelError;
    }

    /**
     * The returned handler fixes the outer code at -105062 and takes the inner code from the
     * caller.
     */
    @Override
    public IAccountErrorHandleService.SharkError getSharkError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "387b3070ae57c1cccc90e30263e72415");
        if (proxy != null) {
            return (IAccountErrorHandleService.SharkError) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
        IAccountErrorHandleService.SharkError sharkError = this.sharkError;
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
        return sharkError;
    }

    /**
     * Like the other getters, it goes through moduleApiMonitor even though it only reads a final
     * field.
     */
    @Override
    public IAccountErrorHandleService.Success getSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "daca4bba9bd7326a390bd85887ce0998");
        if (proxy != null) {
            return (IAccountErrorHandleService.Success) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
        IAccountErrorHandleService.Success success = this.success;
        this.moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess", new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
        return success;
    }
}
