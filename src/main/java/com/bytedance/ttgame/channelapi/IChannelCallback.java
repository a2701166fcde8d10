package com.bytedance.ttgame.channelapi;

/**
 * Result codes for onResult. The defaults in IChannelAccount only ever report SUCC or COMMON_FAIL.
 */
public interface IChannelCallback<T> {
    // Common success
    int SUCC = 0;
    // Common error
    int COMMON_FAIL = 1;
    // Common cancel
    int COMMAN_CANCEL = 2;

    void onResult(int code, T data);
}
