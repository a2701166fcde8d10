package com.eldanex.gamesdk.worker.impl;

import android.content.Context;

import app.work.report.ReportWorker;

/**
 * Report worker for plain report work: posts its report once and retries network
 * failures with backoff.
 */
public class CommonWorker extends ReportWorker {
    public CommonWorker(Context context, androidx.work.WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        return doWorkImpl();
    }
}
