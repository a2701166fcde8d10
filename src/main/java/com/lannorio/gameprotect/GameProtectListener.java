/*
 * Callback interface that receives a byte array with an integer offset on success.
 */
package com.lannorio.gameprotect;

public interface GameProtectListener {
    void onSuccess(byte[] packetText, int offset);
}
