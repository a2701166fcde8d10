package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a login or account call: the error (code 0 on success), the user and which
 * operation produced it.
 */
public class UserInfoResult {
    public int operationType = -1;

    public GSDKError gsdkError;

    public UserInfo data;

    @Override
    public String toString() {
        return "UserInfoResult{data=" + data + ", operationType=" + operationType + ", gsdkError=" + gsdkError + '}';
    }
}
