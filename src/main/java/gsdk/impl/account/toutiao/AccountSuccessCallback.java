package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * 登录或绑定json回调
 */

public interface AccountSuccessCallback {
    /**
     * 登陆回调
     */
    void onLoginSuccess(UserInfoResponse response);

    /**
     * 绑定回调
     */
    void onBindSuccess(UserInfoResponse response);
}
