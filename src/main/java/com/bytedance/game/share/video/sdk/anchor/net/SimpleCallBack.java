/*
 * Callback that receives an integer result code, such as the constants here, and string data.
 */
package com.bytedance.game.share.video.sdk.anchor.net;

public interface SimpleCallBack {
    int CODE_OK = 0;
    int CODE_ERROR = -1;
    //activity not alive
    int CODE_NO_ACTIVITY = 1;
    void callback(int code, String data);
}
