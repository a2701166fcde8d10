/*
 * Receives a success flag and a string payload from scan operations.
 */
package com.lannorio.scanqrcode;

public interface ScanQRCodeListener {
    void onResult(boolean result, String data);
}
