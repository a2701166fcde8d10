/*
 * Exposes two asynchronous bridge calls for redemptions: one exchanges a CD key for a role on a
 * server, the other runs a gift exchange for an activity. Each reads its fields from the incoming
 * JSON, builds a request object, and passes it with an anonymous callback to ICDKeyService from
 * ServiceManager. Each success or failure callback builds one JSON reply and sends it through the
 * GBridgeContext captured from the call. Success replies carry code 0; failure replies carry the
 * code reported by the service.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CDKeyModule implements BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tunnel name returned by getBridgeTunnel for bridge routing.
     */
    private String mTunnel;
    public CDKeyModule(String bridgeTunnel) {
        mTunnel = bridgeTunnel;
    }

    // requestCDKey API
    @GBridgeMethod(
            callName = "requestCDKey"
    )
    public void cdkeyExchange(@GBridgeParam("data") JSONObject jsonData,
                              final @GBridgeParam GBridgeContext bridgeContext) {
        // When a Robust patch returns a result, the service call and its reply are skipped.
        if (PatchProxy.proxy(new Object[]{jsonData, bridgeContext}, this, changeQuickRedirect, false, "d064318c5021690888a373f2cb3b7ff4") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "cdkeyExchange");
        // Missing fields become empty strings through optString, so the service receives "" rather
        // than null for an absent cdKey, role_id or server_id.
        String cdKey = jsonData.optString("cdKey");
        String roleId = jsonData.optString("role_id");
        String serverId = jsonData.optString("server_id");
        CDKeyInfo info = new CDKeyInfo(cdKey, roleId, serverId);
        ServiceManager.get().getService(ICDKeyService.class).cdkeyExchange(
                info,
                new ICDKeyService.CDKeyExchangeCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CDkeyExchangeResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "78aa8ca9da40ba71fd864d7763f571ba") != null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        // Code 0 marks success; the CDkeyExchangeResult itself is not forwarded,
                        // only this fixed message.
                        BaseModule.add(jsonObject, "code", 0);
                        BaseModule.add(jsonObject, "message", "cdkeyExchange success");
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "e50dff1725cf998cf13f78337bc4566c") != null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        // The failure reply copies the error's code and its extra details so the
                        // caller can tell failure kinds apart. For example, an error whose message
                        // is "timeout" yields the message "cdkeyExchange failed, error:timeout".
                        BaseModule.add(jsonObject, "code", error.getCode());
                        BaseModule.add(jsonObject, "message", "cdkeyExchange failed, error:" + error.getMessage());
                        BaseModule.add(jsonObject, "extraErrorCode",error.getExtraErrorCode());
                        BaseModule.add(jsonObject, "extraErrorMessage",error.getExtraErrorMessage());
                        BaseModule.add(jsonObject, "additionalInfo",error.getAdditionalInfo());
                        bridgeContext.callBackResult(jsonObject);
                    }
                }
        );
    }

    @GBridgeMethod(
            callName = "requestGiftExchange"
    )
    public void giftExchange(@GBridgeParam("data") JSONObject jsonData,
                             final @GBridgeParam GBridgeContext bridgeContext) {
        if (PatchProxy.proxy(new Object[]{jsonData, bridgeContext}, this, changeQuickRedirect, false, "5b1b15f0ce430b405a3d0bc1bf376f39") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "giftExchange");
        String activityId = jsonData.optString("activity_id");
        String processId = jsonData.optString("process_id");
        // from_H5 falls back to false when absent.
        boolean fromH5 = jsonData.optBoolean("from_H5");
        String serverId = jsonData.optString("server_id");
        String roleId = jsonData.optString("role_id");
        String fromSource = jsonData.optString("from_source");
        ICDKeyService service = ServiceManager.get().getService(ICDKeyService.class);
        // Activity id, process id and the H5 flag are always passed. Server, role and source are
        // set only when non-empty, so an empty string leaves whatever the constructor put in those
        // fields.
        GMUserInfo userInfo = new GMUserInfo(activityId, processId, Boolean.valueOf(fromH5));
        if (serverId != null && !serverId.isEmpty()) {
            userInfo.setServerId(serverId);
        }
        if (roleId != null && !roleId.isEmpty()) {
            userInfo.setRoleID(roleId);
        }
        if (fromSource != null && !fromSource.isEmpty()) {
            userInfo.setFromSource(fromSource);
        }
        service.gmGiftExchange(userInfo, new ICDKeyService.ExchangeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(GMGiftExchangeResult.DataBean dataBean) {
                if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, "4535eb62419c88adf6779cccdcaafd86") != null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                // Process and rewards are serialized with JsonMapper before being added to the
                // reply.
                BaseModule.add(jsonObject, "process", JsonMapper.toJson(dataBean.getProcess()));
                BaseModule.add(jsonObject, "rewards", JsonMapper.toJson(dataBean.getRewards()));
                BaseModule.add(jsonObject, "message", "giftExchange success");
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                // The int code is boxed into an Integer for the patch argument array.
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "a9b9e2a15e14a6233dbdc1e3681bcd85") != null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // Unlike requestCDKey failures, this reply carries only a code and a message, with
                // no extra error fields.
                BaseModule.add(jsonObject, "code", code);
                BaseModule.add(jsonObject, "message", "giftExchange failed, error:" + message);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
