/*
 * Declares login and bind operations that take an existing UserInfoData and return LiveData of a
 * Resource wrapping the UserInfoResponse.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * 用user info来登录或绑定
 */

public interface UserInfoLoginSource {

    LiveData<Resource<UserInfoResponse>> loginWithUserInfo(UserInfoData value);

    LiveData<Resource<UserInfoResponse>> bindWithUserInfo(UserInfoData value);
}
