/*
 * Fetches update information for the app from a server and reports the outcome to a
 * ThanosUpgradeListener. A single shared instance builds its HTTP client once, with a base URL
 * chosen from debug flags. Each requestUpgrade call then posts a JSON body and enqueues the call
 * asynchronously. Server replies are sorted into upgrade, no upgrade or failure. Transport
 * failures that are timeouts, or that come after a server error code of -10, re-send the same
 * request, up to five times in a counter shared by all requests on the instance.
 */
package gsdk.impl.thanos.DEFAULT;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.net.IUpgradeAPI;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttnet.http.RequestContext;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ThanosUpgradeManager {
    private Call<ThanosUpgradeResponse> call;
    private Context context;
    /**
     * Only ever incremented, so the five-retry budget is shared by every request made through this
     * instance.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    public static final int MAX_RETRY_COUNT = 5;
    public static final String UPGRADE_VALID_PATH = "gsdk/update_platform/valid";
    /**
     * Set once a reply carries specialErrorCode; because the manager is a singleton, every later
     * transport failure then qualifies for retry, whatever its type.
     */
    private boolean codeTriggered = false;
    private int specialErrorCode = -10;
    private String cacheRepository = "upgrade_v2_repo";
    private String patchFailKey = "patch_fail";
    /**
     * A stored patch failure count at or above this value makes the request ask for a full
     * package: counts 0 and 1 send force_full_apk 0, while 2 or more send 1.
     */
    private int fullApkThreshold = 2;
    /**
     * Only these channel values may replace a caller-supplied "bsdk" channel in requestUpgrade.
     */
    private List<String> allowedChannels = new ArrayList<>(Arrays.asList("taptap", "hykb"));

    private IUpgradeAPI upgradeApi;

    /**
     * Holder idiom: INSTANCE, and with it the constructor, is created on the first getInstance
     * call, and class initialization guarantees this happens once.
     */
    public static class SingletonHolder {
        private static final ThanosUpgradeManager INSTANCE = new ThanosUpgradeManager();

        private SingletonHolder() {}
    }

    public static ThanosUpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isAllowedChannel(String channel) {
        return allowedChannels.contains(channel);
    }

    /**
     * A true boe_flag_open preference wins over the testMode key of the SDK config's thanos
     * section; with neither, the default server URL constant is used. A missing cache service
     * counts as false, but the main internal service is used without a null check.
     */
    private String getBaseUrl() {
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        boolean boeFlag = cacheService != null ? cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false) : false;
        JSONObject thanosConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("thanos");
        boolean testMode = thanosConfig != null && thanosConfig.optBoolean("testMode", false);

        if (boeFlag) {
            // boe环境，均请求到boe上面进行测试
            return "http://sdk-boe.example/";
        } else if (testMode) {
            return "https://sdk-sandbox.example/";
        }
        return ChannelConstants.GSDK_SERVER_URL;
    }

    private RequestContext requestContext;

    /**
     * Runs once, so the base URL is fixed when the singleton is built and later flag changes do
     * not redirect requests. The same RequestContext with these timeouts is passed with every
     * call.
     */
    private ThanosUpgradeManager() {
        requestContext = new RequestContext();
        requestContext.socket_connect_timeout = 5000;
        requestContext.socket_read_timeout = 5000;
        requestContext.socket_write_timeout = 5000;
        requestContext.protect_timeout = 15000;
        upgradeApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(getBaseUrl()).create(IUpgradeAPI.class);
    }

    /**
     * Precondition: aid must parse as an int and channel must be non-null, or this throws before
     * any request is sent. Each request chain ends with needUpgrade, unNeedUpgrade or onFailure,
     * possibly after requestFailed calls for retries.
     */
    public void requestUpgrade(Context context,
                               String channel,
                               String aid,
                               int versionCode,
                               int baseVersionCode,
                               String versionName,
                               String baseVersionName,
                               String apkIdentity,
                               String baseApkIdentity,
                               ThanosUpgradeListener listener) {
        this.context = context;
        Map<String, Object> map = new HashMap<>();
        map.put("aid", Integer.valueOf(aid));

        String realChannel = com.bytedance.reader_apk.d.a(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

        // The channel read from the app context replaces the given one only when the caller passed
        // "bsdk" and the read value is in allowedChannels. Any other caller value, or "bsdk" with
        // an unlisted read value, is sent unchanged.
        if (channel.equals("bsdk") && isAllowedChannel(realChannel)) {
            Log.i("gsdk_upgrade", "real chqannel is " + realChannel);
            map.put("channel", realChannel);
        } else {
            map.put("channel", channel);
        }

        map.put("version_code", versionCode);
        map.put("version_name", versionName);
        map.put("base_version_code", baseVersionCode);
        map.put("base_version_name", baseVersionName);
        map.put("apk_identity", apkIdentity);
        map.put("base_apk_identity", baseApkIdentity);

        // patch failure count
        int patchFailCount = ModuleManager.INSTANCE.getService(ICacheService.class).getInt(cacheRepository, patchFailKey, 0);
        if (patchFailCount < fullApkThreshold) {
            map.put("force_full_apk", 0);
        } else {
            map.put("force_full_apk", 1);
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());

        // The call field is overwritten by every request, retries included, so it holds the most
        // recent call.
        call = upgradeApi.fetchUpgradeInfoV2(true, UPGRADE_VALID_PATH, requestBody, requestContext);
        Log.i("gsdk_thanos", "start thanos request");
        call.enqueue(new Callback<ThanosUpgradeResponse>() {
            @Override
            public void onResponse(Call<ThanosUpgradeResponse> call, SsResponse<ThanosUpgradeResponse> response) {
                Log.i("gsdk_thanos", "thanos request onResponse");
                // An unsuccessful response or an empty body reports the HTTP status code with an
                // empty message; no branch of onResponse retries.
                if (response.isSuccessful() && response.body() != null) {
                    ThanosUpgradeResponse upgradeResponse = response.body();

                    // Code 0 is a normal answer. No data means no upgrade, and the local cache dir
                    // is cleared first. Data with neither url nor backupUrl is reported as failure
                    // -3, which the listener's default onFailure turns into requestFailed(-3,
                    // message, 0).
                    if (upgradeResponse.code == 0) {
                        if (upgradeResponse.data == null) {
                            // reset the thanos cache dir
                            ModuleManager.INSTANCE.getService(IThanosService.class).resetThanosCacheDir();
                            listener.unNeedUpgrade();
                            return;
                        } else {
                            if (upgradeResponse.data != null && TextUtils.isEmpty(upgradeResponse.data.url) && TextUtils.isEmpty(upgradeResponse.data.backupUrl)) {
                                // url and backup url both empty: report an error
                                listener.onFailure(-3, "error url");
                            } else {
                                listener.needUpgrade(upgradeResponse.data);
                            }
                            return;
                        }
                    } else if (upgradeResponse.code == 1) {
                        listener.unNeedUpgrade();
                    } else {
                        // this code makes later request failures retryable
                        if (upgradeResponse.code == specialErrorCode) {
                            codeTriggered = true;
                        }
                        listener.onFailure(upgradeResponse.code, upgradeResponse.message);
                    }
                } else {
                    listener.onFailure(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<ThanosUpgradeResponse> call, Throwable throwable) {
                Log.i("gsdk_thanos", "thanos request onFailure");
                // A MelveRen timeout is recognized by this text in the exception message. A null or
                // empty message does not count as a timeout.
                boolean isMelveRenTimeout = !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("ERR_MELVEREN_APP_TIMED_OUT");

                // 5次以内，发生超时或返回特定错误码，才会重试
                if ((throwable instanceof SocketTimeoutException || isMelveRenTimeout || codeTriggered) && // error code filter and  timeout filter
                        retryCount.getAndIncrement() < MAX_RETRY_COUNT) {
                    // The && short-circuits, so only retryable failures bump the counter.
                    // getAndIncrement returned an old value of 0 to 4, and the new count goes out:
                    // 1 on the first retry, 5 on the fifth. A sixth retryable failure reads 5 and
                    // falls through to onFailure.
                    listener.requestFailed(-1, throwable.toString(), retryCount.get());
                    // Re-sends with the arguments captured from the first call and the stored
                    // context; the new call reports to the same listener.
                    requestUpgrade(ThanosUpgradeManager.this.context, channel, aid, versionCode, baseVersionCode, versionName, baseVersionName, apkIdentity, baseApkIdentity, listener);
                } else {
                    // Failures that are not retryable, or that come after the budget is spent, end
                    // the chain with code -1 and the throwable's text.
                    listener.onFailure(-1, throwable.toString());
                }
            }
        });
    }
}
