/*
 * Receives a login or bind UserInfoResponse, or a GSDKError flagged as coming from a third party
 * or not.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * 登录或绑定json回调
 */

public interface UserInfoCallback {
    void onSuccess(UserInfoResponse response);

    /**
     * 错误结果
     */
    void onError(GSDKError error, boolean isThirdParty);
}
