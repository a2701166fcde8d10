package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;

/** A sign-in's result: the user, and the error (code 0 on success). */
public class TTUserInfoResult {
    public GSDKError gsdkError;
    public TTUserInfo data;
    /** Which user-center operation the result reports (0 when it is a login). */
    public int operationType;

    @Override
    public String toString() {
        return "TTUserInfoResult{gsdkError=" + gsdkError + ", data=" + data + '}';
    }
}
