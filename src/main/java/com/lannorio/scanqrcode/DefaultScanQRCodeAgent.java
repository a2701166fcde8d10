/*
 * Fallback scan-and-login agent: each of its three operations immediately fails by calling the
 * listener with false and an empty JSON object, and does nothing when the listener is null.
 */
package com.lannorio.scanqrcode;

public class DefaultScanQRCodeAgent extends ScanQRCodeAgent {


    @Override
    public void scanQRCode(ScanQRCodeListener listener) {
        if (listener != null) {
            listener.onResult(false, "{}");
        }
    }

    @Override
    public void authLogin(String authCode, ScanQRCodeListener listener) {
        if (listener != null) {
            listener.onResult(false, "{}");
        }
    }

    @Override
    public void ScanAuthLogin(ScanQRCodeListener listener) {
        if (listener != null) {
            listener.onResult(false, "{}");
        }
    }

}
