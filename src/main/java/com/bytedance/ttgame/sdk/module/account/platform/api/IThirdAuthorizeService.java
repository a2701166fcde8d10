/*
 * Defines the contract for a third-party authorization provider. Implementations must provide init
 * and isParamsConfigured. The default methods make everything else optional by returning null or
 * false, or doing nothing in onDestroy. Nested interfaces hold the string keys used in the params
 * map and the returned Bundle, plus the variant names.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

public interface IThirdAuthorizeService extends IModuleApi {

    String TAG = "gsdk_account_third_auth_service";

    void init(Context context);

    /**
     * 是否参数配置正确，比如douyin openkey
     */
    boolean isParamsConfigured();

    default void onDestroy() {
    }

    /**
     * The default returns null rather than a handler, so callers must cope with a null result.
     */
    default ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthCallback callback) {
        return null;
    }

    /**
     * Both support checks default to false, so a provider that overrides neither never reports
     * quick-login support.
     */
    default boolean isSupportQuickLogin(Activity activity) {
        return false;
    }

    /**
     * 三方的AppName已安装，并且支持快捷登录
     */
    default boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        return false;
    }

    default Bundle getData() {
        return null;
    }


    /**
     * Param and DataKey share three identical literals, so a value stored under Param.Scope is
     * found under DataKey.Scope.
     */
    interface Param {
        String OptionalScopeSelected = "optional_scope_selected";
        String OptionalScopeNotSelected = "optional_scope_not_selected";
        String OperationType = "operation_type";
        String Scope = "scope";
        String AuthType = "auth_type";
        String Extra = "extra";
    }

    interface AuthType {
        String PhoneInfo = "phone_info";
        String AuthToken = "auth_token";
    }

    interface OperationType {
        String Logout = "logout";
    }


    interface DataKey {
        String Carrier = "carrier";

        String OptionalScopeSelected = "optional_scope_selected";
        String OptionalScopeNotSelected = "optional_scope_not_selected";
        String Scope = "scope";
        String GRANTED_PERMISSION = "granted_permission";
    }

    /**
     * Lowercase identifiers. LoginPlatformUtil maps several user-type numbers onto these values.
     */
    interface ThirdVariant {
        String Facebook = "facebook";
        String Tiktok = "tiktok";
        String Twitter = "twitter";
        String Google = "google";
        String Vk = "vk";
        String Line = "line";
        String Onekey = "onekey";
        String Phone = "phone";
        String Douyin = "douyin";
        String Toutiao = "toutiao";
        String Taptap = "taptap";
        String Kakao = "kakao";
        String GooglePlay = "google_play";
    }
}
