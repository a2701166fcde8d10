/*
 * Keeps one repeating query chain on a main-thread handler. start posts timerQuery, and each
 * successful timer answer with a positive time node posts the next run; stop, or a new start,
 * removes the run that is waiting. Every query result, success or failure, passes through onStatus
 * on the main thread. onStatus stores the result as latestStatus, answers the caller's listener,
 * and compares it with the previous status by code and message. Only a change seen by a timer
 * query reaches the status-changed listener, while a change from any query type can lead to an
 * alert.
 */
package com.bytedance.ttgame.module.compliance.impl.antiaddiction;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener;
import com.bytedance.ttgame.module.compliance.impl.antiaddiction.entity.AntiAddictionResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.compliance.antiaddiction.AntiAddictionApi;
import gsdk.impl.compliance.antiaddiction.AntiAddictionData;
import gsdk.impl.compliance.antiaddiction.AntiAddictionLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The player's anti-addiction status. After start() the play time is reported to the server,
 * again after each time node the server names; every answer becomes an AntiAddictionStatus (the
 * server's operation as its code, -1 when the query failed). A changed status goes to the status
 * listener and, with alerts enabled, is shown to the player.
 */
public class AntiAddictionService implements IAntiAddictionService {
    /** Query types, as reported to the log. */
    static final int QUERY_TIMER = 0;
    static final int QUERY_LATEST = 1;
    static final int QUERY_SERVICE = 2;
    /** The code of a status whose query failed. */
    static final int CODE_FAILED = -1;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * The timer runs on this main-looper handler, and onStatus posts every status update to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable, so removeCallbacks(timerQuery) cancels whichever timer run is
     * waiting; timer queries pass no listener.
     */
    private final Runnable timerQuery = () -> query(QUERY_TIMER, null);
    private IAntiAddictionStatusListener statusChangedListener;
    /**
     * Null until the first answer and again after init(); a failed query also stores its status
     * here, with code -1.
     */
    private AntiAddictionStatus latestStatus;
    /**
     * Weak, so the service does not keep a closed activity alive; the last activity passed to
     * getLatestStatus or getServiceStatus replaces it.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Checked when a timer answer arrives: when false, the chain is not rescheduled.
     */
    private boolean active;
    /**
     * Off by default; without it, alert() only logs.
     */
    private boolean enableAlert;

    @Override
    public void init() {
        // Clearing the cache makes the next getLatestStatus query the server and the next answer
        // count as changed.
        latestStatus = null;
    }

    /** Starts reporting after delayMillis (null or 0: at once). */
    @Override
    public void start(Long delayMillis) {
        active = true;
        // Removes the run already waiting, so start(5000L) followed by start(null) queries once,
        // at once. A negative delay such as -200 becomes 0.
        handler.removeCallbacks(timerQuery);
        handler.postDelayed(timerQuery, delayMillis == null ? 0 : Math.max(0, delayMillis));
    }

    @Override
    public void stop() {
        active = false;
        // A query already in flight still finishes and reports its status, but with active false
        // it does not reschedule.
        handler.removeCallbacks(timerQuery);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setEnableAlert(boolean enable) {
        enableAlert = enable;
    }

    @Override
    public void setStatusChangedListener(IAntiAddictionStatusListener listener) {
        statusChangedListener = listener;
    }

    @Override
    public IAntiAddictionStatusListener getStatusChangedListener() {
        return statusChangedListener;
    }

    /** The last status the server gave, or a new query when there is none yet. */
    @Override
    public void getLatestStatus(Activity activity, IAntiAddictionStatusListener listener) {
        this.activity = new WeakReference<>(activity);
        // A cached status is reused unless it records a failure, and the listener is then called
        // at once on the caller's thread. Otherwise the answer arrives later, on the main thread,
        // through onStatus.
        if (latestStatus != null && latestStatus.getCode() != CODE_FAILED) {
            if (listener != null) {
                listener.onChanged(latestStatus);
            }
            return;
        }
        query(QUERY_LATEST, listener);
    }

    /** Asks the server now. */
    @Override
    public void getServiceStatus(Activity activity, IAntiAddictionStatusListener listener) {
        this.activity = new WeakReference<>(activity);
        // Always asks the server, even when a status is cached. The answer does not reach the
        // status-changed listener, because the type is not QUERY_TIMER.
        query(QUERY_SERVICE, listener);
    }

    private void query(int type, IAntiAddictionStatusListener listener) {
        // The type is logged and also sent as the "type" parameter, for example 2 for a service
        // query.
        AntiAddictionLogger.sendQueryAll(type);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(AntiAddictionApi.class)
                .updateAntiAddictionTime(true, params)
                .enqueue(new Callback<AntiAddictionResponse>() {
                    @Override
                    public void onResponse(Call<AntiAddictionResponse> call, SsResponse<AntiAddictionResponse> response) {
                        AntiAddictionResponse body = response == null ? null : response.body();
                        // A missing body, a non-zero code and missing data all count as failure.
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            // The logged code is the server's when a body exists and the HTTP
                            // status otherwise: a 404 with no body logs 404, while the stored
                            // status always carries -1.
                            int code = body == null ? (response == null ? CODE_FAILED : response.code()) : body.getCode();
                            String message = body == null ? "no answer" : body.getMessage();
                            AntiAddictionLogger.sendQueryFail(type, code, message);
                            // Failures are never rescheduled, so a failed timer query ends the
                            // periodic chain until start is called again.
                            onStatus(type, new AntiAddictionStatus(CODE_FAILED, message, null, null), listener);
                            return;
                        }
                        AntiAddictionData data = body.getData();
                        AntiAddictionLogger.sendQuerySuccess(type, body.getCode(), body.getMessage());
                        // The server's operation becomes the status code; a code of 0 never leads
                        // to an alert.
                        onStatus(type, new AntiAddictionStatus(data.getOperation(), data.getMessage(),
                                data.getLoginMessage(), data.getRuleMessage()), listener);
                        // Only timer queries reschedule, and only while active. The time node is
                        // in seconds: 300 posts the next query after 300000 ms, and 0 or less ends
                        // the chain.
                        if (type == QUERY_TIMER && active && data.getTimeNode() > 0) {
                            handler.postDelayed(timerQuery, data.getTimeNode() * 1000L);
                        }
                    }

                    @Override
                    public void onFailure(Call<AntiAddictionResponse> call, Throwable t) {
                        AntiAddictionLogger.sendQueryFail(type, CODE_FAILED, String.valueOf(t));
                        // A transport failure is stored with code -1 and the throwable's text as
                        // its message.
                        onStatus(type, new AntiAddictionStatus(CODE_FAILED, String.valueOf(t), null, null), listener);
                    }
                });
    }

    private void onStatus(int type, AntiAddictionStatus status, IAntiAddictionStatusListener listener) {
        // The comparison, the store and the listener calls happen on the main thread, whatever
        // thread the network callback ran on.
        handler.post(() -> {
            // Changed means a different code or message, and the first status is always changed.
            // For example, two answers with code 1 and the same message count as one change, so
            // only the first can alert.
            boolean changed = latestStatus == null || latestStatus.getCode() != status.getCode()
                    || !TextUtils.equals(latestStatus.getMessage(), status.getMessage());
            // Stored before the listeners run, so a listener that calls getLatestStatus gets this
            // status back unless its code is -1.
            latestStatus = status;
            if (listener != null) {
                listener.onChanged(status);
            }
            // Only timer queries notify the status-changed listener; the caller's own listener has
            // already been told above.
            if (changed && type == QUERY_TIMER && statusChangedListener != null) {
                statusChangedListener.onChanged(status);
            }
            // Failures (-1) and code 0 never alert; any other changed code does, whatever the
            // query type.
            if (changed && status.getCode() != 0 && status.getCode() != CODE_FAILED) {
                alert(status);
            }
        });
    }

    private void alert(AntiAddictionStatus status) {
        // The activity may be gone or finishing; in that case the alert is only logged.
        Activity shown = activity.get();
        // The dialog needs alerts enabled, a live activity and a non-empty message; the log
        // records whether it was shown.
        boolean showUi = enableAlert && shown != null && !shown.isFinishing()
                && !TextUtils.isEmpty(status.getMessage());
        AntiAddictionLogger.sendAlert(status.getCode(), showUi, status.getMessage());
        if (showUi) {
            // A plain dialog whose single OK button only dismisses it.
            new AlertDialog.Builder(shown)
                    .setMessage(status.getMessage())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
