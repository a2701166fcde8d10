/*
 * Declares the monitor module's API: a trace timed from startTrace to endTrace with named spans
 * inside it, per-scene battery-current sampling, and a thread-count report.
 */
package com.bytedance.ttgame.module.monitor.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of MonitorService; the methods are those that Proxy__MonitorService forwards.
 */
public interface IMonitorService extends IModuleApi {

    void startTrace();

    void cancelTrace();

    void startSpan(String traceid, String spanid);

    void endSpan(String traceid, String spanid);

    void endTrace(String traceName, String slardarEvent, long duration);

    void startCollectCurrent(String slardarEvent);

    void stopCollectCurrent(String slardarEvent);

    void reportThreadCount(String slardarEvent);
}
