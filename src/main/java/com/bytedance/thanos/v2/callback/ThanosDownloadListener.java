/*
 * Turns the downloader's callbacks into progress events and into a result that a waiting thread
 * can read. onProgress feeds byte counts into a speed sampler, then sends a begin event on the
 * first call and a progress event on every call. It sends these both to the
 * ProgressListenerWrapper and to the sub-process listener of whichever load activity is available.
 * onSuccessed and onFailed fill a five-slot string array, set the volatile result code and call
 * notifyAll on this object inside a synchronized block, so a thread waiting on this listener wakes
 * once the outcome is known. They then send end events and re-arm the first-progress flag; the
 * other downloader callbacks do nothing.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;

import com.bytedance.thanos.hunter.download.HunterDownloader;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.LinkedList;

public class ThanosDownloadListener implements IDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // for cal download speed
    private final DownloadSpeedSampler mDownloadSpeedSampler = new DownloadSpeedSampler();
    /**
     * May be null. Each reporting path checks it, but speed sampling and result recording still
     * happen without it.
     */
    private final ProgressListenerWrapper mProgressListener;

    /**
     * True until the first onProgress sends the begin event. Success and failure set it back to
     * true, so a later download through the same listener starts with a begin event again.
     */
    private boolean isFirstOnProgress = true;

    public ThanosDownloadListener(ProgressListenerWrapper progressListener) {
        this.mProgressListener = progressListener;
    }

    /**
     * The boolean is not stored; this constructor behaves exactly like the one-argument one.
     */
    public ThanosDownloadListener(ProgressListenerWrapper progressListener, boolean isNewIntentUpdate) {
        this.mProgressListener = progressListener;
    }

    /**
     * Values of mDownloadResult. It moves from NOT_SET to SUCCESS or FAILED, and nothing in this
     * class resets it.
     */
    public static final class DownloadResult {
        public static final int DOWNLOAD_NOT_SET = 0;
        public static final int DOWNLOAD_SUCCESS = 1;
        public static final int DOWNLOAD_FAILED = 2;
    }

    /**
     * download result is keep in array:
     * mDownloadResultArr[0]: download patch file path, if success
     * mDownloadResultArr[1]: error code, if failed
     * mDownloadResultArr[2]: error message, if failed
     * mDownloadResultArr[3]: real download time, if success
     * mDownloadResultArr[4]: patch file length, if success
     */
    private final String[] mDownloadResultArr = new String[]{null, null, null, null, null};

    /**
     * Written inside synchronized(this) just before notifyAll, so a waiter that checks it under
     * the same lock after wait() sees the new value. Volatile lets getDownloadResult read it
     * without the lock.
     */
    private volatile int mDownloadResult = DownloadResult.DOWNLOAD_NOT_SET;

    public int getDownloadResult() {
        return mDownloadResult;
    }

    @Override
    public void onPrepare(DownloadInfo info) {

    }

    @Override
    public void onFirstStart(DownloadInfo info) {

    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "08064d976bf85f7f08f7562cc0e0915b") != null) {
            return;
        }
        // Clears samples left by an earlier attempt so their byte counts do not mix into this
        // download's speed.
        mDownloadSpeedSampler.reset();
        if (mProgressListener == null) return;
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "72e857e79b0629f44d7c60d21b11d602") != null) {
            return;
        }
        // The sample is taken before the listener null check, so speed tracking continues even
        // without a listener.
        mDownloadSpeedSampler.sampling(downloadInfo.getCurBytes());
        if (mProgressListener == null) return;
        if (isFirstOnProgress) {
            // This Bundle goes only to the activity listener; the wrapper receives the same
            // figures as method arguments.
            Bundle extra = new Bundle();
            extra.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            extra.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            mProgressListener.onDownloadBegin(downloadInfo.getDownloadProcess(),
                    downloadInfo.getDownloadProcess(),
                    downloadInfo.getCurBytes(),
                    downloadInfo.getTotalBytes());
            // LoadActivity is tried first. LoadActivityBelowL is used only when LoadActivity has
            // no instance or no sub-process listener, so at most one activity listener is notified
            // per event.
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                LoadActivity.getInstance().getSubProcessListener().onBegin(0, downloadInfo.getDownloadProcess(), extra);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onBegin(0, downloadInfo.getDownloadProcess(), extra);
            }
            isFirstOnProgress = false;
        }

        // Runs on every call, including the first, so the first onProgress produces a begin event
        // followed by a progress event.
        mProgressListener.onDownloadProgress(downloadInfo.getDownloadProcess(),
                mDownloadSpeedSampler.getDownloadSpeed(),
                downloadInfo.getCurBytes(),
                downloadInfo.getTotalBytes());

        // The step count and index here come from the static fields of ThanosTaskExecuteUtils, not
        // from the wrapper's own step values.
        if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
            Bundle extra1 = new Bundle();
            // getDownloadSpeed is called again here. The previous call may have trimmed old
            // samples, so this value can differ from the one just given to the wrapper.
            extra1.putLong("key_download_speed", mDownloadSpeedSampler.getDownloadSpeed());
            extra1.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            extra1.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            extra1.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            extra1.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            LoadActivity.getInstance().getSubProcessListener().onProgress(0, downloadInfo.getDownloadProcess(), extra1);
        } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
            Bundle extra1 = new Bundle();
            extra1.putLong("key_download_speed", mDownloadSpeedSampler.getDownloadSpeed());
            extra1.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            extra1.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            extra1.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            extra1.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(0, downloadInfo.getDownloadProcess(), extra1);
        }
    }

    @Override
    public void onSuccessed(DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "a66e18d0bf20982a4d0a0a0f49c231c3") != null) {
            return;
        }
        // The result slots are filled before the status changes under the lock, so a woken waiter
        // finds the path, time and length already set.
        mDownloadResultArr[0] = downloadInfo.getTargetFilePath();
        mDownloadResultArr[4] = String.valueOf(downloadInfo.getTotalBytes());
        mDownloadResultArr[3] = String.valueOf(downloadInfo.getRealDownloadTime());
        // A final sample with the completed byte count makes the reported speed cover the last
        // interval up to completion.
        mDownloadSpeedSampler.sampling(downloadInfo.getCurBytes());
        synchronized (this) {
            mDownloadResult = DownloadResult.DOWNLOAD_SUCCESS;
            // notifyAll only wakes the waiters. They cannot take the lock again until this block
            // ends, so they resume only after the end callbacks below have been issued.
            this.notifyAll();
            if (mProgressListener == null) return;
            // Forces a 100% progress event before the end event, whatever progress the downloader
            // last reported.
            mProgressListener.onDownloadProgress(100.0f,
                    mDownloadSpeedSampler.getDownloadSpeed(),
                    downloadInfo.getCurBytes(),
                    downloadInfo.getTotalBytes());

            Bundle extra = new Bundle();
            extra.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            extra.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            // -1 is the end code this listener reports on success; it is not one of the EndCode
            // constants.
            mProgressListener.onDownloadEnd(downloadInfo.getDownloadProcess(),
                    -1,
                    "download successed",
                    mDownloadSpeedSampler.getDownloadSpeed(),
                    downloadInfo.getCurBytes(),
                    downloadInfo.getTotalBytes());
            isFirstOnProgress = true;
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                // The activity listener gets a fixed progress of 100f, while the wrapper's end
                // event above uses the downloader's own progress value.
                LoadActivity.getInstance().getSubProcessListener().onEnd(0, 100f, -1, "download successed", extra);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(0, 100f, -1, "download successed", extra);
            }
        }
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, e}, this, changeQuickRedirect, false, "01fb523e907a7e26d990cf1bd1fe8185") != null) {
            return;
        }
        // HunterDownloader.toErrorCode turns the exception into the string kept in slot 1, and
        // slot 2 takes the exception's message.
        mDownloadResultArr[1] = HunterDownloader.toErrorCode(e);
        mDownloadResultArr[2] = e.getErrorMessage();
        synchronized (this) {
            mDownloadResult = DownloadResult.DOWNLOAD_FAILED;
            this.notifyAll();
            if (mProgressListener == null) return;
            Bundle extra = new Bundle();
            extra.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            extra.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            // The wrapper receives the exception's raw integer error code, not the converted
            // string stored in slot 1.
            mProgressListener.onDownloadEnd(downloadInfo.getDownloadProcess(),
                    e.getErrorCode(),
                    e.getErrorMessage(),
                    mDownloadSpeedSampler.getDownloadSpeed(),
                    downloadInfo.getCurBytes(),
                    downloadInfo.getTotalBytes());
            isFirstOnProgress = true;
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(0, downloadInfo.getDownloadProcess(), e.getErrorCode(), e.getErrorMessage(), extra);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(0, downloadInfo.getDownloadProcess(), e.getErrorCode(), e.getErrorMessage(), extra);
            }
        }
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {

    }

    @Override
    public void onRetry(DownloadInfo downloadInfo, BaseException e) {

    }

    @Override
    public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) {

    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {

    }

    @Override
    public void onFirstSuccess(DownloadInfo info) {

    }

    /**
     * Returns the live array rather than a copy, so callers see later writes, and their own writes
     * change the listener's result.
     */
    public String[] getDownloadResultArray() {
        return mDownloadResultArr;
    }

    /**
     * Estimates bytes per second from byte counts stamped with wall-clock time, kept in the order
     * they were recorded.
     */
    public static final class DownloadSpeedSampler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * In milliseconds. After each speed read, the oldest samples are dropped while the window
         * spans more than this and more than two samples remain.
         */
        private static final long MAX_TIME_INTERVAL = 1500;
        private final LinkedList<DownloadSpeedSampler.Sampling> mSamplingList = new LinkedList<>();


        private static final class Sampling {
            public static ChangeQuickRedirect changeQuickRedirect;

            private final long recordTime;
            private final long downloadedBytes;

            private Sampling(long recordTime, long downloadedBytes) {
                this.recordTime = recordTime;
                this.downloadedBytes = downloadedBytes;
            }
        }

        public void sampling(long downloadedBytes) {
            if (PatchProxy.proxy(new Object[]{new Long(downloadedBytes)}, this, changeQuickRedirect, false, "f1d4c41da8d91dee53c31b0175bdf908") != null) {
                return;
            }
            // Samples are appended, so the list stays in call order, with the oldest first.
            mSamplingList.add(new DownloadSpeedSampler.Sampling(System.currentTimeMillis(), downloadedBytes));
        }

        public long getDownloadSpeed() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "49f29255b4b46fbdd03a064832227fe7");
            if (proxy != null) {
                return (long) proxy.result;
            }
            // With fewer than two samples the speed is 0, for example right after reset or on the
            // first onProgress.
            if (mSamplingList.size() <= 1) {
                return 0L;
            }
            DownloadSpeedSampler.Sampling firstSampling = mSamplingList.getFirst();
            DownloadSpeedSampler.Sampling lastSampling = mSamplingList.getLast();
            // The speed is the bytes gained between the oldest and newest samples, times 1000,
            // divided by the elapsed milliseconds. For example, samples (0 ms, 0 B) and (2000 ms,
            // 1,000,000 B) give 1,000,000*1000/2000 = 500,000 bytes per second.
            long download_speed = (long) ((double) ((lastSampling.downloadedBytes - firstSampling.downloadedBytes) * 1000) / (lastSampling.recordTime - firstSampling.recordTime));
            // Trimming happens after the speed is computed, so it affects only later calls. For
            // example, samples at 0, 1000 and 2000 ms lose the 0 ms one because the span of 2000
            // exceeds 1500, and the loop then stops with two samples left.
            while (mSamplingList.size() > 2) {
                if (mSamplingList.getLast().recordTime - mSamplingList.getFirst().recordTime > MAX_TIME_INTERVAL) {
                    mSamplingList.removeFirst();
                } else {
                    break;
                }
            }
            return download_speed;
        }

        public void reset() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4b4c77f6d41197dbb53d69cca5a39b58") != null) {
                return;
            }
            mSamplingList.clear();
        }

    }

}
