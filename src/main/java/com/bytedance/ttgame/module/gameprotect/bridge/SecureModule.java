/*
 * Exposes the protection service to the game bridge: each annotated method looks up ISecureService
 * through ServiceManager on every call and forwards to it. Packet data crosses the bridge as
 * Base64 text, decoded on the way in and encoded on the way out. The synchronous calls return
 * their result directly. The two frame-capture checks reply later through the GBridgeContext
 * callback, with a map carrying code and message plus either result and detail or errorMsg.
 */
package com.bytedance.ttgame.module.gameprotect.bridge;

import android.util.Base64;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecureModule implements BaseModule {
    /**
     * Tunnel identifier fixed at construction and returned unchanged by getBridgeTunnel.
     */
    private String mTunnel;

    public SecureModule(String tunnel) {
        this. mTunnel = tunnel;
    }

    @GBridgeMethod(
            callName = "readPacketText",
            sync = true
    )
    public String readPacketText() {
        // The raw packet bytes are Base64-encoded with flag 0, Android's DEFAULT mode, which
        // inserts line breaks in long output.
        byte[] result = ServiceManager.get().getService(ISecureService.class).getGPPacketText();

        return new String(Base64.encode(result, 0));
    }

    @GBridgeMethod(
            callName = "writePacketText",
            sync = true
    )
    public JSONObject writePacketText(@GBridgeParam("data") String data) {
        // The input must be Base64 text, because Base64.decode throws IllegalArgumentException on
        // malformed input before the service is reached.
        byte[] decode = Base64.decode(data, 0);
        GSDKError gsdkError = ServiceManager.get().getService(ISecureService.class).uploadPacketText(decode);
        SdkLog.i("SdkInteraction", "writePacketText result:" + gsdkError);

        JSONObject jsonObjectResult = new JSONObject();
        // All five GSDKError fields are copied into the JSON reply, so the caller sees both the
        // mapped code and message and the service's own code and message.
        BaseModule.add(jsonObjectResult, "code", gsdkError.getCode());
        BaseModule.add(jsonObjectResult, "message", gsdkError.getMessage());
        BaseModule.add(jsonObjectResult, "extraErrorCode", gsdkError.getExtraErrorCode());
        BaseModule.add(jsonObjectResult, "extraErrorMessage", gsdkError.getExtraErrorMessage());
        BaseModule.add(jsonObjectResult, "additionalInfo", gsdkError.getAdditionalInfo());

        return jsonObjectResult;
    }

    @GBridgeMethod(callName = "setPriority")
    public void setPriority(@GBridgeParam("data") int data) {
        SdkLog.i("SdkInteraction", "setPriority---data=" + data);
        // The priority value is passed straight through, with no range check here.
        ServiceManager.get().getService(ISecureService.class).setPriority(data);
    }

    @GBridgeMethod(callName = "setUserInfo")
    public void setUserInfo(@GBridgeParam("userType") int userType, @GBridgeParam("roleId") String roleId, @GBridgeParam("serverId") String serverId) {
        SdkLog.i("SdkInteraction", "setUserInfo---userType=" + userType + "---roleId=" + roleId + "---serverId=" + serverId);
        // User type, role id and server id are logged, then forwarded exactly as given.
        ServiceManager.get().getService(ISecureService.class).setUserInfo(userType, roleId, serverId);
    }

    @GBridgeMethod(callName = "isFrameCaptureWithTimeout")
    public void isFrameCaptureWithTimeout(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("timeout") long timeout) {
        SdkLog.i("SdkInteraction", "start to call isFrameCaptureWithTimeout, timeout = " + timeout);

        // A zero or negative timeout is clamped to 0 before it reaches the service, which decides
        // what 0 means.
        ServiceManager.get().getService(ISecureService.class).isFrameCapture(new ISecureFrameCaptureCallBack() {
            @Override
            public void onSuccess(boolean isFrameCapture, String detail) {
                Map<String, Object> resultMap = new HashMap<>();
                // A success reply always uses code 0, with the boolean under result and the
                // service's detail text under detail.
                resultMap.put("code", 0);
                resultMap.put("message", "success");
                resultMap.put("result", isFrameCapture);
                resultMap.put("detail", detail);
                bridgeContext.callBackResult(resultMap);
                SdkLog.i("SdkInteraction", "isFrameCaptureWithTimeout onSuccess callback, result: "+ isFrameCapture + " detail: "+ detail);
            }

            @Override
            public void onFailure(String errorMsg) {
                Map<String, Object> resultMap = new HashMap<>();
                // A failure reply reports -232102 and repeats the error text under both message
                // and errorMsg.
                resultMap.put("code", -232102);
                resultMap.put("message", errorMsg);
                resultMap.put("errorMsg", errorMsg);
                bridgeContext.callBackResult(resultMap);
                SdkLog.i("SdkInteraction", "isFrameCaptureWithTimeout onFailure callback, errorMsg: " + errorMsg);
            }
        }, timeout > 0 ? timeout : 0);
    }

    @GBridgeMethod(callName = "isFrameCapture")
    public void isFrameCapture(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call isFrameCapture");

        // Same reply maps as isFrameCaptureWithTimeout, but this calls the service overload that
        // takes no timeout, and the success log omits the result.
        ServiceManager.get().getService(ISecureService.class).isFrameCapture(new ISecureFrameCaptureCallBack() {
            @Override
            public void onSuccess(boolean isFrameCapture, String detail) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("message", "success");
                resultMap.put("result", isFrameCapture);
                resultMap.put("detail", detail);
                bridgeContext.callBackResult(resultMap);
                SdkLog.i("SdkInteraction", "isFrameCapture onSuccess callback");
            }

            @Override
            public void onFailure(String errorMsg) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -232102);
                resultMap.put("message", errorMsg);
                resultMap.put("errorMsg", errorMsg);
                bridgeContext.callBackResult(resultMap);
                SdkLog.i("SdkInteraction", "isFrameCapture onFailure callback");
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
