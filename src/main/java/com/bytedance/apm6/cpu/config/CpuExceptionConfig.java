/*
 * Carries the thresholds that decide when CPU use counts as abnormal: background and foreground
 * process-speed limits, a per-thread rate, and optional per-scene speed limits keyed by scene
 * name. CpuExceptionChecker reads the scene maps and the global limits. CpuExceptionMonitor reads
 * isOpen and isCollectAllProcess to decide whether detection runs. Every setter assigns its value
 * directly, with no range checks.
 */
package com.bytedance.apm6.cpu.config;

import java.util.Map;

/**
 * Defaults are 3.0 background speed, 6.0 foreground speed and 0.05 thread rate. Detection stays
 * off until setOpen(true), and CpuExceptionMonitor drops the config in non-main processes until
 * setCollectAllProcess(true).
 */
public class CpuExceptionConfig {
    /**
     * 进程监控数据上报阈值, 默认3.0
     */
    private static final double DEFAULT_MAX_BACK_CPU_SPEED = 3.0;
    /**
     * 进程监控数据上报阈值, 默认6.0
     */
    private static final double DEFAULT_MAX_FORE_CPU_SPEED = 6.0;
    /**
     * 线程监控数据上报阈值, 默认5%
     */
    private static final double DEFAULT_MAX_THREAD_CPU_RATE = 0.05;

    // 是否开启CPU异常监控
    private boolean isOpen = false;
    // 是否收集主线程堆栈
    private boolean isCollectMainThread = false;
    // APP处于后台时，进程cpu速度阈值
    private double maxProcessBackCpuSpeed = DEFAULT_MAX_BACK_CPU_SPEED;
    // APP处于前台时，进程cpu速度阈值
    private double maxProcessForeCpuSpeed = DEFAULT_MAX_FORE_CPU_SPEED;
    // 单个线程持续工作后的占比
    private double maxThreadCpuRate = DEFAULT_MAX_THREAD_CPU_RATE;
    // 是否收集所有进程异常信息，否则只收集主进程异常
    private boolean isCollectAllProcess = false;
    // 对各场景的阀值进行设置
    private Map<String, Double> backSceneMaxSpeedMap;
    /**
     * Both scene maps start null, and CpuExceptionChecker calls isEmpty() on them, so they need to
     * be set before a check runs. A scene value below 0 makes the checker skip that scene.
     */
    private Map<String, Double> foreSceneMaxSpeedMap;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public Map<String, Double> getBackSceneMaxSpeedMap() {
        return backSceneMaxSpeedMap;
    }

    public void setBackSceneMaxSpeedMap(Map<String, Double> backSceneMaxSpeedMap) {
        this.backSceneMaxSpeedMap = backSceneMaxSpeedMap;
    }

    /**
     * CpuExceptionChecker.hasMonitoredProcess consults only this foreground map, never the
     * background one.
     */
    public Map<String, Double> getForeSceneMaxSpeedMap() {
        return foreSceneMaxSpeedMap;
    }

    public void setForeSceneMaxSpeedMap(Map<String, Double> foreSceneMaxSpeedMap) {
        this.foreSceneMaxSpeedMap = foreSceneMaxSpeedMap;
    }

    public boolean isCollectMainThread() {
        return isCollectMainThread;
    }

    public void setCollectMainThread(boolean collectMainThread) {
        isCollectMainThread = collectMainThread;
    }

    public double getMaxProcessBackCpuSpeed() {
        return maxProcessBackCpuSpeed;
    }

    /**
     * Scene limits only add triggers: CpuExceptionChecker falls back to this value whenever no
     * scene limit is exceeded.
     */
    public void setMaxProcessBackCpuSpeed(double maxProcessBackCpuSpeed) {
        this.maxProcessBackCpuSpeed = maxProcessBackCpuSpeed;
    }

    public double getMaxThreadCpuRate() {
        return maxThreadCpuRate;
    }

    public void setMaxThreadCpuRate(double maxThreadCpuRate) {
        this.maxThreadCpuRate = maxThreadCpuRate;
    }

    public boolean isCollectAllProcess() {
        return isCollectAllProcess;
    }

    public void setCollectAllProcess(boolean collectAllProcess) {
        isCollectAllProcess = collectAllProcess;
    }

    public double getMaxProcessForeCpuSpeed() {
        return maxProcessForeCpuSpeed;
    }

    public void setMaxProcessForeCpuSpeed(double maxProcessForeCpuSpeed) {
        this.maxProcessForeCpuSpeed = maxProcessForeCpuSpeed;
    }

    @Override
    public String toString() {
        return "CpuExceptionConfig{" +
                "isOpen=" + isOpen +
                ", isCollectMainThread=" + isCollectMainThread +
                ", maxProcessBackCpuSpeed=" + maxProcessBackCpuSpeed +
                ", maxProcessForeCpuSpeed=" + maxProcessForeCpuSpeed +
                ", maxThreadCpuRate=" + maxThreadCpuRate +
                ", isCollectAllProcess=" + isCollectAllProcess +
                ", backSceneMaxSpeedMap=" + backSceneMaxSpeedMap +
                ", foreSceneMaxSpeedMap=" + foreSceneMaxSpeedMap +
                '}';
    }
}
