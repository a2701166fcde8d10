/*
 * Both checks send one asynchronous request through an API built fresh for that request. Each
 * answer maps to onSuccess with the offer, to onNoUpdate, or to onError. v1 passes its fields as
 * call parameters. v2 posts a JSON body built from the installed and base versions plus a full-apk
 * flag read from the cache, and request() resends that same body after a timeout. A v2 caller can
 * therefore get several onError calls before the final outcome.
 */
package gsdk.impl.upgrade.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.upgrade.http.IUpgradeAPI;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttnet.http.RequestContext;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Asks the SDK server whether this app has an upgrade: v1 by channel, app id and version name, v2
 * (the update platform) by the installed and base versions. Each check goes to the server URL in
 * force when it starts.
 */
public class UpgradeManager {
    /**
     * The v2 check posts to the valid path, while the v1 check sends its query to the check path.
     */
    static final String UPGRADE_VALID_PATH = "gsdk/update_platform/valid";
    static final String UPGRADE_CHECK_PATH = "gsdk/update_platform/check";
    /**
     * Counts retries after the first v2 attempt, so a request that keeps timing out is sent six
     * times in all.
     */
    private static final int MAX_RETRY_COUNT = 5;
    /** Patch failures counted by the upgrade service; from this many on a full apk is asked for. */
    private static final int FULL_APK_THRESHOLD = 2;

    /**
     * The instance has no fields, so sharing it carries no state from one check to the next.
     */
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Built anew on every call, so the GSDK_SERVER_URL in force when a request starts (a retry
     * included) is the one it goes to.
     */
    private static IUpgradeAPI api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(IUpgradeAPI.class);
    }

    /**
     * A fresh context per request: 5000 for each socket stage and 15000 as the protect timeout.
     */
    private static RequestContext requestContext() {
        RequestContext requestContext = new RequestContext();
        requestContext.socket_connect_timeout = 5000;
        requestContext.socket_read_timeout = 5000;
        requestContext.socket_write_timeout = 5000;
        requestContext.protect_timeout = 15000;
        return requestContext;
    }

    /** v1 check. */
    public void checkUpdate(String channel, String appId, String versionName, UpgradeCheckCallbackV1 callback) {
        api().fetchUpgradeInfo(true, UPGRADE_CHECK_PATH, channel, appId, versionName, requestContext())
                .enqueue(new Callback<UpgradeCheckResponse>() {
                    @Override
                    public void onResponse(Call<UpgradeCheckResponse> call, SsResponse<UpgradeCheckResponse> response) {
                        UpgradeCheckResponse body = response.body();
                        // The branch order decides the outcome. An offer needs code 0, data, and
                        // at least one of url or bakUrl. Code 0 with data but both URLs empty
                        // falls through to onNoUpdate. Any code other than 0 or 1 is an error
                        // carrying the server message, which is "null" when absent because
                        // String.valueOf is used.
                        if (!response.isSuccessful() || body == null) {
                            callback.onError(response.code(), "", 0);
                        } else if (body.code == 0 && body.data != null
                                && !(TextUtils.isEmpty(body.data.url) && TextUtils.isEmpty(body.data.bakUrl))) {
                            callback.onSuccess(body.data);
                        } else if (body.code == 0 || body.code == 1) {
                            callback.onNoUpdate();
                        } else {
                            callback.onError(body.code, String.valueOf(body.message), 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpgradeCheckResponse> call, Throwable throwable) {
                        // A network exception maps to code -1 with the exception text and count 0;
                        // v1 never retries.
                        callback.onError(-1, throwable.toString(), 0);
                    }
                });
    }

    /** v2 check; a timed-out request is sent again up to five times, each retry reported with its count. */
    public void checkUpdate(Context context, String channel, String aid, int versionCode, int baseVersionCode,
                            String versionName, String baseVersionName, String apkIdentity, String baseApkIdentity,
                            UpgradeCheckCallbackV2 callback) {
        // aid goes through Integer.valueOf, so a null or non-numeric aid throws
        // NumberFormatException here before any request is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("aid", Integer.valueOf(aid));
        map.put("channel", channel);
        map.put("version_code", versionCode);
        map.put("version_name", versionName);
        map.put("base_version_code", baseVersionCode);
        map.put("base_version_name", baseVersionName);
        map.put("apk_identity", apkIdentity);
        map.put("base_apk_identity", baseApkIdentity);
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // With no cache service the count is 0. Example: a stored count of 1 gives force_full_apk
        // 0, and a count of 2 or more gives 1.
        int patchFailCount = cacheService == null ? 0 : cacheService.getInt("upgrade_v2_repo", "patch_fail", 0);
        map.put("force_full_apk", patchFailCount < FULL_APK_THRESHOLD ? 0 : 1);
        // The map is serialized once, and every retry sends this same body object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        request(body, 0, callback);
    }

    private void request(RequestBody body, int retried, UpgradeCheckCallbackV2 callback) {
        // Each attempt, retries included, creates its own call and request context.
        api().fetchUpgradeInfoV2(true, UPGRADE_VALID_PATH, body, requestContext()).enqueue(new Callback<UpgradeModels>() {
            @Override
            public void onResponse(Call<UpgradeModels> call, SsResponse<UpgradeModels> response) {
                UpgradeModels answer = response.body();
                if (!response.isSuccessful() || answer == null) {
                    callback.onError(response.code(), "", 0);
                } else if (answer.code == 0 && answer.data != null) {
                    // Unlike v1, an offer whose URLs are both empty is reported as error -3 rather
                    // than as no update.
                    if (TextUtils.isEmpty(answer.data.url) && TextUtils.isEmpty(answer.data.bakUrl)) {
                        callback.onError(-3, "error url", 0);
                    } else {
                        callback.onSuccess(answer.data);
                    }
                } else if (answer.code == 0 || answer.code == 1) {
                    callback.onNoUpdate();
                } else {
                    callback.onError(answer.code, String.valueOf(answer.message), 0);
                }
            }

            @Override
            public void onFailure(Call<UpgradeModels> call, Throwable throwable) {
                // Only socket timeouts are retried, and each retry first reports onError with the
                // new count, then resends. With retried at 4, a timeout reports count 5 and sends
                // a last attempt with retried 5. A timeout on that attempt takes the else branch
                // and reports count 0 as the final error.
                if (throwable instanceof SocketTimeoutException && retried < MAX_RETRY_COUNT) {
                    callback.onError(-1, throwable.toString(), retried + 1);
                    request(body, retried + 1, callback);
                } else {
                    callback.onError(-1, throwable.toString(), 0);
                }
            }
        });
    }
}
