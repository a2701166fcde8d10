/*
 * Bridges the protocol and licence screens of IProtocolService. The panel methods open a panel on
 * the current activity and emit an empty event when the user closes it. The update guide reports
 * the user's choice as hasAgree, and requestProtocolAddress answers through the caller's
 * GBridgeContext with the two agreement URLs. checkProtocolVersion runs synchronously and returns
 * the service's flag, while setUserHasAgreedProtocolsUpdate only forwards to the service. The
 * event-based methods register their channel on the tunnel before calling the service.
 */
package com.bytedance.ttgame.module.compliance.bridge.protocol;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;

public class ProtocolModule implements BaseModule {
    /**
     * Result code put in the requestProtocolAddress payload when the service reports failure,
     * while success uses 0.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;

    /**
     * Shared by the protocol panel and the privacy panel, so a close event does not say which
     * panel was closed.
     */
    private static final String MANAGEMENT_PANEL_CLOSED_RESULT = "requestManagementPanelClosedResult";
    /**
     * Channel for the licence update guide result, and both its success and failure callbacks send
     * on it.
     */
    private static final String SHOW_LICENSE_UPDATE_GUIDAE_RESULT = "showLicenseUpdateGuideResult";

    private String mTunnel;
    private IApplicationProvider mApplication;

    public ProtocolModule(String tunnel, IApplicationProvider applicationProvider) {
        mTunnel = tunnel;
        mApplication = applicationProvider;
    }

    @GBridgeMethod(callName = "requestShowLicense")
    public void requestShowLicense() {
        SdkLog.v("SdkInteraction", "start to requestShowLicense");
        GBridgeManager.registerEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().getComponent(IProtocolService.class).openProtocolPanel(activity, new IProtocolPanelCallback() {
            @Override
            public void OnPanelClosedByUser() {
                JSONObject params = new JSONObject();
                // The payload is an empty JSON object, so the event itself is the signal that the
                // user closed the panel.
                GBridgeManager.sendEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT, params);
            }
        });
    }

    @GBridgeMethod(callName = "requestShowPrivacyPolicy")
    public void requestShowPrivacyPolicy() {
        SdkLog.v("SdkInteraction", "start to requestShowLicense");
        GBridgeManager.registerEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        // Same flow as requestShowLicense but opens the privacy panel, and its close event arrives
        // on the same channel.
        RocketCn.getInstance().getComponent(IProtocolService.class).openPrivacyPanel(activity, new IProtocolPanelCallback() {
            @Override
            public void OnPanelClosedByUser() {
                JSONObject params = new JSONObject();
                GBridgeManager.sendEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT, params);
            }
        });
    }

    @GBridgeMethod(callName = "checkProtocolVersion", sync = true)
    public boolean checkProtocolVersion() {
        SdkLog.v("SdkInteraction", "checkProtocolVersion");
        // Returned directly on the sync bridge path, and the meaning of true or false is decided
        // by the service.
        boolean ret = RocketCn.getInstance().getComponent(IProtocolService.class).checkProtocolVersion();
        return ret;
    }

    @GBridgeMethod(callName = "setUserHasAgreedProtocolsUpdate")
    public void setUserHasAgreedProtocolsUpdate() {
        SdkLog.v("SdkInteraction", "setUserHasAgreedProtocolsUpdate");
        // Fire-and-forget, since no event is registered and no result is sent back to the caller.
        RocketCn.getInstance().getComponent(IProtocolService.class).setUserHasAgreedProtocolsUpdate();
    }

    @GBridgeMethod(callName = "showLicenseUpdateGuide")
    public void showLicenseUpdateGuide() {
        SdkLog.i("SdkInteraction", "start to call showLicenseUpdateGuide");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, SHOW_LICENSE_UPDATE_GUIDAE_RESULT);
        RocketCn.getInstance().getComponent(IProtocolService.class).showLicenseUpdateGuide(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean agreement) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "hasAgree", agreement);
                GBridgeManager.sendEvent(mTunnel, SHOW_LICENSE_UPDATE_GUIDAE_RESULT, params);
            }

            // Sends the same hasAgree payload as onSuccess, so the receiver sees only the Boolean
            // the service passed.
            @Override
            public void onFailed(Boolean agreement) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "hasAgree", agreement);
                GBridgeManager.sendEvent(mTunnel, SHOW_LICENSE_UPDATE_GUIDAE_RESULT, params);
            }
        });
    }

    @GBridgeMethod(callName = "requestProtocolAddress")
    public void requestProtocolAddress(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call requestProtocolAddress");
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().getComponent(IProtocolService.class).protocolAddress(activity, new ICallback<ProtocolAddressData>() {
            @Override
            public void onSuccess(ProtocolAddressData protocolsAddress) {
                JSONObject params = new JSONObject();
                // The success payload holds code 0, message success, and the two URL fields read
                // from the returned ProtocolAddressData.
                BaseModule.add(params, "code", 0);
                BaseModule.add(params, "message", "success");
                BaseModule.add(params, "userAgreementUrl", protocolsAddress.userAgreementUrl);
                BaseModule.add(params, "privacyPolicy", protocolsAddress.privacyPolicy);
                bridgeContext.callBackResult(params);
                SdkLog.i("SdkInteraction", "requestProtocolAddress onSuccess callback");
            }

            @Override
            public void onFailed(ProtocolAddressData protocolsAddress) {
                JSONObject params = new JSONObject();
                // The failure payload carries code -105999 and message fail but no URL fields, and
                // the ProtocolAddressData passed to onFailed is not read.
                BaseModule.add(params, "code", GSDK_ACCOUNT_CLIENT_OTHER);
                BaseModule.add(params, "message", "fail");
                bridgeContext.callBackResult(params);
                SdkLog.i("SdkInteraction", "requestProtocolAddress onFailed callback");
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
