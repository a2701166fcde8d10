package com.eldanex.bridge.listener;

/**
 * Result of a start request made with parameters: the server's data, or an error.
 */
public interface OnLoadResultListener {
    void onSuccess(String data, String extra);

    void onFailure(int code, String message);
}
