/*
 * Fetches the dynamic picture list from a fixed HTTPS search endpoint and passes a reply with code
 * 0 to DynamicImgService.processData together with the activity. It extends WebRetry, setting that
 * class's retryLimit in the constructor and its isSuccess flag in doRequest. HTTP errors and
 * non-zero codes are logged and reported through PostExceptionUtil. onSuccess does nothing and
 * onFail only logs.
 */
package com.elderex.p6cloudgame.component;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.service.DynamicImgService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.WebRequestUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class QueryDynamicImgRetry extends WebRetry {
    private static String LOG_TAG = TagUtil.buildTag("QueryDynamicImgRetry");
    public static final String ENABLE_SANDBOX_KEY = "enableSandbox";
    private static final String URL_INNER = "http://act-sandbox.zennorio.example/site/api/v2/picture/search";
    private static final String URL_OUTER = "https://act.zennorio.example/site/api/v2/picture/search";
    private static final int APP_ID = 0;
    private static final int WEBSITE = 0;
    private static final int PAGE = 1;
    private static final int BLOCK = 1;
    private static final int CHANNEL_HIGH = 1;
    private static final int CHANNEL_LOW = 2;
    private Activity activity = null;
    public QueryDynamicImgRetry(Activity activity, int retryLimit) {
        super();
        this.activity = activity;
        this.retryLimit = retryLimit;
    }

    @Override
    protected void doRequest() {
        OutputStream output = null;
        HttpURLConnection conn = null;
        // The activity must be non-null, since this line runs before the try block and its failure
        // is not caught here.
        Context context = activity.getApplicationContext();
        try {
            Map<String, String> kvMap = new HashMap<String, String>();
            kvMap.put("app_id", String.valueOf(APP_ID));
            kvMap.put("website", String.valueOf(WEBSITE));
            kvMap.put("page", String.valueOf(PAGE));
            kvMap.put("block", String.valueOf(BLOCK));
            kvMap.put("language", "zh-CN");
            // The channel is 1 on Android 9 (API 28) and later, and 2 below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                kvMap.put("channel", String.valueOf(CHANNEL_HIGH));
            } else {
                kvMap.put("channel", String.valueOf(CHANNEL_LOW));
            }

            String outerUrl = URL_OUTER;
            LogUtil.i(LOG_TAG, "UpdateMainBgImg use url:" + outerUrl);
            // The returned component carries both the connection and an output stream, and the
            // finally block closes both.
            WebRequestUtil.WebRequestComponent component = WebRequestUtil.getRequest(outerUrl, kvMap);
            conn = component.connection;
            // 提交参数设置
            output = component.outputStream;
            // A non-200 status marks the attempt failed and reports it. A 200 marks the attempt
            // successful before the body is parsed, so a non-zero code in the body is only
            // reported and leaves isSuccess true.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                isSuccess = false;
                String errMsg = "请求图片更新失败:" + conn.getResponseCode();
                LogUtil.e(LOG_TAG, errMsg);
                PostExceptionUtil.postException(context, "UpdateMainBgImgFail", errMsg, null, "GSDKException");
            } else {
                isSuccess = true;
                LogUtil.i(LOG_TAG, "QueryDynamicImgRetry get resp success");
                // Any exception while reading or parsing the body, or thrown from processData,
                // lands in the catch, which sets isSuccess back to false.
                JSONObject resp = JSONObject.parseObject(WebRequestUtil.getStreamAsString(conn.getInputStream()));
                int code = resp.getIntValue("code");
                if (code == 0) {
                    DynamicImgService.processData(resp, this.activity);
                } else {
                    PostExceptionUtil.postException(context, "UpdateMainBgImgFail", String.format("请求图片更新失败，code:%d", code), null, "GSDKException");
                }
            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
            LogUtil.e(LOG_TAG, e.toString());
        } finally {
            // output and conn start as null so this cleanup can tell which resources were
            // obtained. A close failure is logged and does not prevent the disconnect.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(LOG_TAG, e.toString());
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onSuccess() {
    }

    @Override
    protected void onFail() {
        LogUtil.e(LOG_TAG, "QueryDynamicImgRetry failed");
    }

}
