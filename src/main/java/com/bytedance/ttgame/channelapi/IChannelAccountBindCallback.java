/*
 * Reports whether a channel account bind succeeded or failed, with its details.
 */
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountBindCallback {
    void onSuccess(int channelCode, int loginType, String accountInfo);

    void onFailed(int channelCode, int loginType, String accountInfo);
}
