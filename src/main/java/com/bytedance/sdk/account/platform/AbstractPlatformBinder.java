/*
 * Drives binding a third-party platform account. bind() reports the attempt, looks up a handler
 * factory by platformName and creates a PlatformBindingHandler that receives the bind arguments.
 * handleResult() reports failures from the platform side and forwards them. The chained setters
 * hold headers, forceRefresh, showDialog and extraParams3, which are read only when BindCallback
 * retries a conflicting bind after confirmation. Server outcomes arrive on BindCallback and end in
 * handleBindSuccess or handleBindError, while cancel() tears down the handler made by the last
 * bind().
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.BindApiCallback;
import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountBindCallback;

import java.util.Map;

/**
 * Bind flow for one platform. bind() creates the platform's handler, and BindCallback routes
 * server bind callbacks, asking for confirmation when there is a conflict.
 */
public abstract class AbstractPlatformBinder extends BasePlatform implements ConfirmHandler, BindAction {
    /**
     * Redirect shared by this class's methods: when PatchProxy.proxy returns non-null for it, the
     * method returns at once and its body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect13;
    /**
     * Sent with bindByToken in the confirmed conflict retry; rebindByToken does not receive these
     * headers.
     */
    private Map<String, String> headers;
    /**
     * Passed only to rebindByToken in the conflict retry; false unless setForceRefresh changes it.
     */
    private boolean forceRefresh = false;
    /**
     * Like forceRefresh, read only by the rebindByToken retry.
     */
    private boolean showDialog = false;

    /**
     * Extra parameters for rebindByToken, separate from the inherited extraParams that the map
     * constructor sets.
     */
    private Map<String, String> extraParams3;
    /**
     * Handler made by the most recent bind() that found a factory; cleared by cancel().
     */
    private PlatformBindingHandler handler;

    /**
     * False unless the boolean constructor or setEnabled sets it; the map constructor chains
     * through the three-argument one and so also leaves it false.
     */
    boolean enabled;

    public AbstractPlatformBinder(Context context, String appAuthConstant, String platformName) {
        super(context, appAuthConstant, platformName);
        enabled = false;
    }

    public AbstractPlatformBinder(Context context, String appAuthConstant, String platformName, boolean enable) {
        super(context, appAuthConstant, platformName);
        this.enabled = enable;
    }

    /**
     * Setters return this for chaining; their values are read when a conflict retry runs, not when
     * bind() is called.
     */
    public AbstractPlatformBinder setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public AbstractPlatformBinder setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public AbstractPlatformBinder setExtraParams3(Map<String, String> extraParams3) {
        this.extraParams3 = extraParams3;
        return this;
    }

    public AbstractPlatformBinder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }


    /**
     * Chains to the three-argument constructor, then stores extraParams in the field inherited
     * from BasePlatform.
     */
    public AbstractPlatformBinder(Context context, String appAuthConstant, String platformName, Map<String, String> extraParams) {
        this(context, appAuthConstant, platformName);
        this.extraParams = extraParams;
    }

    @Override
    public void bind(Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, patchRedirect13, false, "debd19a2d8b02411571ffd6f75e578eb") != null) {
            return;
        }
        // Reports the start of a bind with 1, before any handler exists, so the attempt is
        // recorded even when no factory is registered; handleResult reports with 0.
        AuthMonitor.report(platformName, "bind", 1, null, null, false, null);
        // Factories are keyed by platformName; for an unknown name, handler keeps its previous
        // value and nothing more happens in this call.
        PlatformBindingHandler.PlatformHandlerFactory platformHandlerFactory = platformFactories.get(platformName);

        if (platformHandlerFactory != null) {
            handler = platformHandlerFactory.create(this);
            // The bind arguments reach the new handler through onSaveState.
            handler.onSaveState(arguments);
        }
    }

    @Override
    public void handleResult(AuthError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect13, false, "fb9d05175b299502de0f07673276fa79") != null) {
            return;
        }
        // error must be non-null because its code, message and cancel flag are read here; it is
        // then turned into an error result by buildErrorResult before handleBindError sees it.
        AuthMonitor.report(platformName, "bind", 0, error.errorCode, error.errorMsg, error.isCancel, null);
        handleBindError(buildErrorResult(error));
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect13, false, "78a74f53a9d6d4362b49c7af13214a69") != null) {
            return;
        }
        // The null check makes cancel() before bind() or a second cancel() a no-op; nulling
        // afterwards keeps onDestroy from running twice on the same handler.
        if (handler != null) {
            handler.onDestroy();
            handler = null;
        }
    }


    public AbstractPlatformBinder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Receives bind callbacks; a conflict is retried only after confirm confirms it.
     */
    class BindCallback extends AccountBindCallback {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void onBindConflict(AccountCallbackHandler accountCallbackHandler, String platformName, String platformUid, String accessToken) {
            if (PatchProxy.proxy(new Object[]{accountCallbackHandler, platformName, platformUid, accessToken}, this, patchRedirect, false, "f0c105085afee4f1080290f8ffd591e1") != null) {
                return;
            }
            AbstractPlatformBinder.this.confirm(accountCallbackHandler, platformName, platformUid, accessToken, new ConfirmCallback() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void onConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e389ac8b4250be623dac13cfcd72d11f") != null) {
                        return;
                    }
                    // Routes the retry outcome to the binder. Both API entry points cast the call
                    // to AccountCallbackHandler, so the client must deliver that type or a
                    // ClassCastException is thrown.
                    BindApiCallback bindCallback = new BindApiCallback() {
                        public static ChangeQuickRedirect patchRedirect;
                        @Override
                        public void onApiError(AccountApiCall accountApiCall, int callType) {
                            if (PatchProxy.proxy(new Object[]{accountApiCall, new Integer(callType)}, this, patchRedirect, false, "df2d9a06fd9c354476957f1d3ba608fb") != null) {
                                return;
                            }
                            onError((AccountCallbackHandler) accountApiCall, callType);
                        }

                        @Override
                        public void onApiSuccess(AccountApiCall accountApiCall) {
                            if (PatchProxy.proxy(new Object[]{accountApiCall}, this, patchRedirect, false, "2fe2c5fda21384d781f23c1ec8f02465") != null) {
                                return;
                            }
                            onSuccess((AccountCallbackHandler) accountApiCall);
                        }

                        public void onSuccess(AccountCallbackHandler accountCallbackHandler) {
                            if (PatchProxy.proxy(new Object[]{accountCallbackHandler}, this, patchRedirect, false, "435366aad98a70c83914fe67301aa14a") != null) {
                                return;
                            }
                            AbstractPlatformBinder.this.handleBindSuccess(accountCallbackHandler);
                        }

                        public void onError(AccountCallbackHandler accountCallbackHandler, int callType) {
                            if (PatchProxy.proxy(new Object[]{accountCallbackHandler, new Integer(callType)}, this, patchRedirect, false, "023366ca666b63ab67a73d2b1a493ba9") != null) {
                                return;
                            }
                            AbstractPlatformBinder.this.handleBindError(accountCallbackHandler);
                        }
                    };

                    // The retry depends on the original conflict code: 1030 repeats the bind
                    // through bindByToken with 0L, null and the custom headers, and 1041 goes
                    // through rebindByToken with forceRefresh, showDialog and extraParams3. For
                    // any other code no request is sent, so neither handleBindSuccess nor
                    // handleBindError runs for that confirmation.
                    if (accountCallbackHandler.error == 1030) {
                        AbstractPlatformBinder.this.apiClient.bindByToken(AbstractPlatformBinder.this.appId, AbstractPlatformBinder.this.platformName, accessToken, 0L, null, AbstractPlatformBinder.this.headers, bindCallback);
                    } else if (accountCallbackHandler.error == 1041) {
                        AbstractPlatformBinder.this.apiClient.rebindByToken(AbstractPlatformBinder.this.platformName, AbstractPlatformBinder.this.appId, accessToken, null, AbstractPlatformBinder.this.forceRefresh, AbstractPlatformBinder.this.showDialog, AbstractPlatformBinder.this.extraParams3, bindCallback);
                    }
                }
            });
        }


        @Override
        public void onBindFail(AccountCallbackHandler accountCallbackHandler) {
            if (PatchProxy.proxy(new Object[]{accountCallbackHandler}, this, patchRedirect, false, "61ba7f2ad6153556c88079513398ec89") != null) {
                return;
            }
            AbstractPlatformBinder.this.handleBindError(accountCallbackHandler);
        }


        @Override
        public void onBindSucceed(AccountCallbackHandler accountCallbackHandler) {
            if (PatchProxy.proxy(new Object[]{accountCallbackHandler}, this, patchRedirect, false, "d5e8ae3cacb08532d3c0c39d14174114") != null) {
                return;
            }
            AbstractPlatformBinder.this.handleBindSuccess(accountCallbackHandler);
        }
    }
}
