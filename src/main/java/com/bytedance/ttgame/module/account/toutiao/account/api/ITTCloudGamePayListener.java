package com.bytedance.ttgame.module.account.toutiao.account.api;

/**
 * Result of a payment made in the cloud-game runtime: code (0 on success), message and data.
 */
public interface ITTCloudGamePayListener {
    void onPayResult(int code, String message, String data);
}
