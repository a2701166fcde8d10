/*
 * Bridges a game-side "requestScanQRCode" call to the QR-code scanning service and reports the
 * outcome as a "scanQRCodeResult" event on this module's tunnel. scanQRCode registers the event,
 * then hands the scan to a background executor, so the call returns before any result exists. A
 * successful scan sends a JSON object holding the scanned text. A failure sends the error object
 * built by convertGSDKErrorToJson. The tunnel and application provider are fixed at construction
 * and used by every request.
 */
package com.bytedance.ttgame.module.qrcode.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 扫描二维码模块
 */
public class QRCodeModule implements BaseModule {

    /**
     * Fallback error code that convertGSDKErrorToJson sends when it is given no GSDKError.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;// 其他
    private static final String SCAN_QRCODE_RESULT_EVENT = "scanQRCodeResult";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public QRCodeModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mGameApplication = application;
    }

    /**
     * 请求扫描二维码，结果通过 scanQRCodeResult 事件返回
     */
    @GBridgeMethod(callName = "requestScanQRCode")
    public void scanQRCode() {
        // A non-null result from PatchProxy.proxy ends the method here, so no event is registered
        // and no scan is started.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3c55d79da6c4894aafd1700eb244ed41")
                != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "scanQRCode");
        // Created once per request and captured by both the task and the success callback, so two
        // requests never write into the same object.
        JSONObject json = new JSONObject();
        // The event is registered before the task is submitted, so it already exists on the tunnel
        // when either callback sends it.
        GBridgeManager.registerEvent(mTunnel, SCAN_QRCODE_RESULT_EVENT);
        // The scan runs on an executor taken from the main internal service, so its outcome
        // reaches the caller only through the event, never as a return value.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(() -> {
            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false,
                    "03990d7095d58ec34b4e04dbd6ae8dff") != null) {
                return;
            }
            // The current activity is read when the task runs, not when scanQRCode was called, so
            // it may differ if the foreground activity changed in between.
            ServiceManager.get().getService(IQRCodeService.class).scanQRCode(
                    mGameApplication.getCurrentActivity(), new IScanResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                                    "d4e345019b3763dcfc6d4523558ebf12") != null) {
                                return;
                            }
                            // A success payload carries only the "result" key, unlike the five
                            // error keys sent on failure.
                            BaseModule.add(json, "result", result);
                            GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_RESULT_EVENT, json);
                        }

                        @Override
                        public void onFailed(GSDKError e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                                    "d30c4051ab1f7f00bd9cba4a153b5697") != null) {
                                return;
                            }
                            // The empty message is used only when e is null; then the event
                            // carries code -105999, an empty message and empty extras.
                            GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_RESULT_EVENT, convertGSDKErrorToJson(e, ""));
                        }
                    }
            );
        });
    }


    /**
     *
     * @return 桥接通道名
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Flattens a GSDKError into the JSON shape the bridge sends for failures. Its message argument
     * is ignored whenever e is non-null.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError e, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e, message}, null, changeQuickRedirect, true,
                "6a997346fb901db23345f7bf1ba0c98e");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        // Both branches write the same five keys, so the receiver can read all of them without
        // checking which case occurred. When e is null, the fallback code is -105999, the message
        // is the message argument, and the extras are 0 or empty.
        if (e != null) {
            BaseModule.add(object, "code", e.getCode());
            BaseModule.add(object, "message", e.getMessage());
            BaseModule.add(object, "extraErrorCode", e.getExtraErrorCode());
            BaseModule.add(object, "extraErrorMessage", e.getExtraErrorMessage());
            BaseModule.add(object, "additionalInfo", e.getAdditionalInfo());
        } else {
            BaseModule.add(object, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(object, "message", message);
            BaseModule.add(object, "extraErrorCode", 0);
            BaseModule.add(object, "extraErrorMessage", "");
            BaseModule.add(object, "additionalInfo", "");
        }
        return object;
    }
}
