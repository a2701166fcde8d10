/*
 * Singleton that turns a CpuExceptionConfig into start and stop calls on a single NormalCpuMonitor
 * detector. A run started by applyConfig with isOpen is persistent, and only a later config with
 * isOpen false stops it. startDetection and stopDetection manage a non-persistent run that
 * stopDetection can end. In legacy mode, applyConfig starts the detector when it is not running
 * and ignores the open flag.
 */
package com.bytedance.apm6.cpu.exception;

import com.bytedance.apm6.cpu.CpuMonitor;
import com.bytedance.apm6.cpu.config.CpuExceptionConfig;
import com.bytedance.apm6.cpu.exception.normal.NormalCpuMonitor;
import com.bytedance.apm6.foundation.context.AppContext2;

public class CpuExceptionMonitor {

    /**
     * CPU监控是否在运行中
     */
    private boolean running;

    private boolean persistent;

    @Deprecated
    private boolean legacyMode;

    private CpuExceptionConfig exceptionConfig;

    private CpuDetectListener detector;

    private long detectInterval;

    private CpuMonitor.CpuUsageListener listener;

    private CpuMonitor.ExceptionFilter exceptionListener;

    private static final class SingletonHolder {
        private static final CpuExceptionMonitor INSTANCE = new CpuExceptionMonitor();
    }

    public static CpuExceptionMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CpuExceptionMonitor() {
        detector = new NormalCpuMonitor();
    }

    public synchronized void applyConfig(CpuExceptionConfig exceptionConfig) {
        // Ignores null. In a non-main process the config is dropped unless it asks for all
        // processes, and the previously stored config is kept.
        if (exceptionConfig == null) {
            return;
        }

        if (!AppContext2.isMainProcess() && !exceptionConfig.isCollectAllProcess()) {
            return;
        }

        this.exceptionConfig = exceptionConfig;

        if (legacyMode) {
            if (!running) {
                running = true;
                persistent = true;
                detector.start(exceptionConfig);
            }
            return;
        }

        if (exceptionConfig.isOpen()) {
            running = true;
            persistent = true;

            // start is called again on every open config, even while a run is already active.
            detector.start(exceptionConfig);
        } else {
            running = false;
            detector.stop();
        }
    }

    @Deprecated
    public synchronized void enableLegacyMode() {
        // Affects only applyConfig calls made after this one; a detector that is already running
        // stays as it is.
        legacyMode = true;
    }

    public synchronized void startDetection() {
        // Needs a config already stored by applyConfig, and does nothing while any run, persistent
        // or not, is active.
        if (!running && exceptionConfig != null) {
            running = true;
            persistent = false;

            detector.start(exceptionConfig);
        }
    }

    public synchronized void stopDetection() {
        // Leaves a persistent run alone; only applyConfig with isOpen false stops it.
        if (running && !persistent) {
            running = false;
            detector.stop();
        }
    }

    public synchronized boolean isPersistent() {
        return persistent;
    }

    /**
     * detectInterval and the two listeners are unsynchronized fields that this class only stores
     * and returns.
     */
    public long getDetectInterval() {
        return detectInterval;
    }

    public void setDetectInterval(long detectInterval) {
        this.detectInterval = detectInterval;
    }

    public CpuMonitor.CpuUsageListener getListener() {
        return listener;
    }

    public CpuMonitor.ExceptionFilter getExceptionListener() {
        return exceptionListener;
    }

    public void setListener(CpuMonitor.CpuUsageListener listener) {
        this.listener = listener;
    }

    public void setExceptionListener(CpuMonitor.ExceptionFilter exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
}
