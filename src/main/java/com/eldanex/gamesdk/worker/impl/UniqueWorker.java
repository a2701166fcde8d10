package com.eldanex.gamesdk.worker.impl;

import android.content.Context;

import app.work.report.ReportWorker;

/**
 * Report worker for unique (named) report work: posts its report once and retries network
 * failures with backoff.
 */
public class UniqueWorker extends ReportWorker {
    public UniqueWorker(Context context, androidx.work.WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        return doWorkImpl();
    }
}
