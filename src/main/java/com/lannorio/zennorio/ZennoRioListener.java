/*
 * Receives a success flag and a message from the latest-user-info lookup.
 */
package com.lannorio.zennorio;

public interface ZennoRioListener {
    /**
     * Callback for getLatestUserInfoForZennoRio.
     */
    void onResult(boolean success, String message);
}
