/*
 * Supplies the shared plumbing for a one-key carrier authentication flow: a host object provides a
 * Handler, a Context, per-carrier configuration and an event sink. Any of these calls works when
 * the host is null, falling back to defaults or doing nothing. Results travel as OneKeyResult
 * objects and are posted to the host's handler, which invokes the AuthCallback either as an
 * AuthResponse or as a Bundle. Once stop() is called, new deliveries and the two error reports no
 * longer reach the callback. Every request outcome or error is also logged through
 * OneKeyReporter-built event parameters.
 */
package com.bytedance.sdk.account.platform.onekey.carrier;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.AuthResponse;
import com.bytedance.sdk.account.platform.onekey.OneKeyReporter;
import com.bytedance.sdk.account.platform.onekey.OneKeyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public abstract class AbstractCarrier implements CarrierLifecycle {
    private final CarrierHost environment;
    protected boolean stopped;
    public static ChangeQuickRedirect redirect;

    /**
     * Package-private, so subclasses must live in this package; a null host is accepted and every
     * accessor below then returns its fallback value.
     */
    AbstractCarrier(CarrierHost environment) {
        this.environment = environment;
    }

    /**
     * Only blocks results posted after this call; runnables already queued on the handler still
     * run unless clearCallbacks() removes them.
     */
    @Override
    public void stop() {
        this.stopped = true;
    }

    /**
     * Returns null when there is no host, and every caller then skips its work silently instead of
     * posting.
     */
    private Handler getHandler() {
        // Hot-patch hook: a non-null result replaces the original body
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, "b77d726b009fcab866fdded707910b53");
        if (proxy != null) {
            return (Handler) proxy.result;
        }
        if (this.environment == null) {
            return null;
        }
        return this.environment.getHandler();
    }

    /**
     * Passing null removes every pending runnable and message on the host's handler, not only
     * those posted by this carrier, including pending sendDelayed timeouts.
     */
    protected void clearCallbacks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, "b42870382098f8e1ce038694724cb469");
        if (proxy != null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Schedules onResponse(result) after the given delay, typically as a timeout. Unlike the
     * deliver methods, it does not check stopped, so the override must decide what to do after
     * stop().
     */
    protected void sendDelayed(long timeoutMillis, final OneKeyResult<?> result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeoutMillis), result}, this, redirect, false, "1c3e54d727458906dab77a537b39f6e7");
        if (proxy != null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            // Each anonymous Runnable carries its own redirect field, so its run() can be patched
            // on its own, separate from the enclosing class.
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{}, this, redirect, false, "5538d1cfd9d618d90e51498eb98d082e");
                if (proxy2 != null) {
                    return;
                }
                AbstractCarrier.this.onResponse(result);
            }
        }, timeoutMillis);
    }

    /**
     * Default does nothing, so a delayed result is dropped unless a subclass overrides this.
     */
    protected void onResponse(OneKeyResult<?> result) {
    }

    /**
     * Posts an AuthResponse result to the callback on the handler's thread; a null result or a
     * stopped carrier discards it before posting.
     */
    protected void deliverSuccess(final OneKeyResult<?> result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, redirect, false, "1c39ce1d31a4cf67ff245fa45d57a00c");
        if (proxy != null) {
            return;
        }
        if (this.stopped || result == null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{}, this, redirect, false, "208fbd44636051662fa14ab5b7f1b50d");
                if (proxy2 != null) {
                    return;
                }
                // A payload of any other type, or a missing callback, is dropped without notice;
                // no error is reported.
                if (result.callback != null && (result.payload instanceof AuthResponse)) {
                    result.callback.onResponse((AuthResponse) result.payload);
                }
            }
        });
    }

    /**
     * Bundle counterpart of deliverSuccess. Here a non-Bundle payload still reaches the callback,
     * as an error with code "-1".
     */
    protected void deliverResult(final OneKeyResult<?> result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, redirect, false, "bd41ae0c918a86d1bfa9c7811582c25e");
        if (proxy != null) {
            return;
        }
        if (this.stopped || result == null) {
            return;
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{}, this, redirect, false, "eccd3c728aa501f38737706d2538b00a");
                if (proxy2 != null) {
                    return;
                }
                AuthCallback authCallback = result.callback;
                if (authCallback != null) {
                    if (result.payload instanceof Bundle) {
                        authCallback.onResult((Bundle) result.payload);
                    } else {
                        authCallback.onError(new AuthError("-1", "unknown"));
                    }
                }
            }
        });
    }

    protected Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, "5c9d27660144d58bce388b1e792c9b46");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        if (this.environment != null) {
            return this.environment.getContext();
        }
        return null;
    }

    /**
     * Without a host a carrier counts as enabled, while setEnabled and isCached both fall back to
     * false.
     */
    protected boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, "fcf608fd58b2c5d4d4eeab7857e66a4c");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.environment != null) {
            return this.environment.getCarrierConfigs().isEnabled(getCarrierType());
        }
        return true;
    }

    protected boolean setEnabled(boolean enabled) {
        // The boolean argument is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirect, false, "8d8715766b455034fe456f3bf51acfb2");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.environment != null) {
            return this.environment.getCarrierConfigs().setEnabled(getCarrierType(), enabled);
        }
        return false;
    }

    protected boolean isCached() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, "5ae35fb8d1f5c8e625810e253104a45b");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.environment != null) {
            return this.environment.getCarrierConfigs().isCached(getCarrierType());
        }
        return false;
    }

    protected abstract String getCarrierType();

    /**
     * The timeout is looked up per scene and per carrier type. Without a host it falls back to
     * 4000 ms.
     */
    protected long getTimeoutMillis(String scene) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scene}, this, redirect, false, "f56ba54ffaa4fad70679bbe7d619b5ef");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        if (this.environment != null) {
            return this.environment.getCarrierConfigs().getTimeout(scene, getCarrierType());
        }
        return 4000L;
    }

    /**
     * Events are dropped when there is no host.
     */
    protected void logEvent(String tag, JSONObject jsonObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, jsonObj}, this, redirect, false, "2d883346b2c76cc965e00ccdd400484f");
        if (proxy != null) {
            return;
        }
        if (this.environment != null) {
            this.environment.onEvent(tag, jsonObj);
        }
    }

    /**
     * rawData is always null here, so callers of this helper receive only the code, message,
     * appId, mobileController and type fields.
     */
    protected AuthResponse buildResponse(String code, String message, String appId, int mobileController, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, message, appId, new Integer(mobileController), new Integer(type)}, this, redirect, false, "3fc9df3ad0476bc6fb8c2e1d9dc10bef");
        if (proxy != null) {
            return (AuthResponse) proxy.result;
        }
        AuthResponse response = new AuthResponse();
        response.appId = appId;
        response.mobileController = mobileController;
        response.code = code;
        response.message = message;
        response.type = type;
        response.rawData = null;
        return response;
    }

    /**
     * Reports code "-5" for a carrier switched off in configuration. The callback is skipped when
     * it is null or the carrier is stopped, but the event is still logged under the
     * caller-supplied scene name.
     */
    protected void reportCarrierDisabled(String uuid, String gateway, String carrierType, int mobileController, String scene, int type, AuthCallback authCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uuid, gateway, carrierType, new Integer(mobileController), scene, new Integer(type), authCallback}, this, redirect, false, "bb6b809ef9cba050e76e20026685af16");
        if (proxy != null) {
            return;
        }
        if (authCallback != null && !this.stopped) {
            // The uuid is passed in the appId slot of the response.
            AuthResponse response = buildResponse("-5", "carrier_disable_error", uuid, mobileController, type);
            authCallback.onResponse(response);
        }
        // The reporter gets a duration of 0 and a null value in the sixth slot, since no request
        // was made.
        JSONObject params = OneKeyReporter.buildEventParams(getContext(), false, "-5", "carrier_disable_error", 0L, null, uuid, gateway, carrierType, mobileController, authCallback);
        logEvent(scene, params);
    }

    /**
     * Same as reportCarrierDisabled, but with code "-6" and type fixed at 1. The event name is
     * fixed to the number-request event, matching what getEventName(1) returns.
     */
    protected void reportNoMobileData(String uuid, String gateway, String carrierType, int mobileController, AuthCallback authCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uuid, gateway, carrierType, new Integer(mobileController), authCallback}, this, redirect, false, "b106264e9a20f967acae9e77668e7ae1");
        if (proxy != null) {
            return;
        }
        // The callback is invoked directly on the calling thread, not posted to the handler as
        // deliverSuccess does.
        if (authCallback != null && !this.stopped) {
            AuthResponse response = buildResponse("-6", "no_mobile_data_error", uuid, mobileController, 1);
            authCallback.onResponse(response);
        }
        JSONObject params = OneKeyReporter.buildEventParams(getContext(), false, "-6", "no_mobile_data_error", 0L, null, uuid, gateway, carrierType, mobileController, authCallback);
        logEvent("one_click_number_request_response", params);
    }

    /**
     * Turns raw carrier output into an AuthResponse, delivers it through deliverSuccess (so the
     * stopped and handler checks apply), and then logs the event. Logging happens even when
     * delivery was skipped.
     */
    protected void performRequest(String uuid, String gateway, String carrierType, String number, String message, String token, int operator, int type, long requestTime, JSONObject data, AuthCallback authCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uuid, gateway, carrierType, number, message, token, new Integer(operator), new Integer(type), new Long(requestTime), data, authCallback}, this, redirect, false, "b16aa826fda9deae1e983d7d09d79efe");
        if (proxy != null) {
            return;
        }
        AuthResponse response = OneKeyReporter.buildAuthResponse(uuid, gateway, number, operator, type, data);
        deliverSuccess(new OneKeyResult(authCallback, response));
        // An unmatched type yields an empty event name, and the event is still logged under it.
        String eventName = getEventName(type);
        // The phone number is masked before it is written into the logged event parameters.
        JSONObject params = OneKeyReporter.buildEventParams(getContext(), false, uuid, gateway, requestTime, carrierType, OneKeyReporter.maskNumber(number), message, token, operator, authCallback);
        logEvent(eventName, params);
    }

    /**
     * Maps the request type to the event name: 1 is a number request, while 2 and 3 are both
     * login-token requests. For example, type 3 logs as "one_click_login_token_response".
     */
    private String getEventName(int type) {
        switch (type) {
            case 1:
                return "one_click_number_request_response";
            case 2:
            case 3:
                return "one_click_login_token_response";
            default:
                return "";
        }
    }
}
