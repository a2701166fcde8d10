/*
 * Reports whether a share succeeded, along with a string payload.
 */
package com.lannorio.share;

public interface ShareListener {
    void onShareResult(boolean result, String data);
}
