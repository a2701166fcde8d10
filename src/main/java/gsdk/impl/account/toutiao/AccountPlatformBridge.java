/*
 * Hooks between the account module and a third-party login platform. Implementers must build the
 * platform login object and may override two result callbacks that do nothing by default.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.List;

public interface AccountPlatformBridge {

    /**
     * 创建第三方登录平台对象
     */
    com.bytedance.sdk.account.platform.LoginPlatform createAccountPlatform(Context activity,
                                       Platform platform, AccountSuccessCallback callback, String scope, boolean isBind);

    /**
     * Does nothing unless overridden; receives the user-info request result, the original request
     * arguments and both the numeric and the string platform identifiers.
     */
    default void onUserInfoResult(Fragment lifecycle, Resource<UserInfoResponse> userInfoResponseResource,
                                  List<Object> requestArgs, int thirdPlatform, String platform) {
    }

    /**
     * Does nothing unless overridden; receives the switch-account result, the view model driving
     * the switch and the stored user being switched to.
     */
    default void onSwitchAccountResult(Activity lifecycle, Resource<TTSwitchAccountResponse> userInfoResponseResource,
                                       AccountViewModel2 switchAccountViewModel2, UserInfoData switchUserInfo) {
    }

}
