/*
 * Receives the authorization result intent when this activity starts, passes it to a TtOpenApi
 * result handler with the activity itself as the AccountApi2 receiver, and relays the outcome to
 * TtAuthDispatcher. onResp and onErrorIntent both finish the activity after dispatching; onReq
 * does nothing.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.open.tt.api.TtOpenApi;
import com.bytedance.sdk.account.open.tt.impl.TtOpenApiFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tt.com.bytedance.sdk.account.common.api.AccountApi2;
import tt.com.bytedance.sdk.account.common.model.AuthEvents;
import tt.com.bytedance.sdk.account.common.model.AuthExtra;
import tt.com.bytedance.sdk.account.common.model.AuthResponse;

public class BaseTtEntryActivity extends Activity implements AccountApi2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "37392ab58a1583729b8de985f1f3b326") != null) {
            return;
        }
        super.onCreate(bundle);
        // If creating the API or handling the intent throws, the activity only finishes, and
        // nothing is reported to TtAuthDispatcher from here.
        try {
            TtOpenApi acountApi = TtOpenApiFactory.create(this);
            acountApi.handleResult(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    /**
     * Requests are ignored, and unlike the other callbacks this one does not finish the activity.
     */
    @Override
    public void onReq(AuthResponse authResponse) {
    }

    @Override
    public void onResp(AuthExtra authExtra) {
        if (PatchProxy.proxy(new Object[]{authExtra}, this, changeQuickRedirect, false, "bd5e4046c173930547596f649369c5c1") != null) {
            return;
        }
        // Only an AuthEvents.Response is relayed; any other AuthExtra finishes the activity with
        // no result reaching the dispatcher.
        if (authExtra instanceof AuthEvents.Response) {
            AuthEvents.Response res = (AuthEvents.Response) authExtra;
            TtAuthDispatcher.handleResponse(res);
        }
        this.finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "a293945ee939bd1e57630b62e6e48d2f") != null) {
            return;
        }
        // A null response makes the dispatcher report NULL_RESPONSE with code Integer.MAX_VALUE.
        TtAuthDispatcher.handleResponse(null);
        this.finish();
    }

}
