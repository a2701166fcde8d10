/*
 * Turns three trigger LiveData values into repository calls: loading the stored user list,
 * deleting one account and logging in with one account. Each trigger is switch-mapped in the
 * constructor, so a new trigger value swaps the observed repository LiveData for a fresh one, and
 * callers observe the result getters. requestUserInfo and requestAccountInfo push a UserInfoData
 * and clearUserList pushes null, all through setValue, so they must run on the main thread. A null
 * account maps to EmptyLiveData.empty() instead of a repository call.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AccountViewModel2 extends ViewModel {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The list trigger's value is never read by loadUserList; only the fact that it changed
     * matters.
     */
    private final MutableLiveData listTrigger = new MutableLiveData();
    private final MutableLiveData<UserInfoData> userInfoTrigger = new MutableLiveData();
    private final MutableLiveData<UserInfoData> accountInfoTrigger = new MutableLiveData();

    /**
     * The list and login results come from LiveDataSwitchMapper typed as SingleLiveEvent3, while
     * the delete result uses the platform's Transformations.switchMap and a plain LiveData.
     */
    private SingleLiveEvent3<Resource<List<UserInfoData>>> userListResult;
    private LiveData<Resource<UserInfoData>>               userInfoResult;
    private SingleLiveEvent3<Resource<UserInfoResponse>>   accountResult;


    /**
     * All three mappings capture the repository passed here. Transformations.switchMap only calls
     * its mapping function while its result is observed.
     */
    public AccountViewModel2(UserInfoRepository repository) {
        this.userListResult = LiveDataSwitchMapper.<Integer, Resource<List<UserInfoData>>>switchMap(listTrigger, (id)->{
            return loadUserList(repository, id);
        });
        this.userInfoResult = Transformations.<UserInfoData, Resource<UserInfoData>>switchMap(userInfoTrigger, (userInfo)->{
            return loadUserInfo(repository, userInfo);
        });
        this.accountResult = LiveDataSwitchMapper.<UserInfoData, Resource<UserInfoResponse>>switchMap(accountInfoTrigger, (userInfo)->{
            return loadAccountInfo(repository, userInfo);
        });
    }

    /**
     * The id argument is ignored, so every trigger reloads the whole list from getUserInfoList.
     */
    private static LiveData<Resource<List<UserInfoData>>> loadUserList(final UserInfoRepository repository, Object id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{repository, id}, null, patchRedirect, true, "4f090b9e94c4690c8435ae18a84db842");
        if(result != null){
            return (LiveData<Resource<List<UserInfoData>>>) result.result;
        }
        return repository.getUserInfoList();
    }

    private static LiveData<Resource<UserInfoData>> loadUserInfo(final UserInfoRepository repository, UserInfoData userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{repository, userInfo}, null, patchRedirect, true, "054fe7e2f347b821adecc292f4201e4a");
        if(result != null){
            return (LiveData<Resource<UserInfoData>>) result.result;
        }
        // A null request maps to an empty stream instead of reaching the repository.
        if (userInfo == null) {
            return EmptyLiveData.empty();
        }
        // The account passed to requestUserInfo is deleted through the repository, and
        // getUserInfoResult reports the outcome.
        return repository.deleteAccount(userInfo);
    }

    private static LiveData<Resource<UserInfoResponse>> loadAccountInfo(UserInfoRepository repository, UserInfoData userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{repository, userInfo}, null, patchRedirect, true, "b55b973c62bdda09db45ea584edc98e0");
        if(result != null){
            return (LiveData<Resource<UserInfoResponse>>) result.result;
        }
        // Same null rule as loadUserInfo: a null account never reaches loginByAccount.
        if (userInfo == null) {
            return EmptyLiveData.empty();
        }
        // Logs in with the stored account record; the response reaches observers through
        // getAccountResult.
        return repository.loginByAccount(userInfo);
    }

    public void clearUserList() {
        if(PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "3806030c8c01c6233677807d889f8167") != null){
            return;
        }
        // The null value changes the trigger but is never read by loadUserList, so it serves only
        // as a reload signal.
        listTrigger.setValue(null);
    }

    public SingleLiveEvent3<Resource<List<UserInfoData>>> getUserList() {
        return userListResult;
    }


    public void requestUserInfo(UserInfoData userInfo) {
        if(PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, "30ceb8519def72ebb3c4a7ff614c7278") != null){
            return;
        }
        // Each call, even with the same record, sets a new value, and Transformations.switchMap
        // runs loadUserInfo again on every change.
        userInfoTrigger.setValue(userInfo);
    }

    public LiveData<Resource<UserInfoData>> getUserInfoResult() {
        return userInfoResult;
    }


    public void requestAccountInfo(UserInfoData userInfo) {
        if(PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, "3598028d6aa1a3f7b08736b750546cce") != null){
            return;
        }
        // A new value here starts a fresh loadAccountInfo call and replaces the previous login
        // stream.
        accountInfoTrigger.setValue(userInfo);
    }

    public SingleLiveEvent3<Resource<UserInfoResponse>> getAccountResult() {
        return accountResult;
    }
}
