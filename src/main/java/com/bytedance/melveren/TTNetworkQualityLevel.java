/*
 * Integer codes for network quality levels, running from -1 up to 4, with 0 as unknown.
 */
package com.bytedance.melveren;

/**
 * 网络质量分类
 */
public class TTNetworkQualityLevel {

    public static final int FAKE_NETWORK = -1;
    public static final int UNKNOWN = 0;
    public static final int OFFLINE = 1;
    public static final int POOR_NETWORK = 2;
    public static final int MODERATE_NETWORK = 3;
    public static final int GOOD_NETWORK = 4;
}
