/*
 * Each public recorder builds a JSON record through record() and hands it to add(), which drops
 * switched-off types, appends the record to mPending under that list's lock and schedules send().
 * One thread, shared by every monitor, runs all settings fetches, sends and flushes one at a time
 * in the order they were submitted. Nothing is sent until the Context overload of a has run.
 * Report addresses set later still apply, because send reads them each time, while config
 * addresses are read only by the fetch that init queues.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The monitor of one SDK: records events (service status and durations, event metrics, common
 * logs, API errors, SLA) and sends them in batches, with the header and common params, to the
 * first report address that takes them. Events wait while the monitor is not inited or no
 * address takes them. The settings (first settings address that answers) may switch log types
 * off with {"data": {"log_type_switch": {"<type>": 0}}}.
 */
public class k {
    private static final String TAG = "SDKMonitor";
    private static final int TIMEOUT_MS = 10_000;
    /**
     * A single thread, so a send never overlaps another send or a settings fetch; the daemon flag
     * keeps it from holding the process open.
     */
    private static final ExecutorService sSender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sdk-monitor");
        thread.setDaemon(true);
        return thread;
    });

    /** Gives the common params and session of each batch. */
    public interface c {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    private final String mAid;
    private final List<String> mConfigUrls = new CopyOnWriteArrayList<>();
    private final List<String> mReportUrls = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronizing on the list itself; add() appends at the end and send() removes
     * from the front.
     */
    private final List<JSONObject> mPending = new ArrayList<>();
    /**
     * Filled only by fetchSettings; a type with no entry counts as on.
     */
    private final Map<String, Boolean> mLogTypeSwitches = new ConcurrentHashMap<>();
    private volatile JSONObject mHeader;
    private volatile c mCommonParams;
    private volatile boolean mInit;

    k(String aid) {
        mAid = aid;
    }

    /**
     * Replaces the list, and null leaves it empty; the copy-on-write list lets a running fetch or
     * send keep iterating its old snapshot.
     */
    void a(List<String> configUrls) {
        mConfigUrls.clear();
        if (configUrls != null) {
            mConfigUrls.addAll(configUrls);
        }
    }

    void b(List<String> reportUrls) {
        mReportUrls.clear();
        if (reportUrls != null) {
            mReportUrls.addAll(reportUrls);
        }
    }

    void a(Context context, JSONObject header, c commonParams) {
        mHeader = header == null ? new JSONObject() : header;
        mCommonParams = commonParams;
        mInit = true;
        // The fetch is queued before the first send, so on the single sender thread the settings
        // come first; switches only filter records added later, and records already waiting are
        // sent as they are.
        sSender.execute(this::fetchSettings);
        scheduleSend();
    }

    /** Whether events of this log type are sent. */
    public boolean c(String logType) {
        // With switches {"api_error":0}, c("api_error") is false and c("sla") is true.
        Boolean on = mLogTypeSwitches.get(logType);
        return on == null || on;
    }

    /** Status (and durations) of a service. */
    public void a(String serviceName, int status, JSONObject duration, JSONObject logExtra) {
        JSONObject record = record("service_monitor", logExtra);
        put(record, "service", serviceName);
        put(record, "status", status);
        // The duration object goes under "value"; a null duration becomes JSON null.
        put(record, "value", duration);
        add(record);
    }

    /** Status of a service with its categories, metrics and extra values. */
    public void a(String serviceName, int status, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject record = record("service_monitor", extra);
        put(record, "service", serviceName);
        put(record, "status", status);
        put(record, "category", category);
        put(record, "metric", metric);
        add(record);
    }

    public void a(String serviceName, int status, JSONObject logExtra) {
        // Passes a null duration, so the record carries "value": null.
        a(serviceName, status, null, logExtra);
    }

    /** An event with its metrics, categories and extra values. */
    public void a(String eventName, JSONObject metric, JSONObject category, JSONObject extra) {
        // Unlike the service overloads, this record has no "status" key.
        JSONObject record = record("service_monitor", extra);
        put(record, "service", eventName);
        put(record, "metric", metric);
        put(record, "category", category);
        add(record);
    }

    /** A log of the given type. */
    public void a(String logType, JSONObject log) {
        // The given type is also the key the switches are checked against.
        add(record(logType, log));
    }

    public void b(long duration, long sendTime, String apiPath, String apiUrl, String errMsg, int errCode, JSONObject param) {
        JSONObject record = record("api_error", param);
        put(record, "duration", duration);
        put(record, "send_time", sendTime);
        put(record, "api_path", apiPath);
        put(record, "uri", apiUrl);
        put(record, "err_msg", errMsg);
        put(record, "err_code", errCode);
        add(record);
    }

    public void a(long appId, long targetAppId, String url, String httpErrorCode, String errorCode, int costMillis, JSONObject extra) {
        JSONObject record = record("sla", extra);
        put(record, "app_id", appId);
        put(record, "target_app_id", targetAppId);
        put(record, "uri", url);
        put(record, "http_error_code", httpErrorCode);
        put(record, "error_code", errorCode);
        put(record, "duration", costMillis);
        add(record);
    }

    private static JSONObject record(String logType, JSONObject extra) {
        JSONObject record = new JSONObject();
        // Every record carries these three keys; the callers' own fields use other names, so none
        // of the three is overwritten.
        put(record, "log_type", logType);
        put(record, "timestamp", System.currentTimeMillis());
        put(record, "extra", extra);
        return record;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            // org.json removes a key put with null, so null is swapped for JSONObject.NULL to keep
            // the key with a JSON null value.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignore) {
        }
    }

    private void add(JSONObject record) {
        // A switched-off record is dropped here and never buffered.
        if (!c(record.optString("log_type"))) {
            return;
        }
        synchronized (mPending) {
            mPending.add(record);
        }
        // Called outside the lock; each added record queues its own send task, and later tasks
        // find the list empty or send whatever remains.
        scheduleSend();
    }

    private void scheduleSend() {
        // Before init no task is queued and records only accumulate; init calls this once to send
        // them.
        if (mInit) {
            sSender.execute(this::send);
        }
    }

    /** Sends what is waiting now. */
    public void a() {
        scheduleSend();
    }

    /** Told whether a flush left nothing waiting. */
    public interface a_2 {
        void a(boolean isSuccess);
    }

    /** Flushes the buffered events, then tells the callback. */
    public void a(a_2 callback) {
        flush(callback);
    }

    /** Flushes what waits for the report addresses, then tells the callback. */
    public void b(a_2 callback) {
        flush(callback);
    }

    private void flush(a_2 callback) {
        // Runs after every task queued before it; when not inited, the callback only reports
        // whether the list is empty, which is false once anything was recorded. The callback runs
        // on the sender thread.
        sSender.execute(() -> {
            if (mInit) {
                send();
            }
            boolean empty;
            synchronized (mPending) {
                empty = mPending.isEmpty();
            }
            if (callback != null) {
                callback.a(empty);
            }
        });
    }

    /** Sends what is waiting; keeps it for the next try when no address takes it. */
    void send() {
        List<JSONObject> batch;
        synchronized (mPending) {
            if (mPending.isEmpty()) {
                return;
            }
            // The copy lets the network post run without holding the lock, so add() can keep
            // appending meanwhile.
            batch = new ArrayList<>(mPending);
        }
        JSONObject body = new JSONObject();
        put(body, "header", header());
        put(body, "data", new JSONArray(batch));
        // Addresses are tried in order and the first 2xx answer ends the loop; with no address, or
        // none answering, the batch stays for the next send.
        for (String url : mReportUrls) {
            if (post(url, body.toString()) != null) {
                synchronized (mPending) {
                    // Removes only the first batch.size() records: with 3 sent and 2 added during
                    // the post, the 2 stay for later.
                    mPending.subList(0, batch.size()).clear();
                }
                return;
            }
        }
    }

    /**
     * Later puts win: aid first, then the init header (which can replace aid), then the common
     * params, then session_id. If a step throws, the header built so far is returned.
     */
    private JSONObject header() {
        JSONObject header = new JSONObject();
        try {
            header.put("aid", mAid);
            JSONObject base = mHeader;
            if (base != null) {
                Iterator<String> keys = base.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    header.put(key, base.opt(key));
                }
            }
            c params = mCommonParams;
            if (params != null) {
                Map<String, String> common = params.getCommonParams();
                if (common != null) {
                    for (Map.Entry<String, String> entry : common.entrySet()) {
                        header.put(entry.getKey(), entry.getValue());
                    }
                }
                String session = params.getSessionId();
                if (session != null) {
                    header.put("session_id", session);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "header", e);
        }
        return header;
    }

    private void fetchSettings() {
        for (String url : mConfigUrls) {
            // The header alone is the request body.
            String answer = post(url, header().toString());
            if (answer == null) {
                continue;
            }
            try {
                JSONObject data = new JSONObject(answer).optJSONObject("data");
                JSONObject switches = data == null ? null : data.optJSONObject("log_type_switch");
                if (switches != null) {
                    Iterator<String> keys = switches.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A value that is not a number reads as 1 and turns the type on, so
                        // {"sla":0,"api_error":"x"} turns sla off and api_error on. Switches are
                        // merged and never cleared.
                        mLogTypeSwitches.put(key, switches.optInt(key, 1) != 0);
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "bad settings from " + url, e);
            }
            // The first address that answers ends the fetch even when its answer is not valid
            // JSON; an empty 2xx answer fails parsing and is only logged.
            return;
        }
    }

    /** POSTs JSON; returns the answer of a 2xx reply, else null. */
    private static String post(String url, String json) {
        // A null or empty address gives null without opening a connection.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            // Connecting and reading each wait up to 10 seconds.
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, read);
                }
            }
            // An empty 2xx body returns "", which is not null and so counts as success in send().
            return answer.toString("UTF-8");
        } catch (Throwable e) {
            Log.w(TAG, "post to " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, failures included.
                connection.disconnect();
            }
        }
    }
}
