package com.bytedance.ttgame.module.share.api.entity;

/**
 * Steps of a silent short-video share that are reported before it completes.
 */
public enum TTShareStatus {
    SHARE_SLIENT_BEFORE_DOUYIN_AUTH_RENEW,
    SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE
}
