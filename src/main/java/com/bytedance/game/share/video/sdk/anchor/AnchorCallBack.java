/*
 * Callback contract for anchor content, with its two result codes.
 */
package com.bytedance.game.share.video.sdk.anchor;

public interface AnchorCallBack {
    int CODE_OK = 0;
    int CODE_ERROR_EXTRA_DATE = -1; //gameExtra 长度大于 1000

    void onDone(int code, String anchorContent);
}
