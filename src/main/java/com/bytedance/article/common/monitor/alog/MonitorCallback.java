/*
 * Declares a single no-argument flush hook for implementers to supply.
 */
package com.bytedance.article.common.monitor.alog;

@Deprecated
public interface MonitorCallback {
    void flush();
}
