/*
 * Fetches the cloud protocol data (agreement and policy URLs with their versions), passes it to
 * the caller and caches the last good response in a local database row. requestCloudInfo picks the
 * privatized or normal endpoint. On success it calls back at once, then, on a scheduler executor,
 * compares the new data with the stored row, possibly raising the persistent "updateProtocolTag"
 * preference, and inserts it. On failure it reads the stored row on the executor, so onFailed
 * receives the last cached data or null. Successes, network failures and failed responses that
 * carry a body send a "login_initialization" log; success uses code "0".
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.melveren.org.chromium.base.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 云端 Repository，负责访问云端的数据
 * 目前提供方法有：
 * 1. 获取云端的协议链接
 */
public class CloudRepository {

    private static final String TAG = "CloudRepository";

    private final IRetrofit retrofit;
    /**
     * Starts at 0 and is changed only through compareAndSetState; nothing else in this class reads
     * it.
     */
    private AtomicInteger updateState = new AtomicInteger(0);

    /**
     * Assigned at the start of each request and lazily by getCloudDao; cacheResponseData reads the
     * field directly.
     */
    private RequestCloudDao cloudDao;

    public CloudRepository() {
        retrofit = ModuleManager.INSTANCE
                .getService(IRetrofitService.class)
                .createAccountGsdkRetrofit();
    }

    public void requestCloudInfo(ICallback<RequestCloudData> callback) {
        LoginLogger.d(TAG, "requestCloudInfo");
        // The DAO is fetched again on every request, before any callback can need it.
        cloudDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).requestCloudDao();
        CloudApi api = retrofit.create(CloudApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        Call<RequestCloudResponse> call;
        // The privatization-host setting only decides which endpoint is called; both get the same
        // params.
        if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
            call = api.requestCloudWithCallPrivatization(params);
        }else{
            call = api.requestCloudWithCall(params);
        }
        call
                .enqueue(new Callback<RequestCloudResponse>() {
                    @Override
                    public void onResponse(Call<RequestCloudResponse> call, SsResponse<RequestCloudResponse> response) {
                        // A response counts as success only if it is non-null, HTTP-successful,
                        // has a body and the body reports success; anything else takes the failure
                        // path.
                        if (response == null || !response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                            LoginLogger.d(TAG, "fetch request cloud failed");
                            // An error log is sent only when a body exists, so a null response or
                            // null body skips reportInitError entirely.
                            if(response!=null && response.body() != null){
                                RequestCloudResponse r = response.body();
                                reportInitError(String.valueOf(r.code), r.message);
                                LoginLogger.d(TAG, r.message);
                            }
                            // The fallback row is loaded on the executor, so onFailed runs on that
                            // executor thread and not on the network callback thread.
                            loadLastCloudData(cloudData -> notifyCallbackFailed(callback, cloudData));
                            return;
                        }
                        LoginLogger.d(TAG, "fetch request cloud success");
                        RequestCloudResponse r = response.body();
                        // The caller gets fresh data before caching starts, so a later database
                        // failure does not affect this callback.
                        callback.onSuccess(r.data);
                        reportInitError(null, null);
                        // Comparing and storing run off the network callback thread because they
                        // touch the database.
                        SchedulerService.getInstance().getExecutor(1)
                                .execute(() -> cacheResponseData(r));
                    }

                    @Override
                    public void onFailure(Call<RequestCloudResponse> call, Throwable e) {
                        // The account error service maps the throwable to a numeric network error
                        // code for the log.
                        int errorCode = ModuleManager
                                .INSTANCE
                                .getService(IAccountErrorHandleService.class)
                                .getNetworkError()
                                .getNetworkErrorCode(e);
                        reportInitError(errorCode + "", e.getMessage());
                        loadLastCloudData(cloudData -> notifyNetworkFailed(callback, cloudData));
                        LoginLogger.d(TAG, e.getMessage());
                    }

                    private void cacheResponseData(RequestCloudResponse r) {
                        // A successful response without data stores nothing and leaves the tag
                        // unchanged.
                        if(r.data == null){
                            return;
                        }
                        try {
                            // Every cached response gets id 1. The previous row is read before the
                            // insert, so checkProtocolUpdate compares against the old values
                            // rather than the ones being written.
                            r.data.id = 1;
                            checkProtocolUpdate(r.data, cloudDao.getLastWithThread());
                            getCloudDao().insert(r.data);
                        } catch (Exception e) {
                            Timber.tag(TAG).e(e);
                            e.printStackTrace();
                        }
                    }

                    // Both notify helpers deliver the cached row, or null, through onFailed and do
                    // nothing when no callback was given.
                    private void notifyCallbackFailed(ICallback callback, RequestCloudData cloudData) {
                        if (callback != null) {
                            callback.onFailed(cloudData);
                        }
                    }

                    private void notifyNetworkFailed(ICallback callback, RequestCloudData cloudData) {
                        if (callback != null) {
                            callback.onFailed(cloudData);
                        }
                    }
                });
    }

    /**
     * Sets the sticky "updateProtocolTag" preference when a stored row exists, both new URLs are
     * non-empty, and either the URLs changed or a stored version is lower. Once the tag is true,
     * the method returns early, and nothing here clears it.
     */
    private void checkProtocolUpdate(RequestCloudData cloudData, RequestCloudData dbData) {
        if (dbData != null && !TextUtils.isEmpty(cloudData.protocolUrl) && !TextUtils.isEmpty(cloudData.policyUrl)) {
            Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
            boolean updateProtocolTag = SpUtil.getSharedPreferences("updateProtocolTag", context, false);
            if (updateProtocolTag) {
                return;
            }
            try {
                // A null stored URL throws here and is caught below, leaving the tag unchanged.
                boolean compareUrl = dbData.policyUrl.equals(cloudData.policyUrl)
                        && dbData.protocolUrl.equals(cloudData.protocolUrl);
                // Both versions must pass. For example, a stored policy version of "1.2.0" against
                // a cloud version of "1.3.0" gives false, so the tag is set even when the URLs are
                // equal.
                boolean compareVersion = isVersionAtLeast(
                        dbData.policyUrlVersion, cloudData.policyUrlVersion)
                        && isVersionAtLeast(dbData.protocolUrlVersion, cloudData.protocolUrlVersion);
                Logger.d("gsdk_protocol", "policyUrlVersion: " + dbData.policyUrlVersion + " cloudData.policyUrlVersion: " + cloudData.policyUrlVersion
                        + "dbData.protocolUrlVersion " + dbData.protocolUrlVersion + " cloudData.protocolUrlVersion:" + cloudData.protocolUrlVersion);
                Logger.d("gsdk_protocol", "compareUrl: " + compareUrl + " compareVersion: " + compareVersion);
                if (!compareUrl || !compareVersion) {
                    SpUtil.setSharedPreferences("updateProtocolTag", true, context);
                }
            } catch (Exception exception) {
                Timber.tag(TAG).w(exception);
            }
        }
    }

    //compare dbVersion >= cloudVersion
    private boolean isVersionAtLeast(String dbVersion, String cloudVersion) {
        //default "0.0.0"
        if (dbVersion == null || TextUtils.isEmpty(dbVersion)) {
            // A missing stored version counts as "0.0.0". Against a cloud version of "1.0.0", 0 <
            // 1 returns false, which marks an update.
            dbVersion = "0.0.0";
        }
        // The dot is escaped because split takes a regex; an unescaped dot would match every
        // character.
        String[] versions = dbVersion.split("\\.");
        String[] cloudVersions = cloudVersion.split("\\.");
        // Only as many parts as the stored version has are compared. "1.2" against "1.2.5" returns
        // true, because the extra cloud part is ignored. A shorter cloud version, a non-numeric
        // part or a null cloudVersion throws, and checkProtocolUpdate catches it.
        for (int i = 0; i < versions.length; i++) {
            if (Integer.parseInt(versions[i]) > Integer.parseInt(cloudVersions[i])) {
                return true;
            }
            if (Integer.parseInt(versions[i]) < Integer.parseInt(cloudVersions[i])) {
                return false;
            }
        }
        // Every compared part was equal, and equal counts as at least.
        return true;
    }

    private void reportInitError(String code, String message) {
        JSONObject json = new JSONObject();
        try {
            // An empty code becomes "0", which is also what success reports, since it passes null.
            json.put("error_code", TextUtils.isEmpty(code) ? "0":code);
            json.put("error_msg", TextUtils.isEmpty(message) ? "":message);
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } catch (JSONException exception) {
            // A JSONException is only printed; the log is still sent with whatever fields were
            // put.
            exception.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_initialization", json);
    }

    /**
     * Atomically replaces the state only if it currently equals expect, and returns whether it
     * did.
     */
    public boolean compareAndSetState(int expect, int update) {
        return updateState.compareAndSet(expect, update);
    }

    private void loadLastCloudData(ResultCallback2<RequestCloudData> callback) {
        SchedulerService.getInstance().getExecutor(1).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any database exception is turned into a null result, so the callback is
                    // invoked once either way.
                    RequestCloudData lastCloudData = getCloudDao().getLastWithThread();
                    callback.onResult(lastCloudData);
                } catch (Exception e) {
                    LoginLogger.e(TAG, e.getMessage());
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Lazily fetches the DAO when the field is still null.
     */
    private RequestCloudDao getCloudDao() {
        if (cloudDao == null) {
            cloudDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).requestCloudDao();
        }
        return cloudDao;
    }

    /**
     * Single-method callback used by the lambdas passed to loadLastCloudData.
     */
    public interface ResultCallback2<T> {
        void onResult(T data);
    }
}
