package com.bytedance.ttgame.module.rn.api;

/**
 * Result of showing or hiding the short-video profile card.
 */
public interface ShowDouyinCardCallback {
    void onSucc();

    void onFail(String errCode, String errMsg);
}
