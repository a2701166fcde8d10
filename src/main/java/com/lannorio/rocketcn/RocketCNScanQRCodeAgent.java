/*
 * Wraps QR-code scanning and QR-code login authorization from the RocketCn SDK, both run on the
 * current activity. Every outcome reaches the ScanQRCodeListener as a success flag and a string. A
 * scan returns its raw content, authorization returns {"status":n}, and failures return the
 * GSDKError serialized by Gson. ScanAuthLogin chains the two steps, feeding scanned content into
 * authLogin, which reports on the same listener.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.scanqrcode.ScanQRCodeAgent;
import com.lannorio.scanqrcode.ScanQRCodeListener;

public class RocketCNScanQRCodeAgent extends ScanQRCodeAgent {
    final String TAG = "RocketCNScanQRCodeAgent";

    @Override
    public void scanQRCode(ScanQRCodeListener listener) {
        Logger.i(TAG, "scanQRCode");
        Activity activity = ActivityManager.getActivity();

        RocketCn.getInstance().getComponent(IQRCodeService.class).scanQRCode(activity, new IScanResultCallback() {
            public void onSuccess(String content) {
                // Scanned text is passed through unparsed, and nothing is reported when the
                // listener is null.
                if (listener != null) {
                    listener.onResult(true, content);
                }
            }

            public void onFailed(GSDKError error) {
                if (listener != null) {
                    // Gson writes the error object's fields as JSON, so the listener receives the
                    // SDK's error details.
                    String resultStr = new Gson().toJson(error);
                    listener.onResult(false, resultStr);
                }
            }
        });
    }

    @Override
    public void authLogin(String content, ScanQRCodeListener listener) {
        Logger.i(TAG, "authLogin");
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().authQRCodeLogin(activity, content, new IQRCodeLoginCallback() {
            @Override
            public void authorizeSuccess(int status) {
                if (listener != null) {
                    // For example, status 1 is reported as {"status":1}.
                    listener.onResult(true, String.format("{\"status\":%d}", status));
                }
            }

            @Override
            public void authorizeFailed(GSDKError error) {
                if (listener != null) {
                    String resultStr = new Gson().toJson(error);
                    listener.onResult(false, resultStr);
                }
            }
        });
    }

    @Override
    public void ScanAuthLogin(ScanQRCodeListener listener) {
        Logger.i(TAG, "ScanAuthLogin");
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(IQRCodeService.class).scanQRCode(activity, new IScanResultCallback() {
            public void onSuccess(String content) {
                Logger.i(TAG, "Scan success, call authLogin, result:" + content);
                // Only non-null content proceeds to authorization. Null content ends the chain
                // with (false, "{}") and no authorization attempt.
                if (content != null)
                    authLogin(content, listener);
                else {
                    Logger.w(TAG, "result is null");
                    if (listener != null) {
                        listener.onResult(false, "{}");
                    }
                }
            }

            public void onFailed(GSDKError error) {
                // A scan failure ends the chain before authLogin, with the same error JSON shape
                // as scanQRCode.
                if(listener != null) {
                    String resultStr = new Gson().toJson(error);
                    listener.onResult(false, resultStr);
                }
            }
        });
    }
}
