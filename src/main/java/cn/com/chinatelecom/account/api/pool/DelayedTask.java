/*
 * Wraps a unit of work with an optional watchdog that calls onTimeout on the main thread after a
 * delay. run arms the watchdog first when delayMillis is positive, then calls performTask on the
 * calling thread. cancel removes the pending watchdog so that onTimeout no longer fires. The
 * enabled flag is only stored and read here and does not gate run.
 */
package cn.com.chinatelecom.account.api.pool;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class DelayedTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled = false;
    /**
     * Zero or negative means run never schedules a timeout.
     */
    private long delayMillis = 0;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by scheduleCallback, which keeps only the latest watchdog, so running the task twice
     * leaves the earlier one impossible to cancel.
     */
    private TimeoutCallback pendingCallback;
    public DelayedTask() {
    }

    /**
     * 构造函数
     *
     * @param delayMillis 超时毫秒数
     */
    public DelayedTask(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * 具体任务定义
     */
    public abstract void performTask();

    /**
     * 设置任务使能标志
     *
     * @param enable 使能标志
     */
    public void setEnabled(boolean enable) {
        enabled = enable;

    }

    /**
     * 任务执行超时回调
     */
    public void onTimeout() {

    }

    /**
     * 查询任务使能标志
     *
     * @return 任务使能标志
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 关闭任务定时器
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2ebfff1962e787a0fc78fa69d450727a") != null) {
            return;
        }
        try {
            // Null when run was never called or delayMillis is not positive, so cancel then does
            // nothing.
            if (null != pendingCallback) {
                mainHandler.removeCallbacks(pendingCallback);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6e433b58fd1310ad0266def443da800b") != null) {
            return;
        }
        // The watchdog is posted before the work starts, so it times performTask. With 3000, for
        // example, onTimeout runs on the main thread 3 s later unless cancel is called first.
        if (delayMillis > 0) {
            scheduleCallback();
        }
        performTask();
    }

    /**
     * 启动定时器
     */
    private void scheduleCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fe080d3fd01caba0cb87033a6065ed93") != null) {
            return;
        }
        pendingCallback = new TimeoutCallback(this);
        mainHandler.postDelayed(pendingCallback, delayMillis);
    }

    private static class TimeoutCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DelayedTask owner;

        public TimeoutCallback(DelayedTask owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "31b169992e3df4663249bd7d74a9fc13") != null) {
                return;
            }
            if (null != owner) {
                owner.onTimeout();
            }
        }
    }
}
