/*
 * Callback that reports a success flag together with a URL string.
 */
package com.lannorio.userprotocol;

public interface GetProtocolAddListener {
    void onResult(boolean success, String url);
}
