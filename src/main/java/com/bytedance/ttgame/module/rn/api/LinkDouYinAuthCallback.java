package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

/**
 * Result of a short-video account scope authorization or link-info query.
 */
public interface LinkDouYinAuthCallback {
    void onSucc(HashMap result);

    void onFail(String errCode, String errMsg);
}
