/*
 * Resolves a share token into data from the server and hands the result to a callback on the main
 * thread. matchReflowUrl picks an endpoint from the token's source type and the token patterns
 * held by ShareManager, falling back to the default token path. run then builds a GET query,
 * fetches it through ShareConfig, parses a FetchTokenResponse with Gson and posts success or
 * failure.
 */
package com.bytedance.ug.sdk.share.impl.network.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.network.constant.ApiConstants;
import com.bytedance.ug.sdk.share.impl.network.model.FetchTokenResponse;
import com.bytedance.ug.sdk.share.impl.network.model.TokenRefluxInfo;
import com.bytedance.ug.sdk.share.impl.network.utils.NetworkUtils;
import com.bytedance.ug.sdk.share.impl.network.utils.TokenUtils;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 拉取口令任务
 */
public class TokenFetchTask implements Runnable {

    public static final int STATUS_SUCCESS = 1;
    /**
     * Reported when the reply can't be parsed or the request throws; server failures pass their
     * own status instead.
     */
    public static final int STATUS_FAILURE = -1;
    public static final int STATUS_ERROR_CODE = 2;

    public static final int CODE_LOGIN_REQUIRED = 1001;

    /**
     * Values of from that select a reflow list; any other value skips matching and uses the
     * default path.
     */
    public static final String TYPE_CLIPBOARD = "clipboard";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    public interface TokenFetchCallback {
        void onSuccess(String data);

        void onFailure(int status, String message);
    }

    private String token;

    private String from;

    private TokenFetchCallback callback;

    public TokenFetchTask(String token, String from, TokenFetchCallback callback) {
        this.token = token;
        this.callback = callback;
        this.from = from;
    }

    @Override
    public void run() {
        // Built outside the try so the catch block can post its failure to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        try {

            String reflowUrl = matchReflowUrl();
            if (TextUtils.isEmpty(reflowUrl)) {
                reflowUrl = NetworkUtils.buildUrl(ApiConstants.TOKEN_INFO_PATH);
            }

            StringBuilder builder = new StringBuilder(reflowUrl);
            builder.append("?");

            // The token is URI-encoded so characters such as & or spaces cannot split the query
            // string.
            builder.append("&token=").append(Uri.encode(token));
            builder.append("&from=").append(from);

            NetworkUtils.appendCommonParams(builder);

            final String response = ShareConfig.getInstance().fetchString(20480,
                    builder.toString());

            final FetchTokenResponse tokenResponse = new GsonBuilder().create().fromJson(response, FetchTokenResponse.class);
            // Success here means status 0 and non-null data; the callback receives the data
            // object's toString.
            if (tokenResponse != null && tokenResponse.getStatus() == 0 && tokenResponse.getData() != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Because of the repeated check, the success branch falls back to
                        // onFailure with -2 and no message if the response or data are missing
                        // when the post runs.
                        if (callback != null && tokenResponse != null && tokenResponse.getData() != null) {
                            callback.onSuccess(tokenResponse.getData().toString());
                        } else {
                            if (callback != null) {
                                callback.onFailure(-2, null);
                            }
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // A response with a non-zero status forwards the server's status and
                            // message; a null response becomes -1 with no message.
                            callback.onFailure(tokenResponse != null ? tokenResponse.getStatus() : STATUS_FAILURE,
                                    tokenResponse != null ? tokenResponse.getMessage() : null);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(STATUS_FAILURE, null);
                    }
                }
            });

            ShareConfig.getInstance().getErrorCode(e);
        }
    }

    /**
     * Returns the reflex URL of the first entry whose token pattern matches, so list order decides
     * between overlapping patterns; an unknown source, an empty list or no match returns null.
     */
    private String matchReflowUrl() {
        List<TokenRefluxInfo> tokenRefluxInfos = null;
        if (TYPE_CLIPBOARD.equals(from)) {
            tokenRefluxInfos = ShareManager.getInstance().getClipboardReflowList();
        } else if (TYPE_IMAGE.equals(from)) {
            tokenRefluxInfos = ShareManager.getInstance().getImageReflowList();
        } else if (TYPE_VIDEO.equals(from)) {
            tokenRefluxInfos = ShareManager.getInstance().getVideoReflowList();
        }

        if (tokenRefluxInfos != null && tokenRefluxInfos.size() > 0) {
            for (TokenRefluxInfo tokenReflowInfo : tokenRefluxInfos) {
                String matchToken = TokenUtils.getInstance().matchToken(token, tokenReflowInfo.getToken());
                if (!TextUtils.isEmpty(matchToken)) {
                    return tokenReflowInfo.getReflexUrl();
                }
            }
        }
        return null;
    }

}
