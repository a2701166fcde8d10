/*
 * Turns a broadcast into background-work requests. An intent with the expected action either
 * cancels work by tag, or has its extras checked, packed into a WorkerEntity and passed to
 * WorkScheduler as a plain or a uniquely named job. The int type extra picks the branch. Any
 * exception raised while handling is caught and printed, so a malformed intent ends processing
 * without onReceive throwing.
 */
package com.eldanex.gamesdk.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.eldanex.bridge.entity.WorkerEntity;
import com.eldanex.gamesdk.worker.impl.CommonWorker;
import com.eldanex.gamesdk.worker.impl.UniqueWorker;

import plugin.util.LogTag;
import plugin.util.LogUtils2;
import app.work.WorkScheduler;

public class WLWorkReceiver extends BroadcastReceiver {

    public static final String TAG = LogTag.wrapTag("WLWorkReceiver");

    private static final String RECEIVER_ACTION = "receiver_action";
    private static final String RECEIVER_TYPE = "receiver_type";

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils2.verbose(TAG, "onReceive");

        // A null context or intent ends handling with a warning before any extra is read.
        if (context == null) {
            Log.w(TAG, "context is null");
            return;
        }

        if (intent == null) {
            Log.w(TAG, "intent is null");
            return;
        }
        try {
            // Intents with any other action, including a null one, are ignored; TextUtils.equals
            // tolerates the null.
            if (TextUtils.equals(RECEIVER_ACTION, intent.getAction())) {
                // A missing type extra gives -1. That is not 304, so it passes the field checks
                // below and then lands in the default branch, which only logs.
                int type = intent.getIntExtra(RECEIVER_TYPE, -1);

                Log.e(TAG, "onReceive: " + type);

                String workerTag = intent.getStringExtra("worker_tag");

                // Cancelling needs only the worker_tag extra; none of the report fields is checked
                // on this path.
                if (type == 304) {
                    Log.d(TAG, "will cancel[" + workerTag + "]Worker");
                    WorkManager.getInstance(context).cancelAllWorkByTag(workerTag);
                } else {

                    final String url = intent.getStringExtra("report_url");
                    final String signParam = intent.getStringExtra("report_sign_param");
                    final String reportMessage = intent.getStringExtra("report_message");
                    final String extraInfo = intent.getStringExtra("extra_info");

                    // A missing delay extra yields -1, which is stored in the entity unchanged.
                    final long delayTime = intent.getLongExtra("worker_delay_time", -1);
                    // All four strings must be non-empty for either enqueue type; extraInfo is
                    // optional and may stay null.
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(signParam) || TextUtils.isEmpty(reportMessage) || TextUtils.isEmpty(workerTag)) {
                        Log.w(TAG, "onReceive: url/signParam/reportMessage/workerTag is Empty!!!");

                        return;
                    }

                    final WorkerEntity posotCallEntity = new WorkerEntity();
                    posotCallEntity.workerTag = workerTag;
                    posotCallEntity.url = url;
                    posotCallEntity.signParam = signParam;
                    posotCallEntity.reportMessage = reportMessage;
                    posotCallEntity.workerDelayTime = delayTime;
                    posotCallEntity.extraInfo = extraInfo;


                    switch (type) {
                        case 272:
                            WorkScheduler.getInstance().enqueueWorker(context, posotCallEntity, CommonWorker.class);
                            break;
                        case 288:
                            final String uniqueName = intent.getStringExtra("unique_worker_name");
                            final String enqueueType = intent.getStringExtra("unique_worker_type");

                            // A unique job cannot be enqueued without its name, so the branch
                            // stops here.
                            if (TextUtils.isEmpty(uniqueName)) {
                                Log.e(TAG, "uniqueWoker必须要有uniqueName！！！！");
                                return;
                            }

                            // REPLACE is the fallback. An absent or unrecognised
                            // unique_worker_type, such as "Keep" with a capital letter, leaves it
                            // in place, because the string switch is case-sensitive.
                            ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
                            // A switch on a null String throws NullPointerException, so null is
                            // mapped to the empty string, which matches no case.
                            switch (enqueueType == null ? "" : enqueueType) {
                                case "keep":
                                    existingWorkPolicy = ExistingWorkPolicy.KEEP;
                                    break;

                                case "append":
                                    existingWorkPolicy = ExistingWorkPolicy.APPEND;
                                    break;

                                case "replace":
                                    existingWorkPolicy = ExistingWorkPolicy.REPLACE;
                                    break;
                            }

                            WorkScheduler.getInstance().enqueueUniqueWorker(context, uniqueName, existingWorkPolicy, posotCallEntity, UniqueWorker.class);
                            break;

                        default:
                            Log.e(TAG, "不做处理");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
