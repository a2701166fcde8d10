/*
 * Singleton that creates WeChat pay sessions and tracks them. It keeps the current session and a
 * map from prepay id to session, which the entry activity uses to route results back and
 * endSession clears. The public newSession registers the app with WeChat, reports a registration
 * event, parses the request and hands off to the private overload, which checks the pay way and
 * whether WeChat is installed. getWxVersion formats WeChat's supported API level for those events.
 */
package com.android.ttcjpaysdk.base.wxpay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.paymentbasis.PayCallback;
import com.android.ttcjpaysdk.base.paymentbasis.PayManager;
import com.android.ttcjpaysdk.base.paymentbasis.PayRequest;
import com.android.ttcjpaysdk.base.paymentbasis.PaySession;
import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.paymentbasis.common.SessionNotSupportedException;
import com.android.ttcjpaysdk.base.paymentbasis.common.WxNotInstalledException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CJWXPayManager extends PayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CJWXPayManager sInstance;
    /**
     * Keyed by prepay id, so a second session with the same prepay id replaces the first in the
     * map.
     */
    private Map<String, PaySession> mWxPaySessionMap = new HashMap<>();

    public static CJWXPayManager inst() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "95ccb526ca0aa21ae67f3e4d05fcca33");
        if (result != null) {
            return (CJWXPayManager) result.result;
        }
        // Created lazily on first use; later calls return the same instance.
        if (sInstance == null) {
            sInstance = new CJWXPayManager();
        }
        return sInstance;
    }

    @Override
    public PaySession newSession(Activity activity, String wxAppId, String params, PayCallback payCallback, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback) throws WxNotInstalledException, SessionNotSupportedException, ParamsEmptyException {
        boolean registered;
        int registerStatus;
        String wxVersion;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, wxAppId, params, payCallback, onPayResultCallback}, this, changeQuickRedirect, false, "50cc609b8db2887fb72f94a5a65e8301");
        if (result != null) {
            return (PaySession) result.result;
        }
        // The current session is cleared before any check, so a call that throws leaves no current
        // session.
        this.mCurrentSession = null;
        IWXAPI wxApi = getWxApi(activity, wxAppId);
        if (wxApi != null) {
            registered = wxApi.registerApp(wxAppId);
        } else {
            registered = false;
        }
        if (wxApi != null) {
            wxVersion = getWxVersion(wxApi.getWXAppSupportAPI());
        } else {
            wxVersion = "";
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("method", "wxpay");
            if (registered) {
                registerStatus = 1;
            } else {
                registerStatus = 0;
            }
            eventParams.put("status", registerStatus);
            // is_install is always reported as 1, even before the private newSession checks
            // whether WeChat is installed.
            eventParams.put("is_install", 1);
            eventParams.put("other_sdk_version", wxVersion);
        } catch (Exception unused) {
        }
        if (onPayResultCallback != null) {
            onPayResultCallback.onEvent("wallet_register_sdk", eventParams.toString());
        }
        PayRequest payRequest = PayRequest.parse(params);
        // Missing parameters end the flow here, after the registration event has already been
        // sent.
        if (payRequest.isParamsMissing()) {
            throw new ParamsEmptyException(R.string.cj_pay_params_empty);
        }
        return newSession(wxApi, payRequest, payCallback, onPayResultCallback);
    }

    private PaySession newSession(IWXAPI iwxapi, PayRequest payRequest, PayCallback payCallback, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback) throws WxNotInstalledException, SessionNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iwxapi, payRequest, payCallback, onPayResultCallback}, this, changeQuickRedirect, false, "97dec7e8e10f32dd7b9bd359019d2381");
        if (result != null) {
            return (PaySession) result.result;
        }
        // A null request returns null with no exception.
        this.mCurrentSession = null;
        if (payRequest == null) {
            return this.mCurrentSession;
        }
        // Only pay way 1 is accepted here; a null api, such as one from an empty app id, counts as
        // WeChat not installed.
        if (payRequest.payWay != 1) {
            throw new SessionNotSupportedException();
        } else if (iwxapi == null || !iwxapi.isWXAppInstalled()) {
            throw new WxNotInstalledException();
        } else {
            // The manager passes itself to the session, which lets the session report back to it.
            this.mCurrentSession = new CJWXPaySession(iwxapi, payRequest, payCallback, inst(), onPayResultCallback);
            this.mWxPaySessionMap.put(payRequest.prepayId, this.mCurrentSession);
            return this.mCurrentSession;
        }
    }

    private IWXAPI getWxApi(Context context, String wxAppId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, wxAppId}, this, changeQuickRedirect, false, "00b6ab2f3df4fc2221f8e0a7d4715eb6");
        if (result != null) {
            return (IWXAPI) result.result;
        } else if (TextUtils.isEmpty(wxAppId)) {
            return null;
        } else {
            return WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
        }
    }

    public PaySession getWxSession(String prepayId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prepayId}, this, changeQuickRedirect, false, "885e456ac5fee52d14ed74ba404256c2");
        if (result != null) {
            return (PaySession) result.result;
        }
        return this.mWxPaySessionMap.get(prepayId);
    }

    @Override
    public void endSession(PaySession paySession) {
        if (PatchProxy.proxy(new Object[]{paySession}, this, changeQuickRedirect, false, "2e81747340d9e015a7f7f628a4148753") != null) {
            return;
        }
        // The current session is cleared only if it is the one being ended; the map entry is
        // removed by prepay id for any WeChat session.
        if (paySession == this.mCurrentSession) {
            this.mCurrentSession = null;
        }
        if (paySession instanceof CJWXPaySession) {
            this.mWxPaySessionMap.remove(((CJWXPaySession) paySession).getPrePayId());
        }
    }

    // Turns the supported WeChat API level into a dotted version string.
    public String getWxVersion(int supportApi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(supportApi)}, this, changeQuickRedirect, false, "05061c051885936f037ba21364bfd09f");
        if (result != null) {
            return (String) result.result;
        }
        // Worked example: 0x21020A gives hex "21020a". Its second digit gives "1.", then each
        // following pair is read as hex, "02" to 2 and "0a" to 10, giving "1.2.10". The first hex
        // digit is dropped, and a final unpaired digit is ignored.
        String hexString = Integer.toHexString(supportApi);
        // A single hex digit, which covers 0 through 15, yields an empty string.
        if (hexString.length() < 2) {
            return "";
        }
        String version = hexString.charAt(1) + ".";
        String substring = hexString.substring(2);
        while (substring.length() > 1) {
            version = version + Integer.parseInt(substring.substring(0, 2), 16) + ".";
            substring = substring.substring(2);
        }
        // Removes the trailing dot; with exactly two hex digits only the second digit remains, for
        // example 0x21 gives "1".
        return version.substring(0, version.length() - 1);
    }
}
