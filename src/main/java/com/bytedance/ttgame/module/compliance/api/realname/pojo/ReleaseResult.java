/*
 * Result carrying a GSDKError and a needLogout flag that is false by default; toString prints both
 * fields.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class ReleaseResult {

    public GSDKError gsdkError;

    public boolean needLogout;

    @Override
    public String toString() {
        return "ReleaseResult{" +
                "gsdkError=" + gsdkError +
                ", needLogout=" + needLogout +
                '}';
    }
}
