/*
 * Contract for a third-party login or binding handler: init takes a Context, and authorize must be
 * implemented to report through AccountSuccessCallback. canHandle, login, onActivityResult and
 * onDestroy have default bodies, so an implementation overrides only those it needs.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

/**
 * 三方登录/绑定 处理接口
 */

public interface PlatformLoginHandler {

    void init(Context context);

    /**
     * 是否能处理对应平台
     */
    default boolean canHandle(Activity activity, Platform platform) {
        // By default a handler claims no platform.
        return false;
    }


    /**
     * 登录接口
     *
     * @param activity     activity
     * @param platform     next step platform
     * @param callback     result callback
     */
    default void login(Activity activity, Platform platform, UserInfoCallback callback) {

    }

    /**
     * 授权，结果通过callback返回
     */
    void authorize(Activity activity, Platform platform, AccountSuccessCallback callback, String referType, boolean isVisitorUpgrade);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onDestroy() {
    }
}
