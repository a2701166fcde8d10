/*
 * Result wrapper for real-name user info; operationType stays at -1 until set, and toString prints
 * data, operationType and gsdkError.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class RealNameUserInfoResult {

    public int operationType = -1;

    public GSDKError gsdkError;

    public UserInfo data;

    @Override
    public String toString() {
        return "UserInfoResult{" +
                ", data=" + data +
                ", operationType=" + operationType +
                ", gsdkError=" + gsdkError +
                '}';
    }
}
