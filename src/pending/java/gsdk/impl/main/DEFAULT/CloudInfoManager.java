/*
 * Keeps one process-wide RequestCloudData record and answers configuration queries from it. It
 * starts from locally built defaults and swaps in each fresh record as one arrives. Records come
 * from two places: the CloudReloader's LiveData, which is observed from construction and handled
 * by onCloudResource, and a direct request in fetchProtocolAddress. refresh() is skipped in
 * non-main processes. Depending on the ICloudService database flags, it either starts the reloader
 * at once or first migrates the last old-database record on a worker thread. After each successful
 * load, the protocol and policy URLs and their versions are written to the gsdk_cache_repo cache,
 * and they are read back when a direct fetch fails.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.MigrateDataAppLog;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CloudInfoManager implements NetworkChangeReceiver.INetworkAvailable {
    private static int retryCount;
    /**
     * Passed to PatchProxy at the start of most methods. When PatchProxy returns a non-null
     * result, that method returns early, handing back the proxied result where it has a return
     * value, instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created lazily by getInstance and written only while holding the class lock.
     */
    private static CloudInfoManager instance;
    /**
     * The record every accessor reads. It holds defaults from the end of the constructor on, and
     * each later assignment replaces the whole object with a non-null record.
     */
    private RequestCloudData cloudData;
    /**
     * Stays null if its construction in the constructor threw.
     */
    private CloudRepository cloudRepository;
    /**
     * Null if it or the repository failed to construct. The observer registration and
     * startCloudRepository both skip it in that case.
     */
    private CloudReloader cloudReloader;
    /**
     * Set true only by a SUCCESS resource carrying data. It is set false by SUCCESS without data
     * and by ERROR, and fetchProtocolAddress never touches it.
     */
    private boolean cloudLoaded = false;

    /**
     * Network changes arrive through the registration made in the constructor, but no action is
     * taken on them.
     */
    @Override
    public void isAvailable(boolean isAvailable) {
    }

    private CloudInfoManager() {
        // Needs IMainInternalService to supply the app context while the singleton is being built.
        NetworkChangeManager.getInstance().register(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), this);
        // A failure is only logged. If the repository throws, both fields stay null; if only the
        // reloader throws, the repository is kept.
        try {
            this.cloudRepository = new CloudRepository();
            this.cloudReloader = new CloudReloader(this.cloudRepository);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }

        // Every resource emitted by the reloader goes through onCloudResource.
        Observer<Resource<RequestCloudData>> observer = resource -> onCloudResource(resource);
        if (this.cloudReloader != null) {
            // LiveData observers must be registered on the main thread
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                this.cloudReloader.getCloudData().observeForever(observer);
            } else {
                // Off the main thread, the registration is posted to scheduler executor 3, so it
                // may finish after the constructor has returned.
                SchedulerService.getInstance().getExecutor(3).execute(new Runnable() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "d5ee2cc89003cff653dc2f05c55fdcd2") != null) {
                            return;
                        }
                        CloudInfoManager.this.cloudReloader.getCloudData().observeForever(observer);
                    }
                });
            }
        }
        // Defaults are installed last. Accessors that read cloudData fields without a null check
        // depend on this assignment.
        this.cloudData = buildDefaultCloudData();
    }

    /**
     * Double-checked creation. The outer check avoids the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static CloudInfoManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "e1d3d22e2272ff39ebce9111edd991b4");
        if (proxy != null) {
            return (CloudInfoManager) proxy.result;
        }
        if (instance == null) {
            synchronized (CloudInfoManager.class) {
                if (instance == null) {
                    instance = new CloudInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any resource that carries data replaces cloudData whatever its status. Only SUCCESS and
     * ERROR change cloudLoaded and the cache.
     */
    private void onCloudResource(Resource<RequestCloudData> cloudData) {
        if (PatchProxy.proxy(new Object[]{cloudData}, this, quickRedirect, false, "45790fa910c72e282c33fcaee56d104b") != null) {
            return;
        }
        if (cloudData == null) {
            return;
        }
        if (cloudData.data != null) {
            this.cloudData = cloudData.data;
        }
        switch (cloudData.status) {
            case SUCCESS:
                DebugLogger.logDebug("gsdk_request_cloud", "load request cloud end success");
                // Example: SUCCESS with data sets cloudLoaded true, stores a non-empty skin in
                // shared preferences under "skin", and caches the URLs and versions. SUCCESS with
                // null data keeps the previous record and sets cloudLoaded false.
                if (cloudData.data != null) {
                    this.cloudLoaded = true;
                    // An empty skin is not written, so any skin stored earlier remains in
                    // preferences.
                    if (!TextUtils.isEmpty(this.cloudData.skin)) {
                        SpUtil.setSharedPreferences("skin", this.cloudData.skin, ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext());
                    }
                    // Cached so that loadCloudInfoFromCache can serve these addresses when a later
                    // direct fetch fails.
                    saveCloudInfo(this.cloudData.protocolUrl, this.cloudData.policyUrl, this.cloudData.protocolUrlVersion, this.cloudData.policyUrlVersion);
                    return;
                }
                this.cloudLoaded = false;
                return;
            case ERROR:
                DebugLogger.logDebug("gsdk_request_cloud", "load request cloud end fail");
                this.cloudLoaded = false;
                return;
            // Any other status leaves cloudLoaded and the cache as they were.
            default:
                return;
        }
    }

    /**
     * Builds the fallback record used until real data arrives. Its protocol and policy URLs come
     * from ProtocolUrlHelper for the app context.
     */
    private RequestCloudData buildDefaultCloudData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "c4dd5ddab70dff8b0c2ed042bc0a8ab4");
        if (proxy != null) {
            return (RequestCloudData) proxy.result;
        }
        // Fields not assigned below keep whatever the RequestCloudData constructor gives them, and
        // accessors return those values until a load replaces the record.
        RequestCloudData defaultCloudData = new RequestCloudData();
        defaultCloudData.logoUrl = "";
        Context context = ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext();
        defaultCloudData.protocolUrl = ProtocolUrlHelper.buildUserProtocolUrl(context);
        defaultCloudData.policyUrl = ProtocolUrlHelper.buildPrivacyPolicyUrl(context);
        defaultCloudData.protocolUrlVersion = "0.0.0";
        defaultCloudData.policyUrlVersion = "0.0.0";
        defaultCloudData.zbProtocolUrl = "https://static.gamesdk.example/obj/rt-game-lf/wgame/index.html";
        defaultCloudData.little_helper = "false";
        // pass_emulator further down copies this same isNeedVisitor config flag.
        defaultCloudData.display_visitor = ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getSdkConfig().isNeedVisitor;
        defaultCloudData.unlimited_visitor_status = false;
        defaultCloudData.multi_bind_status = false;
        defaultCloudData.game_net_quality_report = false;
        defaultCloudData.pass_emulator = ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getSdkConfig().isNeedVisitor;
        defaultCloudData.display_visitor_conf = true;
        defaultCloudData.gateType = 0;
        defaultCloudData.ageLimit = 0;
        defaultCloudData.gateCD = 0;
        defaultCloudData.pass_emulator_payment = true;
        defaultCloudData.SMS_channel_id = AccountConstants.AuthConfig.smsChannelId;
        defaultCloudData.authentication_url = "";
        return defaultCloudData;
    }

    /**
     * Starts a load. Results reach cloudData through the observer registered in the constructor,
     * not through a return value.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "b9d506d1c5aaebc2f1517acd09e26378") != null) {
            return;
        }
        startRequestCloud();
    }

    /**
     * Requests the record directly, bypassing the reloader. Both the response path and the failure
     * path end in a single callback.onSuccess; no error callback is used.
     */
    public void fetchProtocolAddress(final ICloudServiceCallback<ProtocolAddressData> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, quickRedirect, false, "482cdfd8ca7aae7e5bf843d775cd443d") != null) {
            return;
        }
        CloudApi cloudApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountGsdkRetrofit().create(CloudApi.class);
        Map<String, String> parameters = new HashMap<>();
        // The only request parameter is the channel operator value from the SDK config.
        parameters.put("channel_id", ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getSdkConfig().getChannelOp());
        // Uses the privatization endpoint when IRetrofitService reports that the account
        // privatization host should be used; otherwise it uses the standard one.
        Call<RequestCloudResponse> requestCloudCall = ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()
                ? cloudApi.requestCloudWithCallPrivatization(parameters) : cloudApi.requestCloudWithCall(parameters);
        requestCloudCall.enqueue(new Callback<RequestCloudResponse>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onResponse(Call<RequestCloudResponse> call, SsResponse<RequestCloudResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, quickRedirect, false, "3b401ef1da417f7d50bce37938799a64") != null) {
                    return;
                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    RequestCloudResponse body = response.body();
                    // Only a body with code 0 and non-null data is accepted. For example, a
                    // successful HTTP response whose body has code 1 falls through to the cache
                    // path below.
                    if (body != null && body.code == 0 && body.data != null) {
                        // Replaces the record directly and leaves cloudLoaded unchanged.
                        CloudInfoManager.this.cloudData = body.data;
                        if (!TextUtils.isEmpty(CloudInfoManager.this.cloudData.skin)) {
                            SpUtil.setSharedPreferences("skin", CloudInfoManager.this.cloudData.skin, ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext());
                        }
                        // Built after the assignment above, so it carries the fresh record's URLs
                        // and versions, which are then cached and returned.
                        ProtocolAddressData protocolAddressData = buildDefaultProtocolAddress();
                        saveCloudInfo(protocolAddressData.userAgreementUrl, protocolAddressData.privacyPolicy, protocolAddressData.protocolUrlVersion, protocolAddressData.policyUrlVersion);
                        callback.onSuccess(protocolAddressData);
                        return;
                    }
                }
                // fall back to the cached protocol addresses
                loadCloudInfoFromCache(callback);
            }

            @Override
            public void onFailure(Call<RequestCloudResponse> call, Throwable e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, quickRedirect, false, "c91267c5c269912975008ecce5dc6f8a") != null) {
                    return;
                }
                // Network failures take the same cache path as unusable responses.
                loadCloudInfoFromCache(callback);
            }
        });
    }

    /**
     * A null or empty protocolUrl is replaced on each call by a freshly built default URL; the
     * stored record is left unchanged.
     */
    public String getProtocolUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "9a755ff4dfe8a0bb049953cf006af2ee");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.cloudData.protocolUrl)) {
            return ProtocolUrlHelper.buildUserProtocolUrl(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext());
        }
        return this.cloudData.protocolUrl;
    }

    /**
     * Same fallback rule as getProtocolUrl, using the privacy policy builder.
     */
    public String getPolicyUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "deec032cf5a151b4e236e72e73e42dcd");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.cloudData.policyUrl)) {
            return ProtocolUrlHelper.buildPrivacyPolicyUrl(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext());
        }
        return this.cloudData.policyUrl;
    }

    public boolean isProtocolChecked() {
        return this.cloudData.protocolCheck;
    }

    public String getLogoUrl() {
        return this.cloudData.logoUrl;
    }

    public int getIdentityType() {
        return this.cloudData.identityType;
    }

    /**
     * The flag is stored as a string, and only an exact "true" enables it, so "TRUE", "1" or null
     * all give false.
     */
    public boolean isLittleHelperEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "0b54f8f852430045364e646d5eb6e048");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "true".equals(this.cloudData.little_helper);
    }

    /**
     * With no record, the answer is true.
     */
    public boolean isDisplayVisitor() {
        RequestCloudData requestCloudData = this.cloudData;
        return requestCloudData != null ? requestCloudData.display_visitor : true;
    }

    /**
     * Returns the record's own list as stored. A new empty list is returned only when there is no
     * record at all.
     */
    public List<Integer> getLoginList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "ddc1b07b14a7d022cf54dcb9a1f4eab8");
        if (proxy != null) {
            return (List) proxy.result;
        }
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.loginList;
        }
        return new ArrayList<>();
    }

    public String getOneKeyConf() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.oneKeyConf;
        }
        return "";
    }

    public boolean isUnlimitedVisitor() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.unlimited_visitor_status;
        }
        return false;
    }

    public boolean isMultiBindEnabled() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.multi_bind_status;
        }
        return false;
    }

    /**
     * Defaults to true when there is no record, unlike the neighbouring flags, which default to
     * false.
     */
    public boolean isCanUnbind() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.isCanUnbind;
        }
        return true;
    }

    /**
     * The bind limit, gate type, age limit and gate cooldown all read 0 when there is no record.
     */
    public int getBindLimit() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.bindLimit;
        }
        return 0;
    }

    public int getGateType() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.gateType;
        }
        return 0;
    }

    public int getAgeLimit() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.ageLimit;
        }
        return 0;
    }

    public int getGateCD() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.gateCD;
        }
        return 0;
    }

    public boolean isCloudLoaded() {
        return this.cloudLoaded;
    }

    /**
     * The decision, and any counter change, is made by cloudRepository.compareAndSetCounter from
     * the given age and duration.
     */
    public boolean isGateAllowed(int age, int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(age), Integer.valueOf(duration)}, this, quickRedirect, false, "67689c32b5096355a0ae85ba74ac156d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.cloudRepository.compareAndSetCounter(age, duration);
    }

    /**
     * Falls back to the same static URL that buildDefaultCloudData stores when the record is null
     * or its field is empty.
     */
    public String getZbProtocolUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "a7e157a02383ac11b2d0f78eb8c8a576");
        if (proxy != null) {
            return (String) proxy.result;
        }
        RequestCloudData requestCloudData = this.cloudData;
        return (requestCloudData == null || TextUtils.isEmpty(requestCloudData.zbProtocolUrl)) ? "https://static.gamesdk.example/obj/rt-game-lf/wgame/index.html" : this.cloudData.zbProtocolUrl;
    }

    public boolean isPassEmulator() {
        return this.cloudData.pass_emulator;
    }

    public boolean isDisplayVisitorConf() {
        return this.cloudData.display_visitor_conf;
    }

    /**
     * Returns the current record object itself. Later loads replace the object rather than editing
     * this one.
     */
    public RequestCloudData getCloudData() {
        return this.cloudData;
    }

    /**
     * Starts from the in-memory addresses and passes each one as the default to its cache lookup.
     * The four cache keys are the ones saveCloudInfo writes.
     */
    private void loadCloudInfoFromCache(ICloudServiceCallback<ProtocolAddressData> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, quickRedirect, false, "f405a1ffcd59f94170280b7270e177ab") != null) {
            return;
        }
        DebugLogger.logDebug("gsdk_request_cloud", "loadCloudInfoFromLuffy");
        ProtocolAddressData protocolAddressData = buildDefaultProtocolAddress();
        protocolAddressData.userAgreementUrl = ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).getString("gsdk_cache_repo", "user_agreement_url", protocolAddressData.userAgreementUrl);
        protocolAddressData.privacyPolicy = ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).getString("gsdk_cache_repo", "privacy_policy_url", protocolAddressData.privacyPolicy);
        protocolAddressData.protocolUrlVersion = ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).getString("gsdk_cache_repo", "protocol_url_version", protocolAddressData.protocolUrlVersion);
        protocolAddressData.policyUrlVersion = ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).getString("gsdk_cache_repo", "policy_url_version", protocolAddressData.policyUrlVersion);
        callback.onSuccess(protocolAddressData);
    }

    /**
     * Copies the four address fields from cloudData. Only when cloudData is null does it build
     * URLs through ProtocolUrlHelper and use version 0.0.0.
     */
    private ProtocolAddressData buildDefaultProtocolAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "6bd074560763bf541a56b39a8105fd82");
        if (proxy != null) {
            return (ProtocolAddressData) proxy.result;
        }
        ProtocolAddressData protocolAddressData = new ProtocolAddressData();
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            protocolAddressData.userAgreementUrl = requestCloudData.protocolUrl;
            protocolAddressData.privacyPolicy = this.cloudData.policyUrl;
            protocolAddressData.protocolUrlVersion = this.cloudData.protocolUrlVersion;
            protocolAddressData.policyUrlVersion = this.cloudData.policyUrlVersion;
        } else {
            protocolAddressData.userAgreementUrl = ProtocolUrlHelper.buildUserProtocolUrl(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext());
            protocolAddressData.privacyPolicy = ProtocolUrlHelper.buildPrivacyPolicyUrl(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext());
            protocolAddressData.protocolUrlVersion = "0.0.0";
            protocolAddressData.policyUrlVersion = "0.0.0";
        }
        return protocolAddressData;
    }

    /**
     * Payment emulator pass reads false when there is no record, even though the defaults set it
     * true.
     */
    public boolean isPassEmulatorPayment() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.pass_emulator_payment;
        }
        return false;
    }

    public int getIdentityVerifyType() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.identityVerifyType;
        }
        return 0;
    }

    /**
     * Reads true when there is no record.
     */
    public boolean isIdentityCanSkip() {
        RequestCloudData requestCloudData = this.cloudData;
        if (requestCloudData != null) {
            return requestCloudData.identityIsCanSkip;
        }
        return true;
    }

    /**
     * A null record or an empty SMS_channel_id falls back to
     * AccountConstants.AuthConfig.smsChannelId, the same value the defaults use.
     */
    public String getSmsChannelId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "8b2e61326c28c8afee7d2edd25f600b4");
        if (proxy != null) {
            return (String) proxy.result;
        }
        RequestCloudData requestCloudData = this.cloudData;
        return (requestCloudData == null || TextUtils.isEmpty(requestCloudData.SMS_channel_id)) ? AccountConstants.AuthConfig.smsChannelId : this.cloudData.SMS_channel_id;
    }

    /**
     * Null and empty both come back as an empty string, so the result is never null.
     */
    public String getAuthenticationUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "aa58577d652f8df0d04df2983d6fc0a6");
        if (proxy != null) {
            return (String) proxy.result;
        }
        RequestCloudData requestCloudData = this.cloudData;
        return (requestCloudData == null || TextUtils.isEmpty(requestCloudData.authentication_url)) ? "" : this.cloudData.authentication_url;
    }

    /**
     * Same rule as getAuthenticationUrl: a missing value comes back as an empty string.
     */
    public String getChildrenPrivacyProtectionUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "bc064679191584b03f20ac28658402d2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        RequestCloudData requestCloudData = this.cloudData;
        return (requestCloudData == null || TextUtils.isEmpty(requestCloudData.children_privacy_protection_url)) ? "" : this.cloudData.children_privacy_protection_url;
    }

    /**
     * Chooses how to start a load from two ICloudService flags. When isNoDB is false, it clears
     * the migrate-success cache flag and starts at once. When isNoDB is true and migration has
     * succeeded, it also starts at once. Otherwise it migrates first on scheduler executor 1.
     */
    private void startRequestCloud() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "05626835549d637210b42b14651167cc") != null) {
            return;
        }
        Context context = ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext();
        // A null context is not treated as a secondary process, so the load still goes ahead.
        if (context != null && !ProcessUtils.isInMainProcess(context)) {
            return;
        }
        DebugLogger.logDebug("gsdk_request_cloud", "startRequestCloud");
        final ICloudService cloudService = (ICloudService) ModuleManager.INSTANCE.getService(ICloudService.class);
        final ICacheService cacheService = (ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class);
        boolean isNoDB = cloudService.isNoDB();
        boolean isMigratedSuccess = cloudService.isMigratedSuccess();
        boolean switchDefaultValue = ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getSdkConfig().gsdk_request_cloud_no_db_default;
        DebugLogger.logDebug("gsdk_request_cloud", "isNoDB:" + isNoDB + ",isMigratedSuccess:" + isMigratedSuccess + ",defaultValue:" + switchDefaultValue);
        // Reports the three flags under the request_cloud label before branching.
        MigrateDataAppLog.appLogTableMigrateJudge(isNoDB, isMigratedSuccess, switchDefaultValue, "request_cloud");
        if (!isNoDB) {
            // Records in the cache that migration is not done while the old database is still in
            // use.
            cacheService.putBoolean("gsdk_cache_repo", "gsdk_request_cloud_migrate_success", false);
            startCloudRepository();
        } else if (isMigratedSuccess) {
            startCloudRepository();
        } else {
            // migrate the old database record off the calling thread first
            SchedulerService.getInstance().getExecutor(1).execute(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "bcb69afac2c1efc7142e44599e888281") != null) {
                        return;
                    }
                    DebugLogger.logDebug("gsdk_request_cloud", "start open child thread");
                    // Runs on the executor thread. The migration method starts the reloader itself
                    // when it finishes, so no start call follows here.
                    CloudInfoManager.this.migrateRequestCloudData(cloudService, cacheService);
                }
            });
        }
    }

    /**
     * Does nothing when the reloader failed to construct.
     */
    private void startCloudRepository() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "9752d83ec9563abd2a9887a5eee3b21c") != null) {
            return;
        }
        CloudReloader cloudReloader = this.cloudReloader;
        if (cloudReloader != null) {
            cloudReloader.refresh();
        }
    }

    /**
     * Writes the four values to the gsdk_cache_repo store under the keys that
     * loadCloudInfoFromCache reads.
     */
    private void saveCloudInfo(String protocolUrl, String policyUrl, String protocoVersion, String policyVersion) {
        if (PatchProxy.proxy(new Object[]{protocolUrl, policyUrl, protocoVersion, policyVersion}, this, quickRedirect, false, "1784e328e1e73438b76e527fad813b56") != null) {
            return;
        }
        ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).putString("gsdk_cache_repo", "user_agreement_url", protocolUrl);
        ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).putString("gsdk_cache_repo", "privacy_policy_url", policyUrl);
        ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).putString("gsdk_cache_repo", "protocol_url_version", protocoVersion);
        ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).putString("gsdk_cache_repo", "policy_url_version", policyVersion);
    }

    /**
     * Synchronized on this instance, so queued migrations run one at a time. The isMigratedSuccess
     * check inside lets a later run skip copying and report the migration as finished with zero
     * timings.
     */
    private synchronized void migrateRequestCloudData(ICloudService cloudService, ICacheService cacheService) {
        if (PatchProxy.proxy(new Object[]{cloudService, cacheService}, this, quickRedirect, false, "96cce8461c99357796cc2e48a7efd0fe") != null) {
            return;
        }
        DebugLogger.logDebug("gsdk_request_cloud", "start synchronized");
        if (!cloudService.isMigratedSuccess()) {
            MigrateDataAppLog.appLogTableMigrateStart("request_cloud", "gsdk_request_cloud_migration_time");
            // Stays 0 when the old database held no record, and becomes 1 once a record has been
            // copied.
            int status = 0;
            // begin times the whole migration, loadStart and loadEnd time the database read, and
            // insertStart times the copy through to reporting.
            long begin = System.currentTimeMillis();
            long loadStart = System.currentTimeMillis();
            DebugLogger.logDebug("gsdk_request_cloud", "start load data from db");
            RequestCloudData requestCloudData = ((ICloudService) ModuleManager.INSTANCE.getService(ICloudService.class)).getDBDaoImpl().getLastWithThread();
            long loadEnd = System.currentTimeMillis();
            DebugLogger.logDebug("gsdk_request_cloud", "load data from db success");
            long insertStart = System.currentTimeMillis();
            if (requestCloudData != null) {
                DebugLogger.logDebug("gsdk_request_cloud", "start insert luffy-db");
                new com.bytedance.ttgame.library.luffy.db.EntityDao<>(RequestCloudData.class).save(requestCloudData);
                DebugLogger.logDebug("gsdk_request_cloud", "insert luffy-db success");
                status = 1;
            } else {
                DebugLogger.logDebug("gsdk_request_cloud", "requestCloudData is null");
            }
            // The success flag is written whether or not a record was found.
            cacheService.putBoolean("gsdk_cache_repo", "gsdk_request_cloud_migrate_success", true);
            DebugLogger.logDebug("gsdk_request_cloud", "start request loadCloudInfo");
            // Example: begin at 1000 ms, the read running from 1000 to 1040, the insert starting
            // at 1040 and the report made at 1100 give a total of 100, a load time of 40 and an
            // insert time of 60.
            MigrateDataAppLog.appLogTableMigrateEnd(0, status, System.currentTimeMillis() - begin, loadEnd - loadStart, System.currentTimeMillis() - insertStart, "request_cloud", "gsdk_request_cloud_migration_time", "");
            ((ICacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).putLong("gsdk_cache_repo", "gsdk_request_cloud_migration_time", 0L);
        } else {
            DebugLogger.logDebug("gsdk_request_cloud", "has migrate successed");
            MigrateDataAppLog.appLogTableMigrateEnd(0, 1, 0L, 0L, 0L, "request_cloud", "gsdk_request_cloud_migration_time", "");
        }
        // Both branches end by calling startCloudRepository, so every migration run is followed by
        // a load attempt.
        startCloudRepository();
        DebugLogger.logDebug("gsdk_request_cloud", "end synchronized");
    }
}
