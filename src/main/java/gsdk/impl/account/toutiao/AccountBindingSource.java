/*
 * Contract for bind and unbind requests: each takes request parameters as a map and returns
 * LiveData that reports the server's user-info reply wrapped in Resource.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

public interface AccountBindingSource {

    LiveData<Resource<UserInfoResponse>> bindAccount(HashMap<String, Object> params);

    LiveData<Resource<UserInfoResponse>> unbindAccount(HashMap<String, Object> params);


}
