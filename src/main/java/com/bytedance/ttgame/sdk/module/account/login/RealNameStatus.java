package com.bytedance.ttgame.sdk.module.account.login;

import com.google.gson.annotations.SerializedName;

/** The account's real-name state as the server answers it. */
public class RealNameStatus {
    @SerializedName("is_verified")
    public boolean isVerified;

    @SerializedName("need_parent_verify")
    public boolean needParentVerify;
}
