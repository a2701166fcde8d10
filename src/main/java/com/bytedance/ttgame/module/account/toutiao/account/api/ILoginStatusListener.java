package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Told when the login state of the account changes: logged in with the user, or failed.
 */
public interface ILoginStatusListener {
    void onSuccess(TTUserInfo userInfo);

    void onFailed(GSDKError error);
}
