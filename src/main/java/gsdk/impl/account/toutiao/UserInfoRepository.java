/*
 * Contract for saved accounts: list them, delete one, and log in with one, each result delivered
 * as LiveData of Resource. AccountSwitchRepository implements it.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

public interface UserInfoRepository {
    LiveData<Resource<List<UserInfoData>>> getUserInfoList();

    LiveData<Resource<UserInfoData>> deleteAccount(UserInfoData userInfo);

    LiveData<Resource<UserInfoResponse>> loginByAccount(UserInfoData userInfo);
}
