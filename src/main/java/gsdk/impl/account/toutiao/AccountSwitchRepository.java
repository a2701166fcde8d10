/*
 * Serves the saved-account list used for account switching from the local user-info table, deletes
 * one saved entry, and passes login with a saved entry to SecondLoginRepository. The list and
 * delete operations each build an anonymous NetworkBoundResource whose shouldFetch answers false,
 * and the real work sits in loadFromDb. The list reads the DAO directly, while delete runs the
 * removal on a pool thread and then posts the deleted entry. Both use the userInfoDao that the
 * constructor takes from the database service. Every method first offers its arguments to
 * PatchProxy, and a non-null result from it replaces the method's own work.
 */
package gsdk.impl.account.toutiao;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AccountSwitchRepository implements UserInfoRepository {
    /**
     * Passed to each PatchProxy.proxy call in this class. Each anonymous subclass declares its own
     * field with this name, so each inner method is redirected separately.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String LOG_TAG = "gsdk_account_switch_account_repository";
    private final IRetrofit retrofit;
    /**
     * Set once in the constructor and reached by the list and delete loaders through the outer
     * instance.
     */
    private UserInfoDao userInfoDao;

    @Override
    public LiveData<Resource<List<UserInfoData>>> getUserInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6d6281f39e9fb95a44dc7e04f1c211ce");
        if (result != null) {
            return (LiveData) result.result;
        }
        // Supplies the two executors the resource is constructed with.
        final IMainInternalService internalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The anonymous resource is converted with asLiveData(), so callers get Resource-wrapped
        // updates instead of the raw DAO LiveData.
        return new NetworkBoundResource(
                internalService.getExecutor(0),
                internalService.getExecutor(3)
        ) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected void saveCallResult(Object item) {
                if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, "c716199dcca9cade265a15161dd17591") != null) {
                    return;
                }
                // saveList ignores its argument, so nothing is written back from here.
                saveList((List<UserInfoData>) item);
            }

            @Override
            protected boolean shouldFetch(Object data) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, "5691d7223f284ba13a2d45e286779726");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // shouldFetchList answers false for any list, null or empty included, so
                // shouldFetch reports false for every loaded list.
                return shouldFetchList((List<UserInfoData>) data);
            }

            @Override
            protected LiveData<List<UserInfoData>> loadFromDb() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a97141c8d345eb2d1cb9b87f57d0f3a6");
                if (result != null) {
                    return (LiveData) result.result;
                }
                // If the DAO throws, a fresh MutableLiveData is returned that emits an empty
                // list, so observers still get a result.
                try {
                    return AccountSwitchRepository.this.userInfoDao.getHistoryAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                    MutableLiveData<List<UserInfoData>> emptyResult = new MutableLiveData<>();
                    emptyResult.postValue(new ArrayList<UserInfoData>());
                    return emptyResult;
                }
            }

            // Fixed to false whatever data holds; shouldFetch relies on this value.
            protected boolean shouldFetchList(List<UserInfoData> data) {
                return false;
            }

            protected void saveList(List<UserInfoData> data) {
            }

            @Override
            protected LiveData<ApiResponse<List<UserInfoData>>> createCall() {
                return null;
            }

        }.asLiveData();
    }


    @Override
    public LiveData<Resource<UserInfoData>> deleteAccount(UserInfoData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, "a37aa8918d0cf8d4e5c47595a6cbdbda");
        if (result != null) {
            return (LiveData) result.result;
        }
        final IMainInternalService internalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return new NetworkBoundResource(
                internalService.getExecutor(0),
                internalService.getExecutor(3)
        ) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected void saveCallResult(Object item) {
                if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, "960bf86048a814022d2f5d942459e864") != null) {
                    return;
                }
                saveAccount((UserInfoData) item);
            }

            @Override
            protected boolean shouldFetch(Object data) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, "a9e1687d68fec2b04db0df6b408b3688");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // As in the list resource, shouldFetchAccount answers false for any entry.
                return shouldFetchAccount((UserInfoData) data);
            }

            @Override
            protected LiveData<UserInfoData> loadFromDb() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8307ddcdf142385977f8b2ae156e7700");
                if (result != null) {
                    return (LiveData) result.result;
                }
                // Here loading is where the deletion happens. The returned LiveData starts with no
                // value and gets the entry only after the background task finishes.
                final MutableLiveData<UserInfoData> dataResult = new MutableLiveData<>();
                // Runs on AsyncTask.THREAD_POOL_EXECUTOR instead of the executors handed to the
                // resource, so the DAO reads and writes happen off the calling thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c8a296c4e729ea92f887fbfaca018278") != null) {
                            return;
                        }
                        try {
                            // Evaluated before deleteAccount, so the check sees the rows while
                            // data is still stored.
                            boolean isFirstUserInfo =
                                    LatestLoginInfoManager2.isDeleteFirstUserInfo(userInfoDao, data);

                            // A deleteCount of zero means no row matched. The login flag is then
                            // left alone, but data is still posted below.
                            int deleteCount = userInfoDao.deleteAccount(data);
                            // Deleting the latest logged-in account clears the login flag
                            if (deleteCount > 0 && isFirstUserInfo) {
                                LatestLoginInfoManager2.setGsdkAccountIsLogin(false);
                            }
                            // postValue is needed because this runs on a pool thread. The posted
                            // value is the caller's own entry, not a row read back from the table.
                            dataResult.postValue(data);
                        } catch (Exception e) {
                            // After a failure nothing is posted, so dataResult keeps no value and
                            // observers get no update from this loader.
                            LoginLogger.e(LOG_TAG, e);
                        }
                    }
                });
                return dataResult;
            }

            protected boolean shouldFetchAccount(UserInfoData data) {
                return false;
            }

            protected void saveAccount(UserInfoData data) {
            }

            @Override
            protected LiveData<ApiResponse<UserInfoData>> createCall() {
                return null;
            }

        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> loginByAccount(UserInfoData userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, "a8de3a4d221ea75e0878640f29b6af12");
        if (result != null) {
            return (LiveData) result.result;
        }
        // Non-CN flavors log in with the saved entry and the CN flavor binds with it. Each call
        // builds a new SecondLoginRepository.
        if(!FlavorUtilKt.isCnFlavor()) {
            SecondLoginRepository secondLoginRepository =
                    new SecondLoginRepository();
            return secondLoginRepository.loginWithUserInfo(userInfo);
        }else{
            SecondLoginRepository secondLoginRepository =
                    new SecondLoginRepository();
            return secondLoginRepository.bindWithUserInfo(userInfo);
        }
    }

    public AccountSwitchRepository() {
        // The DAO and the retrofit client are both resolved from ModuleManager at construction;
        // the delete loader later uses the DAO from pool threads.
        userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }
}
