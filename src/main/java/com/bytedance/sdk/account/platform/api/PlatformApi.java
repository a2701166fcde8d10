package com.bytedance.sdk.account.platform.api;

/**
 * 插件顶层API;
 */
public interface PlatformApi {
}
