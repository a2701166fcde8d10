package com.bytedance.apm.perf.traffic;

/**
 * The app's own traffic totals, split into foreground and background, Wi-Fi and mobile
 * (implemented by TrafficStatisticsImpl).
 */
public interface TrafficStatistics {

    void initialize();

    long getMobileBytes();

    long getWifiBytes();

    long getBackgroundBytes();

    long getForegroundBytes();

    long getForegroundMobileBytes();

    long getBackgroundMobileBytes();

    long getForegroundWifiBytes();

    long getBackgroundWifiBytes();

    long getTotalBytes();

    void setBackground(boolean isBg);
}
