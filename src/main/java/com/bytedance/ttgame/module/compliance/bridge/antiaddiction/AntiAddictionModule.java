/*
 * Exposes the anti-addiction service to the bridge on one tunnel. Each bridge call looks up
 * IAntiAddictionService through RocketCn, and each reported status is flattened into a JSON object
 * with operation, message, loginMessage and ruleMessage. Status changes are pushed as events on
 * the antiAddictionResult channel once registerAntiAddictionStatusListener has run. The two query
 * methods answer through the caller's GBridgeContext instead. setAntiAddictionEnableAlert is a
 * synchronous pass-through with no result.
 */
package com.bytedance.ttgame.module.compliance.bridge.antiaddiction;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;

public class AntiAddictionModule implements BaseModule {

    /**
     * Event channel name shared by registerEvent and every sendEvent in the status listener, so
     * both must use this same string.
     */
    private static final String CHANNEL_ANTI_ADDICTION_RESULT = "antiAddictionResult";

    /**
     * Tunnel passed to every GBridgeManager call and returned by getBridgeTunnel, so events and
     * calls stay on the same tunnel.
     */
    private final String mTunnel;
    private final IApplicationProvider mApplication;

    public AntiAddictionModule(String tunnel, IApplicationProvider applicationProvider) {
        mTunnel = tunnel;
        mApplication = applicationProvider;
    }

    @GBridgeMethod(callName = "registerAntiAddictionStatusListener")
    public void registerAntiAddictionStatusListener() {
        SdkLog.i("SdkInteraction", "registerAntiAddictionStatusListener");
        // The channel is registered on the tunnel before the listener is installed, so it is in
        // place before the first status change can be sent on it.
        GBridgeManager.registerEvent(mTunnel, CHANNEL_ANTI_ADDICTION_RESULT);
        RocketCn.getInstance().getComponent(IAntiAddictionService.class).setStatusChangedListener(status -> {
            SdkLog.i("SdkInteraction", String.valueOf(status));
            JSONObject params = new JSONObject();
            // A null status still produces an event with operation 0 and three empty strings, so
            // the receiver gets the same four keys either way.
            BaseModule.add(params, "operation", status != null ? status.getCode() : 0);
            BaseModule.add(params, "message", status != null ? status.getMessage() : "");
            BaseModule.add(params, "loginMessage", status != null ? status.getLoginMessage() : "");
            BaseModule.add(params, "ruleMessage",status != null ? status.getRuleMessage() : "");
            GBridgeManager.sendEvent(mTunnel, CHANNEL_ANTI_ADDICTION_RESULT, params);
        });
    }

    @GBridgeMethod(callName = "setAntiAddictionEnableAlert", sync = true)
    public void setAntiAddictionEnableAlert(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setAntiAddictionEnableAlert: " + enable);
        RocketCn.getInstance().getComponent(IAntiAddictionService.class).setEnableAlert(enable);
    }

    @GBridgeMethod(callName = "getLatestAntiAddictionStatus")
    public void getLatestAntiAddictionStatus(@GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "getLatestAntiAddictionStatus");
        // Uses whichever activity is current at call time, and the result goes back through
        // context rather than the event channel.
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().getComponent(IAntiAddictionService.class).getLatestStatus(activity, status -> {
            SdkLog.i("SdkInteraction", String.valueOf(status));
            JSONObject params = new JSONObject();
            BaseModule.add(params, "operation", status != null ? status.getCode() : 0);
            BaseModule.add(params, "message", status != null ? status.getMessage() : "");
            BaseModule.add(params, "loginMessage", status != null ? status.getLoginMessage() : "");
            BaseModule.add(params, "ruleMessage", status != null ? status.getRuleMessage() : "");
            context.callBackResult(params);
        });
    }

    @GBridgeMethod(callName = "getServiceAntiAddictionStatus")
    public void getServiceAntiAddictionStatus(@GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "getServiceAntiAddictionStatus");
        Activity activity = mApplication.getCurrentActivity();
        // The payload has the same shape as getLatestAntiAddictionStatus but is filled from
        // getServiceStatus, and a null status again maps to operation 0 with empty texts.
        RocketCn.getInstance().getComponent(IAntiAddictionService.class).getServiceStatus(activity, status -> {
            SdkLog.i("SdkInteraction", String.valueOf(status));
            JSONObject params = new JSONObject();
            BaseModule.add(params, "operation", status != null ? status.getCode() : 0);
            BaseModule.add(params, "message", status != null ? status.getMessage() : "");
            BaseModule.add(params, "loginMessage", status != null ? status.getLoginMessage() : "");
            BaseModule.add(params, "ruleMessage", status != null ? status.getRuleMessage() : "");
            context.callBackResult(params);
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
