package com.bytedance.ttgame.module.compliance.impl.realname.utils;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * The backend's reply to an identity check: code 0 means the identity was verified.
 */
public class VerifyResponse extends BaseResponse {
    public boolean isSuccess() {
        return code == 0;
    }
}
