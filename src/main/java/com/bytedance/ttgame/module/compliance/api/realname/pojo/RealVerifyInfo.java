/*
 * Outcome passed to IRealVerifyListener callbacks: whether verification passed, whether a parent
 * must also verify, and any GSDKError. Both flags default to false and the error to null until
 * set.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class RealVerifyInfo {
    private boolean isVerify;//是否实名验证
    private boolean needParentVerify;//是否需要家长验证
    private GSDKError gsdkError;

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public boolean isNeedParentVerify() {
        return needParentVerify;
    }

    public void setNeedParentVerify(boolean needParentVerify) {
        this.needParentVerify = needParentVerify;
    }
}
