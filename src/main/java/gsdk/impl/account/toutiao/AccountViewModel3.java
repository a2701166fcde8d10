/*
 * Turns bind, unbind and change-binding requests into network calls and exposes their results.
 * Each requestX method sets a parameter map on a trigger LiveData. The matching result LiveData,
 * built with switchMap in the constructor, starts a new call through AccountBindingSource for each
 * map and drops the previous one. The three user-info holders are plain MutableLiveData that this
 * class hands out but never fills.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

public class AccountViewModel3 extends ViewModel {

    /**
     * Trigger streams: each new value starts one request on the matching result stream.
     */
    private final MutableLiveData<HashMap<String, Object>> changeRequest = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, Object>> bindRequest = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, Object>> unbindRequest = new MutableLiveData<>();

    private final LiveData<Resource<UserInfoResponse>> bindResult;
    private final LiveData<Resource<UserInfoResponse>> unbindResult;
    /**
     * Results load only while observed, because switchMap subscribes to its trigger only when the
     * result has active observers; a request made before anyone observes is held until an observer
     * attaches.
     */
    private final LiveData<Resource<UserInfoResponse>> changeResult;

    private MutableLiveData<UserInfoResponse> bindUserInfo = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> unbindUserInfo = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> changeUserInfo = new MutableLiveData<>();

    private AccountBindingSource bindingSource = new AccountBindingRepository();


    public AccountViewModel3() {

        this.bindResult = Transformations.switchMap(bindRequest,
                map -> loadBind(map));
        this.unbindResult = Transformations.switchMap(unbindRequest,
                map -> loadUnbind(map));
        this.changeResult = Transformations.switchMap(changeRequest,
                map -> loadChange(map));

    }


    /**
     * A null map yields EmptyLiveData, which emits a single null, so observers must handle a null
     * Resource; any other map goes to the repository as a request.
     */
    private LiveData<Resource<UserInfoResponse>> loadBind(HashMap map) {
        if (map == null){
            return EmptyLiveData.empty();
        }else {
            return bindingSource.bindAccount(map);
        }
    }

    private LiveData<Resource<UserInfoResponse>> loadUnbind(HashMap map) {
        if (map == null){
            return EmptyLiveData.empty();
        }else {
            return bindingSource.unbindAccount(map);
        }
    }
    /**
     * A change goes through bindAccount with the caller's map, the same endpoint that bind uses;
     * only the result stream it reports on differs.
     */
    private LiveData<Resource<UserInfoResponse>> loadChange(HashMap map) {
        if (map == null){
            return EmptyLiveData.empty();
        }else {
            return bindingSource.bindAccount(map);
        }
    }

    public LiveData<Resource<UserInfoResponse>> getBindResult() {
        return bindResult;
    }

    public LiveData<Resource<UserInfoResponse>> getUnbindResult() {
        return unbindResult;
    }

    public LiveData<Resource<UserInfoResponse>> getChangeResult() {
        return changeResult;
    }

    /**
     * setValue must run on the main thread. Calling again before the previous request ends
     * replaces it, and only the newest call's results reach getChangeResult.
     */
    public void requestChange(HashMap<String, Object> params){
        this.changeRequest.setValue(params);
    }

    public void requestBind(HashMap<String, Object> params){
        this.bindRequest.setValue(params);
    }
    public void requestUnbind(HashMap<String, Object> params){
        this.unbindRequest.setValue(params);
    }

    public MutableLiveData<UserInfoResponse> getBindUserInfo() {
        return bindUserInfo;
    }

    public MutableLiveData<UserInfoResponse> getUnbindUserInfo() {
        return unbindUserInfo;
    }

    public MutableLiveData<UserInfoResponse> getChangeUserInfo() {
        return changeUserInfo;
    }
}
