/*
 * Declares two network calls, one fetching user data and one logging out a device. Each takes a
 * parameter map and returns LiveData that emits a Resource-wrapped response.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;

import java.util.HashMap;

public interface AccountRepository2 {

    LiveData<Resource<UserDataResponse>> fetchUserData(HashMap<String,Object> params);

    // 设备管理界面注销设备
    LiveData<Resource<LogoutDeviceResponse>> logoutDevice(HashMap<String,Object> params);
}
