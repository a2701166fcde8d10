/*
 * Turns user id requests into bind-visitor calls on a repository and exposes the latest result as
 * LiveData. Each value passed to requestUserInfo makes switchMap call repository.bindVisitor and
 * move observers onto that new source.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

public class UserInfoViewModel extends ViewModel {
    private MutableLiveData codeTrigger = new MutableLiveData();
    private LiveData userInfoLiveData;

    public UserInfoViewModel(final BindVisitorRepository repository) {
        // A new id replaces the previous source, so observers only see results for the most recent
        // request.
        userInfoLiveData = Transformations.switchMap(codeTrigger, input -> {
            return loadUserInfo(repository, input);
        });
    }

    private static LiveData loadUserInfo(BindVisitorRepository repository, Object userId) {
        // The trigger only ever receives boxed ints from requestUserInfo, so this cast holds.
        return repository.bindVisitor((Integer) userId);
    }

    public LiveData<Resource<UserInfoResponse>> getUserInfo() {
        return userInfoLiveData;
    }

    public void requestUserInfo(int userId) {
        codeTrigger.setValue(userId);
    }
}
