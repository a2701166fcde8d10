/*
 * Callback interface with separate success and failure methods, each taking a boolean and a
 * string.
 */
package com.lannorio.location;

public interface LBSListener {
    void onSuccess(boolean result, String poi);
    void onFailed(boolean result, String msg);
}
