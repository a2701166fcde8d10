/*
 * Holds what every platform shares: the account API client, app id, platform name, extra request
 * params and an auth mode. It also keeps a static registry that maps platform keys to the
 * factories building per-platform binding handlers. Subclasses receive auth outcomes through the
 * AuthCallback interface. They use buildErrorResult to turn an AuthError into a failed
 * AccountCallbackHandler. The registry is filled once when the class loads, and being a public
 * map, a later put for a key replaces its factory.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.impl.AccountApiImpl;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;

import java.util.HashMap;
import java.util.Map;

/**
 * 各平台的父类
 */
public abstract class BasePlatform implements AuthCallback {

    protected AccountApiImpl apiClient;
    protected String appId;
    protected String platformName;
    protected Map<String, String> extraParams;

    /**
     * Meant to hold one of the MODE_ constants. The three-argument constructor starts it at
     * MODE_DEFAULT, and setAuthMode can change it later without any range check.
     */
    protected int authMode;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_BIND = 1;
    public static final int MODE_CHANGE = 2;

    public static Map<String, PlatformBindingHandler.PlatformHandlerFactory> platformFactories;
    static {
        // Several keys map to the same factory class, each key with its own instance. A key that
        // is not registered here makes get return null.
        platformFactories = new HashMap<>();
        platformFactories.put("google",
                new GooglePlatform.GooglePlatformFactory());
        platformFactories.put("facebook",
                new AccessTokenPlatform2.AccessTokenPlatformFactory());
        platformFactories.put("twitter",
                new TokenSecretPlatform.TokenSecretPlatformFactory());
        platformFactories.put("line",
                new LinePlatform.LinePlatformFactory());
        platformFactories.put("kakaotalk",
                new KakaoTalkPlatform.KakaoTalkPlatformFactory());
        platformFactories.put("vk",
                new FullTokenPlatform.FullTokenPlatformFactory());
        platformFactories.put("tiktok",
                new AuthCodePlatform.AuthCodePlatformFactory());
        // The platforms the game's login offers: the news app and the video app answer with an
        // auth code, TapTap with a MAC token.
        platformFactories.put("toutiao_v2", new AuthCodePlatform.AuthCodePlatformFactory());
        platformFactories.put("aweme_v2", new AuthCodePlatform.AuthCodePlatformFactory());
        platformFactories.put("taptap", new MacTokenPlatform.MacTokenPlatformFactory());
    }

    BasePlatform(Context context, String appId, String platformName) {
        // Both constructors take apiClient from AccountApiImpl.getInstance() rather than from the
        // caller.
        this.apiClient = AccountApiImpl.getInstance();
        this.appId = appId;
        this.platformName = platformName;
        this.authMode = MODE_DEFAULT;
    }

    BasePlatform(Context context, String appId, String platformName, int authMode) {
        this.apiClient = AccountApiImpl.getInstance();
        this.appId = appId;
        this.platformName = platformName;
        this.authMode = authMode;
    }

    public void setAuthMode(int mode) {
        this.authMode = mode;
    }

    /**
     * Stored by reference, so later edits to the caller's map show up in the requests built from
     * it.
     */
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * error is -1001 when cancelled, otherwise -1004. The detail error code (h) starts as the same
     * value and is replaced only by a numeric error.errorCode. For example, code "190" gives 190,
     * while "abc" keeps -1004.
     */
    public AccountCallbackHandler buildErrorResult(AuthError error) {
        // Every result built here is a failure with code 10047; only the error fields and the
        // message vary.
        AccountCallbackHandler resp = new AccountCallbackHandler(false, 10047);
        resp.error = error.isCancel ? -1001 : -1004;
        resp.h = resp.error;
        try {
            if (!TextUtils.isEmpty(error.errorCode)) {
                resp.h = Integer.parseInt(error.errorCode);
            }
        } catch (Exception e) {
            // A non-numeric errorCode throws NumberFormatException, which is caught here so that
            // the fallback value set just above is kept.
            e.printStackTrace();
        }
        // Falls back to error.description when errorMessage is null or empty.
        resp.errorMsg = TextUtils.isEmpty(error.errorMessage) ?  error.description : error.errorMessage;
        return resp;
    }

}
