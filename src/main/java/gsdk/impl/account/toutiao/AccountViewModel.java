/*
 * Drives account refresh and guest-account binding for the login UI. refreshUserInfo loads the
 * visitor accounts asynchronously, keeps the first one in userInfo and then sets loginTrigger. The
 * constructor links loginTrigger to loadAccount, which asks the repository to update that entry,
 * and the outcome is exposed through getSwitchResult. checkAccountBinding sends a request map that
 * depends on the flavor. On the CN flavor, response code -32006 opens a dialog whose choices
 * either fetch user info or retry binding; other outcomes go straight to resultState. The
 * no-argument constructor leaves repository and switchResult null.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AccountViewModel extends ViewModel {
    public static ChangeQuickRedirect patchRedirect;
    private AccountRepository repository;
    private MutableLiveData<Boolean> loginTrigger = new MutableLiveData<>();
    private SingleLiveEvent3<Resource<UserInfoResponse>> switchResult;

    /**
     * Written by the refreshUserInfo callback and read by loadAccount; it is null when no visitor
     * account was found.
     */
    private UserInfoData userInfo;

    public SingleLiveEvent2<UserInfoResponse> getUserInfoCache() {
        return userInfoCache;
    }

    private SingleLiveEvent2<UserInfoResponse> userInfoCache = new SingleLiveEvent2<>();

    public SingleLiveEvent2<Boolean> getBoolEvent() {
        return boolEvent;
    }

    private SingleLiveEvent2<Boolean> boolEvent = new SingleLiveEvent2<>();

    public SingleLiveEvent2<UserInfoResponse> getUserInfoEvent() {
        return userInfoEvent;
    }

    private SingleLiveEvent2<UserInfoResponse> userInfoEvent = new SingleLiveEvent2<>();
    public AccountViewModel() {

    }

    /**
     * AccountViewModelFactory uses this constructor. switchResult is built here from loginTrigger
     * by LiveDataSwitchMapper with loadAccount as the mapping, so it exists only when a repository
     * is supplied.
     */
    public AccountViewModel(AccountRepository repository){
        this.repository = repository;
        switchResult =  LiveDataSwitchMapper.switchMap(loginTrigger,this::loadAccount) ;

    }
    /**
     * Mapping function for loginTrigger. It passes the Boolean and the current userInfo, which may
     * be null, to repository.updateUserInfo.
     */
    private LiveData loadAccount(Boolean trigger) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trigger}, this, patchRedirect, false, "36ae1f2e9f1be5413aa86dc63e11ef65");
        if (result != null) {
            return (LiveData) result.result;
        }
        return repository.updateUserInfo(trigger, userInfo);
    }

    /**
     * The refresh is asynchronous: the visitor list arrives in the callback, which stores the
     * first entry and then sets loginTrigger to refresh. Example: refreshUserInfo(true) with two
     * stored visitors makes userInfo the first of them and sets loginTrigger to true.
     */
    public void refreshUserInfo(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "56457c39e5187aa43b7cdea49cbfbd82") != null) {
            return;
        }
        MultiVisitorManager.getAllVisitorAccountAsync(new Function1() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, "1d8b40638d365455ab3090fdcef8348b");
                if (result != null) {
                    return result.result;
                }
                return handleUserInfoList((List<UserInfoData>) o);
            }

            public Unit handleUserInfoList(List<UserInfoData> userInfoDatas) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoDatas}, this, patchRedirect, false, "90c573e8906cbb5ee0b042791c4eb24b");
                if (result != null) {
                    return (Unit) result.result;
                }
                // A null list and an empty list both clear userInfo, so an entry from an earlier
                // refresh is not reused.
                if (userInfoDatas != null && !userInfoDatas.isEmpty()) {
                    userInfo = userInfoDatas.get(0);
                } else {
                    userInfo = null;
                }
                // Set after userInfo so that loadAccount reads the new entry. setValue must run on
                // the main thread, so this depends on the callback being delivered there; LiveData
                // throws when setValue is called from any other thread.
                loginTrigger.setValue(refresh);
                return null;
            }
        });

    }

    public LiveData<Resource<UserInfoResponse>> getSwitchResult() {
        return switchResult;
    }

    /**
     * isCheckVisitor goes into the request, and userType is used both in the non-CN request and in
     * bind reporting. token is used only for event logging and retries.
     */
    public void checkAccountBinding(final Activity activity, int isCheckVisitor, final int userType, final String token) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(isCheckVisitor), new Integer(userType), token}, this, patchRedirect, false, "f62f6c9807d2b95805dda31f7f68c402") != null) {
            return;
        }
        // Both flavors send login_id and ui_flag from the SDK config service; the flavor decides
        // which fields are added to them.
        final HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        requestMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        // On the CN flavor the flag is sent as is_check_visitor; on other flavors it is sent as
        // is_check_bind together with user_type.
        if(FlavorUtilKt.isCnFlavor()) {
            requestMap.put("is_check_visitor", isCheckVisitor);
        }else{
            requestMap.put("is_check_bind", isCheckVisitor);
            requestMap.put("user_type", userType);
        }

        if(FlavorUtilKt.isCnFlavor()){
            // observeForever needs no lifecycle owner. The observer stays registered and receives
            // every emission of this LiveData.
            new AccountLoginRepository().bindAccount(requestMap).observeForever(new Observer() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onChanged(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, "0e48362c18d8aece7e203c01cafde4f4") != null) {
                        return;
                    }
                    handleResult((Resource<UserInfoResponse>) o);
                }

                public void handleResult(Resource<UserInfoResponse> userInfoResponseResource) {
                    if (PatchProxy.proxy(new Object[]{userInfoResponseResource}, this, patchRedirect, false, "c13436ca8fd30d4515ae15a97c43dad3") != null) {
                        return;
                    }
                    // The dialog opens only for a successful resource whose data carries code
                    // -32006. Null resources, other statuses and other codes all go straight to
                    // resultState.
                    if (userInfoResponseResource != null
                            && userInfoResponseResource.status == Resource.Status.SUCCESS
                            && userInfoResponseResource.data != null
                            && userInfoResponseResource.data.code == -32006) {
                        AccountEventLogger.logLoginFail(ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponseResource.data), token);

                        // The dialog is tied to activity. One callback observes the verify result
                        // for the original userType, and the other retries binding with the same
                        // token.
                        BaseDialogCancelable dialog = new BaseDialogCancelable(activity);
                        dialog.show(
                                activity.getString(R.string.gsdk_account_bind_guest_account_tip),
                                activity.getString(R.string.gsdk_account_to_link),
                                activity.getString(R.string.gsdk_account_cancel),
                                () -> observeVerifyResult(userType),
                                () -> retryBind(activity, token)
                        );
                        AccountEventReporter.reportGuestBindShow();

                    } else {
                        // postValue accepts results arriving on any thread; LiveData delivers them
                        // to observers on the main thread.
                        resultState.postValue(userInfoResponseResource);
                    }
                }

                // Reports bind completion for each getUserInfo emission and then forwards that
                // emission to resultState.
                private void observeVerifyResult(int userType) {
                    if (PatchProxy.proxy(new Object[]{new Integer(userType)}, this, patchRedirect, false, "03b5030c117dd6de90253694bdf5e8ed") != null) {
                        return;
                    }
                    AccountEventLogger.logLoginStart();
                    AccountLoginRepository repository = new AccountLoginRepository();
                    repository.getUserInfo().observeForever(new Observer() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onChanged(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, "bb1d33e63d27a954db2697e693cfbd28") != null) {
                                return;
                            }
                            handleResult((Resource<UserInfoResponse>) o);
                        }

                        public void handleResult(Resource<UserInfoResponse> userInfoResponseResource) {
                            if (PatchProxy.proxy(new Object[]{userInfoResponseResource}, this, patchRedirect, false, "ef2c7b08d1679206b0ff2beb48654180") != null) {
                                return;
                            }
                            // When isSuccess() is true the report is 1 with no code or message.
                            // Otherwise it is 2 with the response code as text and the resource
                            // message.
                            if (userInfoResponseResource != null &&
                                    userInfoResponseResource.status == Resource.Status.SUCCESS &&
                                    userInfoResponseResource.data != null) {
                                if (userInfoResponseResource.data.isSuccess()) {
                                    AccountEventLogger.reportBindFinish(1, null, null, userType);
                                } else {
                                    AccountEventLogger.reportBindFinish(2, String.valueOf(userInfoResponseResource.data.code), userInfoResponseResource.message, userType);
                                }
                            } else {
                                // A null resource, a status other than success, or missing data is
                                // reported as 2 with code "3000" and no message.
                                AccountEventLogger.reportBindFinish(2, "3000", null, userType);
                            }
                            // Posted in every case, so resultState also receives failures from
                            // this path, including a null resource.
                            resultState.postValue(userInfoResponseResource);
                        }
                    });

                    // Runs right after the observer is registered, before any user-info result
                    // arrives.
                    AccountEventLogger.reportTouristBindShow(1);
                }

                private void retryBind(Activity activity, String token) {
                    if (PatchProxy.proxy(new Object[]{activity, token}, this, patchRedirect, false, "24dcadccea4eaaf17a6efa44f32ab243") != null) {
                        return;
                    }
                    AccountEventLogger.logLoginStart();
                    // Retries with isCheckVisitor 0 and userType 2, whatever values the first call
                    // used. On the CN flavor the response can open this dialog again.
                    checkAccountBinding(activity, 0, 2, token);

                    AccountEventLogger.reportTouristBindShow(2);
                }
            });
        }else {
            // Non-CN flavors skip the dialog: they log in with the map and forward each emission
            // unchanged.
            AccountLoginRepository repository = new AccountLoginRepository();
            repository.login(requestMap).observeForever(new Observer() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onChanged(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, "e4a6a89e81aa0e8a2a7385e145b18b3b") != null) {
                        return;
                    }
                    handleResult((Resource<UserInfoResponse>) o);
                }

                public void handleResult(Resource<UserInfoResponse> userInfoResponseResource) {
                    if (PatchProxy.proxy(new Object[]{userInfoResponseResource}, this, patchRedirect, false, "bcc4bd62ac7a11e4852d704879c20551") != null) {
                        return;
                    }
                    resultState.postValue(userInfoResponseResource);
                }
            });
        }
    }

    public LiveData<Resource<UserInfoResponse>> getResultState() {
        return resultState;
    }

    /**
     * Shared result target for all binding paths, exposed read-only through getResultState. It is
     * declared after its getter but initialized with the instance, before any method runs.
     */
    private MutableLiveData<Resource<UserInfoResponse>> resultState = new MutableLiveData<>();


    /**
     * Delegates to the repository. Returns null when the no-argument constructor left repository
     * unset, so callers must check for it.
     */
    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f5b3938c33c700ef06be432a9d098460");
        if (result != null) {
            return (LiveData) result.result;
        }
        if (this.repository != null) {
            return this.repository.getVisitorStatus();
        }
        return null;
    }
}
