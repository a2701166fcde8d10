/*
 * Declares the account data operations: fetching, updating and saving user info, logging in or
 * binding with a key-value request map, and querying visitor status. Each operation except
 * saveUserInfo returns LiveData of a Resource wrapping the response, so callers observe the result
 * rather than receive it directly.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;

public interface AccountRepository {

    LiveData<Resource<UserInfoResponse>> getUserInfo();

    void saveUserInfo(UserInfoData value);

    LiveData<Resource<UserInfoResponse>> login(HashMap<String, Object> loginMap);

    LiveData<Resource<VisitorStatusResponse>> getVisitorStatus();

    LiveData<Resource<UserInfoResponse>> updateUserInfo(boolean isCreate, UserInfoData value);

    LiveData<Resource<UserInfoResponse>> bindAccount(HashMap<String, Object> loginMap);
}
