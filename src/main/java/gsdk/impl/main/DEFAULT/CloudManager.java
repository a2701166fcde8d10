/*
 * Holds one process-wide copy of the cloud configuration the server pushes down, and answers the
 * SDK's read queries from it. The constructor fills in built-in defaults, then on a background
 * thread swaps in the last stored record unless a network result has already arrived. requestCloud
 * works only in the main process: it either loads through CloudRepository at once, or first copies
 * the last record from the old database into the new store and then loads. The result reaches
 * cloudCallback, which updates cloudData, isCloudLoaded and the cached skin and agreement URLs.
 * fetchCloudData is a separate one-shot request that answers a callback with agreement addresses
 * and falls back to cached values.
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
import com.bytedance.ttgame.library.luffy.db.EntityDao;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.MigrateDataAppLog;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.melveren.org.chromium.base.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：云控后台配置管理，单例。
 * 把请求后台配置的逻辑和对应的获取结果的逻辑放到一起。
 */
public class CloudManager {

    private static final String TAG = "gsdk_request_cloud";
    private static final String CLOUD_MANAGER_TAG = "cloud_manager";
    private static final String MIGRATE_TABLE_NAME = "request_cloud";
    /**
     * Cache repository name shared by the agreement URL and version keys, the migrate-success flag
     * and the migration time key below.
     */
    private static final String GSDK_CACHE_REPO = "gsdk_cache_repo";
    private static final String USER_AGREEMENT_URL = "user_agreement_url";
    private static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    private static final String PROTOCOL_URL_VERSION = "protocol_url_version";
    private static final String POLICY_URL_VERSION = "policy_url_version";
    /**
     * Set true by migrateDataFromDb after a migration run; cleared by startRequestCloud whenever
     * the store is not in no-DB mode.
     */
    private static final String GSDK_REQUEST_CLOUD_MIGRATE_SUCCESS = "gsdk_request_cloud_migrate_success";
    private static final String GSDK_REQUEST_CLOUD_MIGRATION_TIME = "gsdk_request_cloud_migration_time";
    private static final String DEFAULT_ZB_PROTOCOL_URL = "https://static.example/obj/index.html";

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CloudManager instance;

    /**
     * Guards cloudData and isCloudLoaded as a pair, so the background local load cannot overwrite
     * a network result that has already been stored.
     */
    private final Object cloudLock = new Object();
    /**
     * Every assignment shown stores a non-null value, starting with createDefaultData in the
     * constructor; getters such as isPassEmulator read it without a null check and rely on that.
     */
    private volatile RequestCloudData cloudData;
    /**
     * Set true only by a successful, non-null result in cloudCallback; fetchCloudData replaces
     * cloudData without touching this flag.
     */
    private volatile boolean isCloudLoaded = false;
    /**
     * Created lazily by getCloudHelper; if its constructor throws, this stays null and the next
     * call tries again.
     */
    private CloudRepository cloudHandler;
    /**
     * Handed to CloudRepository.requestCloudInfo by startLoadInfo; both outcomes are routed to the
     * helpers below.
     */
    private ICallback<RequestCloudData> cloudCallback = new ICallback<RequestCloudData>() {
        @Override
        public void onFailed(RequestCloudData requestCloudData) {
            onFailureData(requestCloudData);
        }

        @Override
        public void onSuccess(RequestCloudData requestCloudData) {
            onSuccessData(requestCloudData);
        }

        // A null payload on success is treated as a failure. With data, both fields are set under
        // cloudLock, so loadLocalCloudData then sees isCloudLoaded true and keeps this result;
        // after that the skin and the four agreement fields are persisted.
        public void onSuccessData(RequestCloudData requestCloudData) {
            if (requestCloudData != null) {
                synchronized (cloudLock) {
                    cloudData = requestCloudData;
                    isCloudLoaded = true;
                }
                DebugLog.debug(TAG, "load request cloud end success");
                // 缓存皮肤
                if (!TextUtils.isEmpty(cloudData.skin)) {
                    // Stored under the shared-preferences key "skin" only when non-empty, so an
                    // empty skin keeps any previously stored value.
                    SpUtil.setSharedPreferences("skin", cloudData.skin, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                }

                // 缓存地址
                cacheProtocolUrls(cloudData.protocolUrl, cloudData.policyUrl, cloudData.protocolUrlVersion, cloudData.policyUrlVersion);
            } else {
                isCloudLoaded = false;
                DebugLog.debug(TAG, "load request cloud end fail");
            }
        }

        // Failure data still replaces cloudData when non-null, but isCloudLoaded becomes false, so
        // a background local load finishing later may overwrite it with the stored record.
        public void onFailureData(RequestCloudData requestCloudData) {
            isCloudLoaded = false;
            if (requestCloudData != null) {
                cloudData = requestCloudData;
            }
            DebugLog.debug(TAG, "load request cloud end fail");
        }
    };

    private CloudManager() {
        // Defaults come first so every getter has a value while the asynchronous local read is
        // still running.
        cloudData = createDefaultData();

        loadLocalCloudData();
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists; the second
     * stops two racing threads from both constructing one.
     */
    public static CloudManager getInstance() {
        if (instance == null) {
            synchronized (CloudManager.class) {
                if (instance == null) {
                    instance = new CloudManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both version fields start at "0.0.0", and both display_visitor and pass_emulator take the
     * sdk config's isNeedVisitor flag.
     */
    private RequestCloudData createDefaultData() {
        RequestCloudData cloudData = new RequestCloudData();
        cloudData.logoUrl = "";

        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        cloudData.protocolUrl = AgreementUrls.getUserAgreementUrl(context);
        cloudData.policyUrl = AgreementUrls.getPrivacyPolicyUrl(context);
        cloudData.protocolUrlVersion = "0.0.0";
        cloudData.policyUrlVersion = "0.0.0";

        cloudData.zbProtocolUrl = DEFAULT_ZB_PROTOCOL_URL;

        cloudData.little_helper = "false";
        cloudData.display_visitor = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        cloudData.unlimited_visitor_status = false;
        cloudData.multi_bind_status = false;
        cloudData.game_net_quality_report = false;
        cloudData.pass_emulator = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        cloudData.display_visitor_conf = true;
        cloudData.gateType = 0;
        cloudData.ageLimit = 0;
        cloudData.gateCD = 0;
        cloudData.pass_emulator_payment = true;
        cloudData.SMS_channel_id = AccountConstants.AuthConfig.smsChannelId;
        cloudData.authentication_url = "";
        return cloudData;
    }

    /**
     * 加载云控本地缓存
     */
    private void loadLocalCloudData() {
        // 在子线程中读取本地缓存
        SchedulerService.getInstance().getExecutor(1).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
                    RequestCloudData requestCloudData = cloudService.getLuffyDaoImpl().getLastWithThread();

                    synchronized (cloudLock) {
                        // A null stored record keeps the defaults; an existing network result
                        // (isCloudLoaded true) wins over the stored one.
                        if (requestCloudData != null && !isCloudLoaded) {
                            LoginLogger.d(CLOUD_MANAGER_TAG, "load from local");
                            cloudData = requestCloudData;
                        }
                    }
                } catch (Exception e) {
                    LoginLogger.e(CLOUD_MANAGER_TAG, e.getMessage());
                }
            }
        });
    }

    public void requestCloud() {
        startRequestCloud();
    }

    /**
     * The query carries only channel_id from the sdk config; the privatization endpoint is chosen
     * when the retrofit service says so. The callback always gets onSuccess: with server-derived
     * addresses or, on any failure, with cached ones.
     */
    public void fetchCloudData(final ICloudServiceCallback<ProtocolAddressData> callback) {
        // 使用retrofit直接请求
        CloudApi cloudApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountGsdkRetrofit().create(CloudApi.class);
        Map<String, String> queries = new HashMap<>();
        String channelId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
        queries.put("channel_id", channelId);
        Call<RequestCloudResponse> call = ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost() ? cloudApi.requestCloudWithCallPrivatization(queries) : cloudApi.requestCloudWithCall(queries);
        call.enqueue(new Callback<RequestCloudResponse>() {
            @Override
            public void onResponse(Call<RequestCloudResponse> call, SsResponse<RequestCloudResponse> response) {
                if (response != null && response.isSuccessful()
                        && response.body() != null) {
                    RequestCloudResponse requestCloudResponse = response.body();
                    // Accepted only when the HTTP call succeeded, the body is present, code is 0
                    // and data is non-null; anything else takes the cache path below.
                    if (requestCloudResponse != null && requestCloudResponse.code == 0 && requestCloudResponse.data != null) {
                        cloudData = requestCloudResponse.data;
                        if (!TextUtils.isEmpty(cloudData.skin)) {
                            SpUtil.setSharedPreferences("skin", cloudData.skin, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        }

                        // createDefaultProtocolAddress reads the cloudData just replaced, so these
                        // addresses are the server's, and caching them lets a later failed fetch
                        // return them.
                        ProtocolAddressData protocolAddressData = createDefaultProtocolAddress();
                        // 缓存服务器下发的地址
                        cacheProtocolUrls(protocolAddressData.userAgreementUrl, protocolAddressData.privacyPolicy, protocolAddressData.protocolUrlVersion, protocolAddressData.policyUrlVersion);
                        callback.onSuccess(protocolAddressData);
                        return;
                    }
                }

                // 为空时，从缓存读取
                loadCloudInfoFromLuffy(callback);
            }

            @Override
            public void onFailure(Call<RequestCloudResponse> call, Throwable t) {
                // 如果失败，从缓存中读取
                loadCloudInfoFromLuffy(callback);
            }
        });
    }

    public String getProtocolUrl() {
        // A null or empty protocolUrl resolves through AgreementUrls at call time rather than
        // being stored.
        return TextUtils.isEmpty(cloudData.protocolUrl) ? AgreementUrls.getUserAgreementUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) : cloudData.protocolUrl;
    }

    /**
     * An empty policyUrl resolves through AgreementUrls at call time.
     */
    public String getPolicyUrl() {
        return TextUtils.isEmpty(cloudData.policyUrl) ? AgreementUrls.getPrivacyPolicyUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) : cloudData.policyUrl;
    }

    public boolean isProtocolCheck() {
        return cloudData.protocolCheck;
    }

    public String getLogoUrl() {
        return cloudData.logoUrl;
    }

    public int getIdentityType() {
        return cloudData.identityType;
    }



    /**
     * @return 默认为 false
     */
    public boolean isLittleHelper() {
        // Only the exact lowercase string "true" counts; null or any other text gives false.
        return "true".equals(cloudData.little_helper);
    }

    /**
     * Each fallback in these getters applies only when cloudData is null; a present object returns
     * its field as is.
     */
    public boolean isDisplayVisitor() {
        return cloudData != null ? cloudData.display_visitor : true;
    }

    public List<Integer> getLoginList() {
        // Returns the data object's own list reference, not a copy.
        return cloudData != null ? cloudData.loginList : new ArrayList<>();
    }

    public String getOneKeyConf() {
        return cloudData != null ? cloudData.oneKeyConf : "";
    }

    public boolean isUnlimitedVisitorStatus() {
        return cloudData != null ? cloudData.unlimited_visitor_status : false;
    }

    public boolean isMultiBindStatus() {
        return cloudData != null ? cloudData.multi_bind_status : false;
    }

    public boolean isCanUnbind() {
        return cloudData != null ? cloudData.isCanUnbind : true;
    }

    public int getBindLimit() {
        return cloudData != null ? cloudData.bindLimit : 0;
    }

    public int getGateType() {
        return cloudData != null ? cloudData.gateType : 0;
    }

    public int getAgeLimit() {
        return cloudData != null ? cloudData.ageLimit : 0;
    }

    public int getGateCD() {
        return cloudData != null ? cloudData.gateCD : 0;
    }

    public boolean isCloudLoaded() {
        return isCloudLoaded;
    }

    /**
     * Delegates to CloudRepository.compareAndSetState with the two values and returns its result.
     */
    public boolean checkAccess(int sender, int target) {
        return getCloudHelper().compareAndSetState(sender, target);
    }

    public String getZbProtocolUrl() {
        // Falls back to DEFAULT_ZB_PROTOCOL_URL both for null cloudData and for an empty or null
        // field.
        return (cloudData != null && !TextUtils.isEmpty(cloudData.zbProtocolUrl)) ? cloudData.zbProtocolUrl : DEFAULT_ZB_PROTOCOL_URL;
    }

    public boolean isPassEmulator() {
        return cloudData.pass_emulator;
    }

    public boolean isDisplayVisitorConf() {
        return cloudData.display_visitor_conf;
    }

    public RequestCloudData getCloudData() {
        // Returns the current object; a later response replaces the reference, so a caller holding
        // this one keeps the older data.
        return cloudData;
    }

    /**
     * 从缓存中加载地址信息
     */
    private void loadCloudInfoFromLuffy(final ICloudServiceCallback<ProtocolAddressData> callback) {

        // Starts from the in-memory addresses, then each cached key overrides its field; a key
        // never cached keeps the in-memory value because it is passed as the default.
        DebugLog.debug(TAG, "loadCloudInfoFromLuffy");
        ProtocolAddressData protocolAddressData = createDefaultProtocolAddress();
        // 获取缓存地址
        protocolAddressData.userAgreementUrl = ModuleManager.INSTANCE.getService(ICacheService.class).getString(GSDK_CACHE_REPO, USER_AGREEMENT_URL, protocolAddressData.userAgreementUrl);
        protocolAddressData.privacyPolicy = ModuleManager.INSTANCE.getService(ICacheService.class).getString(GSDK_CACHE_REPO, PRIVACY_POLICY_URL, protocolAddressData.privacyPolicy);
        protocolAddressData.protocolUrlVersion = ModuleManager.INSTANCE.getService(ICacheService.class).getString(GSDK_CACHE_REPO, PROTOCOL_URL_VERSION, protocolAddressData.protocolUrlVersion);
        protocolAddressData.policyUrlVersion = ModuleManager.INSTANCE.getService(ICacheService.class).getString(GSDK_CACHE_REPO, POLICY_URL_VERSION, protocolAddressData.policyUrlVersion);

        callback.onSuccess(protocolAddressData);
    }

    /**
     * Copies the four agreement fields from cloudData; the null branch mirrors createDefaultData's
     * URLs and "0.0.0" versions.
     */
    private ProtocolAddressData createDefaultProtocolAddress() {
        ProtocolAddressData protocolAddressData = new ProtocolAddressData();
        if (cloudData != null) {
            protocolAddressData.userAgreementUrl = cloudData.protocolUrl;
            protocolAddressData.privacyPolicy = cloudData.policyUrl;
            protocolAddressData.protocolUrlVersion = cloudData.protocolUrlVersion;
            protocolAddressData.policyUrlVersion = cloudData.policyUrlVersion;
        } else {
            // 兜底数据
            protocolAddressData.userAgreementUrl = AgreementUrls.getUserAgreementUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            protocolAddressData.privacyPolicy = AgreementUrls.getPrivacyPolicyUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            protocolAddressData.protocolUrlVersion = "0.0.0";
            protocolAddressData.policyUrlVersion = "0.0.0";
        }
        return protocolAddressData;
    }

    public boolean isPassEmulatorPayment() {
        return cloudData != null ? cloudData.pass_emulator_payment : false;
    }

    public int getIdentityVerifyType() {
        return cloudData != null ? cloudData.identityVerifyType : 0;
    }

    public boolean isIdentityIsCanSkip() {
        return cloudData != null ? cloudData.identityIsCanSkip : true;
    }

    public String getSmsChannelId() {
        // A null or empty SMS_channel_id falls back to the value configured in
        // AccountConstants.AuthConfig.
        return cloudData != null && !TextUtils.isEmpty(cloudData.SMS_channel_id) ? cloudData.SMS_channel_id : AccountConstants.AuthConfig.smsChannelId;
    }

    public String getAuthenticationUrl() {
        return cloudData != null && !TextUtils.isEmpty(cloudData.authentication_url) ? cloudData.authentication_url : "";
    }

    public String getChildrenPrivacyProtectionUrl() {
        return cloudData != null && !TextUtils.isEmpty(cloudData.children_privacy_protection_url) ? cloudData.children_privacy_protection_url : "";
    }

    private void startRequestCloud() {

        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        // A null context passes this check, so the request still proceeds; only a known non-main
        // process returns early.
        if (context != null && !ProcessUtils.isInMainProcess(context)) {
            // 仅主进程请求
            return;
        }

        DebugLog.debug(TAG, "startRequestCloud");

        final ICloudService cloudServiceIml = ModuleManager.INSTANCE.getService(ICloudService.class);
        final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // The three flags decide the path below and are also reported through
        // appLogTableMigrateJudge before any branch runs.
        boolean isNoDb = cloudServiceIml.isNoDB();
        boolean isMigratedSuccess = cloudServiceIml.isMigratedSuccess();
        boolean syncDBValue = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().gsdk_request_cloud_no_db_default;
        DebugLog.debug(TAG, "isNoDB:" + isNoDb + ",isMigratedSuccess:" + isMigratedSuccess + ",defaultValue:" + syncDBValue);

        MigrateDataAppLog.appLogTableMigrateJudge(isNoDb, isMigratedSuccess, syncDBValue, MIGRATE_TABLE_NAME);
        // Store not in no-DB mode: clear the migrate-success flag and load directly. Already
        // migrated: load directly. Otherwise migrate on executor 1, and migrateDataFromDb starts
        // the load itself.
        if (!isNoDb) {
            cacheService.putBoolean(GSDK_CACHE_REPO, GSDK_REQUEST_CLOUD_MIGRATE_SUCCESS, false);
            startLoadInfo();
        } else if (isMigratedSuccess) {
            startLoadInfo();
        } else {
            // 在子线程中迁移数据
            SchedulerService.getInstance().getExecutor(1).execute(new Runnable() {
                @Override
                public void run() {
                    DebugLog.debug(TAG, "start open child thread");
                    migrateDataFromDb(cloudServiceIml, cacheService);
                }
            });
        }
    }

    /**
     * getCloudHelper may return null when CloudRepository cannot be built; then nothing is
     * requested and isCloudLoaded keeps its value.
     */
    private void startLoadInfo() {

        DebugLog.debug(TAG, "startLoadInfo");
        if (getCloudHelper() != null) {
            getCloudHelper().requestCloudInfo(cloudCallback);
        }
    }

    /**
     * Writes the same four keys that loadCloudInfoFromLuffy reads, so both must change together.
     */
    private void cacheProtocolUrls(String userAgreementUrl, String privacyPolicyUrl, String protocolUrlVersion, String policyUrlVersion) {
        // 设置连接
        ModuleManager.INSTANCE.getService(ICacheService.class).putString(GSDK_CACHE_REPO, USER_AGREEMENT_URL, userAgreementUrl);
        ModuleManager.INSTANCE.getService(ICacheService.class).putString(GSDK_CACHE_REPO, PRIVACY_POLICY_URL, privacyPolicyUrl);
        // 设置版本号
        ModuleManager.INSTANCE.getService(ICacheService.class).putString(GSDK_CACHE_REPO, PROTOCOL_URL_VERSION, protocolUrlVersion);
        ModuleManager.INSTANCE.getService(ICacheService.class).putString(GSDK_CACHE_REPO, POLICY_URL_VERSION, policyUrlVersion);
    }

    /**
     * 数据同步
     */
    private synchronized void migrateDataFromDb(ICloudService cloudServiceIml, ICacheService cacheService) {
        DebugLog.debug(TAG, "start synchronized");

        if (!cloudServiceIml.isMigratedSuccess()) {
            MigrateDataAppLog.appLogTableMigrateStart(MIGRATE_TABLE_NAME, GSDK_REQUEST_CLOUD_MIGRATION_TIME);
            long start_sum_time = System.currentTimeMillis();
            long db_start_time = System.currentTimeMillis();
            DebugLog.debug(TAG, "start load data from db");
            RequestCloudData requestCloudData = ModuleManager.INSTANCE.getService(ICloudService.class).getDBDaoImpl().getLastWithThread();
            long db_end_time = System.currentTimeMillis();
            DebugLog.debug(TAG, "load data from db success");
            long luffy_start_time = System.currentTimeMillis();
            // 1 when the old database had a record to copy, 0 otherwise; reported in the end log.
            int is_table_migrated_db = requestCloudData != null ? 1 : 0;
            if (is_table_migrated_db == 1) {
                DebugLog.debug(TAG, "start insert luffy-db");
                new EntityDao<>(RequestCloudData.class).save(requestCloudData);
                DebugLog.debug(TAG, "insert luffy-db success");
            } else {
                DebugLog.debug(TAG, "requestCloudData is null");
            }
            // Set true even when nothing was found, so an empty old database is not scanned again
            // on the next request.
            cacheService.putBoolean(GSDK_CACHE_REPO, GSDK_REQUEST_CLOUD_MIGRATE_SUCCESS, true);
            DebugLog.debug(TAG, "start request loadCloudInfo");
            // 数据迁移日志
            MigrateDataAppLog.appLogTableMigrateEnd(
                    0,
                    is_table_migrated_db,
                    System.currentTimeMillis() - start_sum_time,
                    db_end_time - db_start_time,
                    System.currentTimeMillis() - luffy_start_time,
                    MIGRATE_TABLE_NAME,
                    GSDK_REQUEST_CLOUD_MIGRATION_TIME, "");
            // Resets the stored migration time to 0 once the end log has been sent.
            ModuleManager.INSTANCE.getService(ICacheService.class).putLong(GSDK_CACHE_REPO, GSDK_REQUEST_CLOUD_MIGRATION_TIME, 0L);
        } else {
            DebugLog.debug(TAG, "has migrate successed");
            // Already migrated: the end log reports a migrated table with zero timings.
            MigrateDataAppLog.appLogTableMigrateEnd(
                    0,
                    1,
                    0L,
                    0L,
                    0L,
                    MIGRATE_TABLE_NAME,
                    GSDK_REQUEST_CLOUD_MIGRATION_TIME, "");
        }
        // Runs in both branches, after the copy, so the new store already holds the old record
        // before the network request.
        startLoadInfo();
        DebugLog.debug(TAG, "end synchronized");
    }

    /**
     * Lazy and unsynchronized; a constructor exception is logged as a warning and null is
     * returned.
     */
    private CloudRepository getCloudHelper() {
        if (cloudHandler == null) {
            try {
                cloudHandler = new CloudRepository();
            } catch (Exception exception) {
                Logger.w(CLOUD_MANAGER_TAG, exception.getMessage());
            }
        }
        return cloudHandler;
    }

}
