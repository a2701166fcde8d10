/*
 * Bridges the privacy-consent flow. The two request methods show the privacy prompt on the current
 * activity through IPrivacyService and report the user's choice as a hasAgree event on the
 * requestShowPrivacyResult channel. requestCheckHasAgreePrivacy answers synchronously with the
 * stored agreement flag. Both request paths register the channel before calling the service, and
 * both success and failure callbacks send the same payload, so the receiver can tell the outcome
 * only from the hasAgree value.
 */
package com.bytedance.ttgame.module.compliance.bridge.privacy;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;

public class PrivacyModule implements BaseModule {

    /**
     * Single channel used by both prompt variants, so a caller cannot tell from the channel which
     * variant produced the event.
     */
    private static final String GSDK_REQUEST_SHOWPRIVACY_RESULT = "requestShowPrivacyResult";
    private String mTunnel;
    private IApplicationProvider mApplication;

    public PrivacyModule(String tunnel, IApplicationProvider applicationProvider) {
        mTunnel = tunnel;
        mApplication = applicationProvider;
    }

    @GBridgeMethod(callName = "requestShowPrivacy")
    public void requestShowPrivacy() {
        SdkLog.v("SdkInteraction", "start to requestShowPrivacy");
        Activity activity = mApplication.getCurrentActivity();
        // Registered before privacyProtection is called, so the channel exists by the time either
        // callback sends on it.
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT);
        RocketCn.getInstance().getComponent(IPrivacyService.class).privacyProtection(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasAgree) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "hasAgree", hasAgree);
                GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, params);
            }

            @Override
            public void onFailed(Boolean hasAgree) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "hasAgree", hasAgree);
                GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, params);
            }
        });
    }

    @GBridgeMethod(callName = "requestShowPrivacyWithContent")
    public void requestShowPrivacyWithContent(@GBridgeParam("content") String content) {
        SdkLog.v("SdkInteraction", "start to requestShowPrivacy with content");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT);
        // Differs from requestShowPrivacy only in passing the caller's content string to the
        // service and in logging each callback.
        RocketCn.getInstance().getComponent(IPrivacyService.class).privacyProtection(activity, content, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasAgree) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "hasAgree", hasAgree);
                GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, params);
                SdkLog.v("SdkInteraction", "start to send requestShowPrivacy success:"+hasAgree);
            }

            @Override
            public void onFailed(Boolean hasAgree) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "hasAgree", hasAgree);
                GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, params);
                SdkLog.v("SdkInteraction", "start to send requestShowPrivacy onFailed:"+hasAgree);
            }
        });
    }

    @GBridgeMethod(callName = "requestCheckHasAgreePrivacy", sync = true)
    public boolean requestCheckHasAgreePrivacy() {
        SdkLog.v("SdkInteraction", "start to requestCheckHasAgreePrivacy");
        // Runs on the sync bridge path, so the Boolean is returned directly to the caller instead
        // of through an event.
        boolean ret = RocketCn.getInstance().getComponent(IPrivacyService.class).isAgreedPrivacyProtection();
        return ret;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
