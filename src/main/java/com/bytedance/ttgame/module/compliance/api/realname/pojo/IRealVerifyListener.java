/*
 * Verification callback; the success and failure paths both receive a RealVerifyInfo.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

public interface IRealVerifyListener {
    public void onResponse(RealVerifyInfo loginInfo);

    public void onFail(RealVerifyInfo loginInfo);
}
