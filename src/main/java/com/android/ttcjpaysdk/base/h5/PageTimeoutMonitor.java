/*
 * Watches H5 page loads for timeouts and reports page status. startTimeoutMonitor posts a task on
 * the main looper, keyed by the URL's path. If cancelTimeoutMonitor or cancelAllTimeouts does not
 * remove the task within the configured delay, it sends a timeout event with the URL, path and
 * delay. reportPageStatus sends a one-off status event built on the same common parameters.
 */
package com.android.ttcjpaysdk.base.h5;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PageTimeoutMonitor {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Map<String, TimeoutTask> pendingTasks;
    /**
     * Read once when the monitor is built, so later changes to the setting affect only new
     * monitors.
     */
    private long timeoutMillis = getTimeoutMillis();

    public PageTimeoutMonitor() {
        pendingTasks = new HashMap<>();
    }

    class TimeoutTask implements Runnable {
        String url;
        String bizType;
        String pageId;

        public TimeoutTask(String url, String bizType, String pageId) {
            this.url = url;
            this.bizType = bizType;
            this.pageId = pageId;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = CJPayParamsUtils.getCommonParams(bizType,pageId);
                jsonObject.put("url",url);
                jsonObject.put("timeout",timeoutMillis);
                jsonObject.put("path",parsePath(url));
                CJPayCallBackCenter.getInstance().sendMonitorEvent("wallet_rd_webview_page_timeout", jsonObject);
                CJPayCallBackCenter.getInstance().onEventWithParams("wallet_rd_webview_page_timeout", new JSONObject[]{jsonObject});
            } catch (Exception ignored) {}
        }
    }

    /**
     * Any parse failure, such as a null url, gives a null path. HashMap accepts null as a key, so
     * all such URLs share one entry.
     */
    private String parsePath(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getPath();
        } catch (Exception ignored) {
            return null;
        }
    }

    public void startTimeoutMonitor(String url, String bizType, String pageId) {
        String path = parsePath(url);
        TimeoutTask task = pendingTasks.get(path);
        if (task != null) {
            return;
        }
        task = new TimeoutTask(url, bizType, pageId);
        pendingTasks.put(path, task);
        mainHandler.postDelayed(task, timeoutMillis);
    }

    public void cancelTimeoutMonitor(String url) {
        String path = parsePath(url);
        TimeoutTask task = pendingTasks.get(path);
        if (task != null) {
            mainHandler.removeCallbacks(task);
            pendingTasks.remove(path);
        }
    }

    public void cancelAllTimeouts() {
        for (Runnable task : pendingTasks.values()) {
            mainHandler.removeCallbacks(task);
        }
        pendingTasks.clear();
    }

    public void reportPageStatus(int code, String url, String errorMsg, String bizType, String pageId) {
        try {
            JSONObject jsonObject =  CJPayParamsUtils.getCommonParams(bizType,pageId);
            jsonObject.put("code",code);
            jsonObject.put("url",url);
            jsonObject.put("path",parsePath(url));
            jsonObject.put("error_msg",errorMsg);
            CJPayCallBackCenter.getInstance().sendMonitorEvent("wallet_rd_webview_page_status",jsonObject);
            CJPayCallBackCenter.getInstance().onEventWithParams("wallet_rd_webview_page_status",new JSONObject[]{jsonObject});
        } catch (Exception ignored){}
    }

    private long getTimeoutMillis() {
        int defaultSeconds = 10;
        try {
            String json = CJPaySettingsManager.getInstance().getSetting("cjpay_webview_monitor");
            JSONObject settingObj = new JSONObject(json);
            int timeoutSeconds = settingObj.optInt("wallet_rd_webview_page_timeout", defaultSeconds);
            // A setting of 15 returns 15000, and a missing key falls back to the 10-second
            // default.
            return timeoutSeconds * 1000;
        } catch (Exception ignored) {
            return defaultSeconds * 1000L;
        }
    }
}
