package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

/**
 * Result of sharing content to the short-video app.
 */
public interface ShareDouYinCallback {
    void onSucc(HashMap result);

    void onFail(String errCode, String errMsg);
}
