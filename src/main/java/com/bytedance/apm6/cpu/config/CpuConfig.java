/*
 * Holds the CPU sampling intervals and the upload switch. Setters take seconds, while the interval
 * getters multiply by 1000 and return milliseconds, so a getter result must not be passed back
 * into a setter.
 */
package com.bytedance.apm6.cpu.config;

public class CpuConfig {

    /**
     * Defaults are in seconds: 120 s, 600 s and 1200 s come out of the getters as 120000, 600000
     * and 1200000 ms.
     */
    private static final long DEFAULT_FRONT_COLLECT_INTERVAL = 120;
    private static final long DEFAULT_BACK_COLLECT_INTERVAL = 600;
    private static final long DEFAULT_MONITOR_INTERVAL = 1200;

    /**
     * Each interval field keeps seconds; only the getters convert.
     */
    private long frontCollectInterval = DEFAULT_FRONT_COLLECT_INTERVAL;

    private long backCollectInterval = DEFAULT_BACK_COLLECT_INTERVAL;

    private long monitorInterval = DEFAULT_MONITOR_INTERVAL;

    private boolean enableUpload = false;

    /**
     * 前台cpu采集时间间隔，单位毫秒
     */
    public long getFrontCollectInterval() {
        // Returns the stored seconds times 1000, so setting 30 yields 30000 here.
        return frontCollectInterval * 1000;
    }

    /**
     * 前台cpu采集时间间隔，单位秒
     */
    public void setFrontCollectInterval(long frontCollectInterval) {
        this.frontCollectInterval = frontCollectInterval;
    }

    /**
     * 后台时间，单位毫秒ms
     */
    public long getBackCollectInterval() {
        return backCollectInterval * 1000;
    }

    /**
     * 后台时间，单位秒
     */
    public void setBackCollectInterval(long backCollectInterval) {
        this.backCollectInterval = backCollectInterval;
    }

    /**
     * 监控线程休眠时间，单位毫秒
     */
    public long getMonitorInterval() {
        return monitorInterval * 1000;
    }

    /**
     * 监控线程休眠时间，单位秒
     */
    public void setMonitorInterval(long monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    @Override
    public String toString() {
        // Prints the raw stored seconds, not the millisecond values the getters return.
        return "CpuConfig{" +
                "mFrontCollectInterval=" + frontCollectInterval +
                ", mBackCollectInterval=" + backCollectInterval +
                ", mMonitorInterval=" + monitorInterval +
                ", mEnableUpload=" + enableUpload +
                '}';
    }
}
