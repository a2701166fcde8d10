/*
 * Receives WeChat's callback intents and routes them to the pay session held by CJWXPayManager.
 * Both onCreate and onNewIntent pass the intent to the session's IWXAPI with this activity as the
 * handler and then finish. A pay response goes through onResp to handleResp, which finds the
 * session by prepay id and passes the error code on as a string.
 */
package com.android.ttcjpaysdk.base.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.ttcjpaysdk.base.paymentbasis.PaySession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class CJWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "0e9873e680c05007f408a6d7c81e1fee") != null) {
            return;
        }
        super.onCreate(bundle);
        handleIntent(getIntent());
        // Finishes right after handling, so the activity only relays the callback and never shows
        // UI of its own.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "e630fe5cca125b35156ac132ae6f3d79") != null) {
            return;
        }
        super.onNewIntent(intent);
        handleIntent(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, "be27217f4b6306a80774ab681c046bd9") != null) {
            return;
        }
        handleResp(baseResp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    public void handleResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, "8340c62d317685c8d114f280d5ab57ab") != null) {
            return;
        }
        // 5 is the WeChat pay response type
        if (baseResp.getType() == 5) {
            PaySession currentSession = CJWXPayManager.inst().currentSession();
            if (baseResp instanceof PayResp) {
                // For a PayResp the session is looked up by prepay id, which replaces the current
                // session. If no session is stored under that id, the result is dropped even when
                // a current session exists.
                currentSession = CJWXPayManager.inst().getWxSession(((PayResp) baseResp).prepayId);
            }
            if (currentSession != null) {
                // The numeric errCode becomes a string, for example 0 becomes "0", which
                // CJWXPaySession.onPayResult maps to success.
                currentSession.notifyResult(String.valueOf(baseResp.errCode));
                if (currentSession instanceof CJWXPaySession) {
                    finish();
                    // Zero animation ids drop the exit transition when the activity closes.
                    overridePendingTransition(0, 0);
                }
            }
        }
    }

    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "03bc7437b8a8de89d079a29ae93674bd") != null) {
            return;
        }
        PaySession currentSession = CJWXPayManager.inst().currentSession();
        // Only a WeChat session carries an IWXAPI. With no session, or a session of another kind,
        // the intent is dropped and onResp is never reached.
        if (currentSession != null && (currentSession instanceof CJWXPaySession)) {
            IWXAPI api = ((CJWXPaySession) currentSession).getApi();
            if (api != null) {
                api.handleIntent(intent, this);
            }
        }
    }

    /**
     * Reports only whether a current session exists, whatever its kind.
     */
    public boolean isFromCJPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cc1a3f42071ce3a5f2c596567edb88cd");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (CJWXPayManager.inst().currentSession() != null) {
            return true;
        }
        return false;
    }
}
