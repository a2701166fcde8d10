package com.bytedance.ttgame.rocketapi.account;

/**
 * Receives the latest logged-in user.
 */
public interface ILoginInfoCallback {
    void onResult(LatestUserInfo result);
}
