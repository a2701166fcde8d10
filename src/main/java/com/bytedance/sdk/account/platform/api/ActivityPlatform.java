/*
 * Contract for platforms started from an Activity, with or without an AuthCallback, that can be
 * cancelled; it also fixes the key names of token fields and version strings.
 */
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.AuthCallback;

public interface ActivityPlatform extends PlatformApi {
    void start(Activity activity);

    void startWithListener(Activity activity, AuthCallback listener);

    void cancel();

    interface TokenKeys {
        String accessToken = "access_token";
        String kid = "kid";
        String tokenType = "token_type";
        String macKey = "mac_key";
        String macAlgorithm = "mac_algorithm";
        String expireIn = "expire_in";
        String originalJson = "original_json";
    }

    /**
     * Interface fields are implicitly public static final constants.
     */
    String versionV2 = "v2";
    String versionV3 = "v3";
    // TapTap 版本
    String tapTapVersion = "taptap_version";
}
