package com.bytedance.sdk.account.platform.api;

/**
 * The Google platform's settings: whether login goes through the Google account rather than the
 * id token.
 */
public interface IGoogleService extends PlatformApi {
    boolean isAccountLoginEnabled();
}
