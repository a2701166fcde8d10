/*
 * Logs a user in with an authorization code read from a Bundle under auth_code, for whichever of
 * three hosts the instance was built with. onCreate, onSaveState and onRestoreState each read the
 * code and call loginWithAuthCode on their host's recorder, keeping the host's LoginCallback.
 * onStart, onDestroy and onResume cancel that callback and clear the host, which turns the
 * matching start method into a no-op. Each lifecycle method and factory overload calls
 * PatchProxy.proxy first and returns early when it yields a result.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthCodePlatform2 extends AuthPlatform {
    public static ChangeQuickRedirect redirector;
    private DynamicWindowManager.LoginCallback firstStep;
    /**
     * Package-visible; holds the code from the latest readAuthCode, null if the bundle had no
     * auth_code.
     */
    String authCode;
    private DynamicWindowPresenter.LoginCallback secondStep;
    private DynamicActivityWindow.LoginCallback thirdStep;

    /**
     * Returns a platform bound to the given host type, unless PatchProxy supplies a replacement
     * instance.
     */
    public static class AuthCodePlatformFactory implements AuthPlatform.Factory {
        public static ChangeQuickRedirect redirector;

        @Override
        public AuthPlatform create(final DynamicWindowManager manager) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { manager }, this, redirector, false, "e20d27db6157a08daabbf90d8ee86b05");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new AuthCodePlatform2(manager);
        }

        @Override
        public AuthPlatform create(final DynamicWindowPresenter presenter) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { presenter }, this, redirector, false, "f909cbfb528677459541381f69adb61d");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new AuthCodePlatform2(presenter);
        }

        @Override
        public AuthPlatform create(final DynamicActivityWindow activity) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { activity }, this, redirector, false, "062d993ac6425d760e4528a2bda6af30");
            if (proxy != null) {
                return (AuthPlatform) proxy.result;
            }
            return new AuthCodePlatform2(activity);
        }
    }

    AuthCodePlatform2(final DynamicWindowPresenter platformBinder) {
        super(platformBinder);
    }

    AuthCodePlatform2(DynamicWindowManager manager) {
        super(manager);
    }

    AuthCodePlatform2(final DynamicActivityWindow serviceHandler) {
        super(serviceHandler);
    }

    /**
     * A null bundle throws NullPointerException here; an absent key leaves authCode null, which is
     * still passed to the login call.
     */
    private void readAuthCode(final Bundle extra) {
        Object[] args = { extra };
        if (PatchProxy.proxy(args, this, redirector, false, "90083222d6bc5d2ed458df67231c05c5") != null) {
            return;
        }
        this.authCode = extra.getString("auth_code");
    }

    @Override
    void onCreate(final Bundle extra) {
        Object[] args = { extra };
        if (PatchProxy.proxy(args, this, redirector, false, "3750b85b555e40a3f3ce8995b29262f7") != null) {
            return;
        }
        // Skips the login once onStart has released callbackHandler.
        if (this.callbackHandler != null) {
            this.readAuthCode(extra);
            this.firstStep = this.callbackHandler.new LoginCallback();
            // The second argument is null and the expiry 0L in all three login paths of this
            // class.
            this.callbackHandler.recorder.loginWithAuthCode(this.callbackHandler.appId, null, this.authCode,
                    0L, this.callbackHandler.extraParams, this.firstStep);
        }
    }

    @Override
    void onSaveState(Bundle bundle) {
        Object[] args = { bundle };
        if (PatchProxy.proxy(args, this, redirector, false, "9e00cebae57aa5375c619f23ddd099aa") != null) {
            return;
        }
        // Guarded by platformBinder, which onDestroy nulls.
        if (this.platformBinder != null) {
            this.readAuthCode(bundle);
            this.secondStep = this.platformBinder.new LoginCallback();
            this.platformBinder.recorder.loginWithAuthCode(this.platformBinder.appId, null, this.authCode, 0L,
                    this.platformBinder.extraParams, this.secondStep);
        }
    }

    @Override
    void onRestoreState(Bundle bundle) {
        Object[] args = { bundle };
        if (PatchProxy.proxy(args, this, redirector, false, "3ef93a5b4c3d7fd74de258e654768925") != null) {
            return;
        }
        // Guarded by serviceHandler, which onResume nulls.
        if (this.serviceHandler != null) {
            this.readAuthCode(bundle);
            // 回调初始化
            this.thirdStep = this.serviceHandler.new LoginCallback();
            this.serviceHandler.recorder.loginWithAuthCode(this.serviceHandler.appId, null, this.authCode, 0L, this.serviceHandler.extraParams, this.thirdStep);
        }
    }

    @Override
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "64caaa39bfae0cc958162c6fc4a68b5e") != null) {
            return;
        }
        // Cancels the onCreate callback if one is pending and releases callbackHandler, so
        // onCreate becomes a no-op.
        if (this.firstStep != null) {
            this.firstStep.cancel();
            this.firstStep = null;
        }
        this.callbackHandler = null;
    }

    @Override
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "d8e70597f6edb67f2892691ea411a1eb") != null) {
            return;
        }
        // Cancels the onSaveState callback and releases platformBinder, disabling onSaveState.
        if (this.secondStep != null) {
            this.secondStep.cancel();
            this.secondStep = null;
        }
        this.platformBinder = null;
    }

    @Override
    void onResume() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "b0422b21b2ef8cab36084a1c856d8734") != null) {
            return;
        }
        // Cancels the onRestoreState callback and releases serviceHandler, disabling
        // onRestoreState.
        if (this.thirdStep != null) {
            this.thirdStep.cancel();
            this.thirdStep = null;
        }
        this.serviceHandler = null;
    }
}
