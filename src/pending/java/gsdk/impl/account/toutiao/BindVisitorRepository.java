/*
 * Declares a visitor-bind operation keyed by user type, returning LiveData of a Resource wrapping
 * UserInfoResponse.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

public interface BindVisitorRepository {

    LiveData<Resource<UserInfoResponse>> bindVisitor(int userType);
}
