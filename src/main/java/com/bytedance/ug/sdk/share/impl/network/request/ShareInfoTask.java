/*
 * Fetches share info for a panel and resource on whatever thread runs it, then delivers the result
 * on the main thread. The URL comes from ShareManager's per-panel override or the default info
 * path, gets signed, and receives a JSON POST body. The reply is parsed with Gson into
 * GetShareInfoResponse. Each outcome, thrown exceptions included, is reported through a callback
 * posted to the main looper.
 */
package com.bytedance.ug.sdk.share.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.network.constant.ApiConstants;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;
import com.bytedance.ug.sdk.share.impl.network.utils.NetworkUtils;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 获取分享信息任务
 */
public class ShareInfoTask implements Runnable {

    /**
     * Status passed to onError when the reply can't be parsed or the request throws.
     */
    public static final int STATUS_FAILURE = -1;

    public interface ShareInfoCallback {
        void onSuccess(GetShareInfoResponse getShareInfoResponse);

        void onError(int errorCode, String message);
    }

    private String panelId;

    private String resourceId;

    private JSONObject extraData;

    private ShareInfoCallback callback;

    public ShareInfoTask(String panelId, String resourceId, JSONObject extraData, ShareInfoCallback callback) {
        this.callback = callback;
        this.panelId = panelId;
        this.resourceId = resourceId;
        this.extraData = extraData;
    }

    @Override
    public void run() {

        // Created before the try block so the catch path can also post to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ShareManager.getInstance().getPanelUrl(panelId);
            if (TextUtils.isEmpty(url)) {
                url = NetworkUtils.buildUrl(ApiConstants.SHARE_STRATEGY_INFO_PATH);
            }

            JSONObject postBody = new JSONObject();
            postBody.put("share_panel_id", panelId);
            postBody.put("resource_id", resourceId);
            if (extraData != null) {
                // Extra data is sent as a JSON string inside the body, not as a nested object.
                postBody.put("data", extraData.toString());
            }

            url = NetworkUtils.toSignedUrl(url);
            final String response = ShareConfig.getInstance().fetchStringWithExtra(20480, url,
                    postBody);

            final GetShareInfoResponse getShareInfoResponse = new GsonBuilder().create().fromJson(response, GetShareInfoResponse.class);

            // An empty or unparseable reply yields a null response, which maps to status -1 and
            // tips "unknown".
            final int code = getShareInfoResponse != null ? getShareInfoResponse.getStatus() : STATUS_FAILURE;
            final String tips = getShareInfoResponse != null ? getShareInfoResponse.getTips() : "unknown";

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Success needs status 0 and a non-null info list; a null response never
                        // reaches getShareInfoList because its code is -1 and the check
                        // short-circuits.
                        if (code == 0 && getShareInfoResponse.getShareInfoList() != null) {
                            callback.onSuccess(getShareInfoResponse);
                        } else {
                            callback.onError(code, tips);
                        }
                    }
                }
            });
        } catch (final Throwable e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(STATUS_FAILURE, e.toString());
                    }
                }
            });

            ShareConfig.getInstance().getErrorCode(e);
        }
    }


}
