/*
 * One shared instance holds the app context, the channel and callback of the share in progress,
 * and the config that fetchInitConfig loads on a background thread. The panel lookups read that
 * config: getChannels and findPanel fall back to the host's default panel list when the server's
 * config is missing or lacks the panel. getPanelUrl, by contrast, looks only at the server's
 * config. fetchShareInfos posts a ShareInfoTask and passes its answer on to both callbacks.
 */
package com.bytedance.ug.sdk.share.impl.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.panel.ShareItem;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.model.PanelShareItem;
import com.bytedance.ug.sdk.share.impl.network.constant.ApiConstants;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;
import com.bytedance.ug.sdk.share.impl.network.model.TokenRefluxInfo;
import com.bytedance.ug.sdk.share.impl.network.request.ShareInfoTask;
import com.bytedance.ug.sdk.share.impl.network.utils.NetworkUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The share SDK's state: the app context, the share server's init config (each panel's channels
 * and page, the token reflow addresses), the channel being shared to and the callback waiting for
 * a partner app's answer. A panel's channels come from the server's config when it has that
 * panel, else from the host's default panel list.
 */
public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private Context context;
    private ShareCallback2 shareCallback;
    private SharePanelType panelType;
    /**
     * These fields are volatile because fetchInitConfig writes them on a background thread while
     * panel and reflux lookups read them from others. Each reader copies the field to a local once
     * and works on that copy.
     */
    private volatile JSONArray panelList;
    private volatile JSONObject tokenReflux;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // The application context is kept instead of the one passed in, so storing it for the
        // SDK's lifetime holds no activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public ShareCallback2 getShareCallback() {
        return shareCallback;
    }

    public SharePanelType getPanelType() {
        return panelType;
    }

    public void setPanelType(SharePanelType panelType) {
        this.panelType = panelType;
    }

    /**
     * The callback and the channel are set together, so the callback that waits for an answer
     * always belongs to the channel of the current share.
     */
    public void setShareCallback(ShareCallback2 callback, SharePanelType panelType) {
        this.shareCallback = callback;
        this.panelType = panelType;
    }

    public void clearShareCallback() {
        shareCallback = null;
    }

    /** Forgets the channel of the share that just went out. */
    /** Where a channel's missing app is got: its page in the app store. */
    public String getAppUrl(SharePanelType type) {
        String pkg = SharePanelType.getPackageName(type);
        return pkg == null ? null : "market://details?id=" + pkg;
    }

    public void resetState() {
        panelType = null;
    }

    /** Asks the share server for its init config (GET, off the main thread). */
    public void fetchInitConfig() {
        ShareConfig.getInstance().postBackgroundTask(() -> {
            try {
                // The '?' is appended before the common params, which each begin with '&', so the
                // address ends up like path?&aid=...&device_platform=android.
                StringBuilder url = new StringBuilder(NetworkUtils.buildUrl(ApiConstants.SHARE_STRATEGY_INIT_PATH)).append('?');
                NetworkUtils.appendCommonParams(url);
                String response = ShareConfig.getInstance().fetchString(20480, url.toString());
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("data");
                // The config is replaced only when the status is 0 and data is present; otherwise
                // the earlier config stays. A successful answer that lacks panel_list or
                // token_reflux sets that field to null.
                if (json.optInt("status", -1) == 0 && data != null) {
                    panelList = data.optJSONArray("panel_list");
                    tokenReflux = data.optJSONObject("token_reflux");
                }
            } catch (Throwable e) {
                ShareLogger.error("share init config: " + e);
                ShareConfig.getInstance().getErrorCode(e);
            }
        });
    }

    private JSONObject findPanel(String panelKey) {
        JSONArray panels = panelList;
        // The defaults are parsed when there is no server config, or when it lacks the requested
        // panel.
        if (panels == null || !hasPanel(panels, panelKey)) {
            try {
                String defaults = ShareConfig.getInstance().getDefaultPanelList();
                // An empty default list keeps the server's list, which may be null. If parsing the
                // defaults fails, the error is logged and the server's list is kept too.
                panels = TextUtils.isEmpty(defaults) ? panels : new JSONArray(defaults);
            } catch (Exception e) {
                ShareLogger.error("default panel list: " + e);
            }
        }
        if (panels == null) {
            return null;
        }
        for (int i = 0; i < panels.length(); i++) {
            JSONObject panel = panels.optJSONObject(i);
            if (panel != null && TextUtils.equals(panelKey, panel.optString("panel_id", null))) {
                return panel;
            }
        }
        // If no panel_id matches, the first panel is used, and an empty array gives null. For
        // example, with panels a and b, key c returns panel a.
        return panels.optJSONObject(0);
    }

    private static boolean hasPanel(JSONArray panels, String panelKey) {
        for (int i = 0; i < panels.length(); i++) {
            JSONObject panel = panels.optJSONObject(i);
            if (panel != null && TextUtils.equals(panelKey, panel.optString("panel_id", null))) {
                return true;
            }
        }
        return false;
    }

    /** The panel's items, one per channel of its config this SDK knows. */
    public List<ShareItem> getChannels(String panelKey) {
        List<ShareItem> items = new ArrayList<>();
        JSONObject panel = findPanel(panelKey);
        JSONArray channels = panel == null ? null : panel.optJSONArray("channel_list");
        if (channels != null) {
            for (int i = 0; i < channels.length(); i++) {
                // Channel names that fromChannel does not know are skipped. A name listed twice
                // gives two items.
                SharePanelType type = SharePanelType.fromChannel(channels.optString(i));
                if (type != null) {
                    items.add(new PanelShareItem(type));
                }
            }
        }
        return items;
    }

    /** The panel's own share-info address, when the server's config gives one. */
    public String getPanelUrl(String panelKey) {
        // This lookup ignores the default panel list, so a panel found only among the defaults has
        // no URL. A missing panel_url also gives null.
        JSONArray panels = panelList;
        if (panels != null) {
            for (int i = 0; i < panels.length(); i++) {
                JSONObject panel = panels.optJSONObject(i);
                if (panel != null && TextUtils.equals(panelKey, panel.optString("panel_id", null))) {
                    return panel.optString("panel_url", null);
                }
            }
        }
        return null;
    }

    /**
     * Each call parses the JSON again with Gson and returns a new list. When there is no config or
     * no entry under the key, the result is an immutable empty list.
     */
    private List<TokenRefluxInfo> refluxList(String from) {
        JSONObject reflux = tokenReflux;
        JSONArray list = reflux == null ? null : reflux.optJSONArray(from);
        if (list == null) {
            return Collections.emptyList();
        }
        return new Gson().fromJson(list.toString(), new TypeToken<List<TokenRefluxInfo>>() {
        }.getType());
    }

    public List<TokenRefluxInfo> getClipboardReflowList() {
        return refluxList("clipboard");
    }

    public List<TokenRefluxInfo> getImageReflowList() {
        return refluxList("image");
    }

    public List<TokenRefluxInfo> getVideoReflowList() {
        return refluxList("video");
    }

    /** Asks the share server for the panel's per-channel share info; answers on the main thread. */
    public void fetchShareInfos(String panelKey, JSONObject panelExtra, String resourceId, ShareContent2 content,
                                final ShareCallback2 shareCallback, final ShareInfoCallback callback) {
        // The task's constructor takes resourceId before panelExtra, which is the reverse of this
        // method's parameter order.
        ShareConfig.getInstance().postTask(new ShareInfoTask(panelKey, resourceId, panelExtra,
                new ShareInfoTask.ShareInfoCallback() {
                    @Override
                    public void onSuccess(GetShareInfoResponse response) {
                        // Both callbacks are optional, and each one is told independently of the
                        // other.
                        if (shareCallback != null) {
                            shareCallback.onGetShareInfoSuccess(response);
                        }
                        if (callback != null) {
                            // getShareInfoList is null when the answer had no data array.
                            callback.onSuccess(response.getShareInfoList());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (shareCallback != null) {
                            shareCallback.onGetShareInfoFailed(errorCode, message);
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }));
    }
}
