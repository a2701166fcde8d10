/*
 * Reads the OS release and device model once at class load; AnchorHttpClient sends them as query
 * parameters and inside the User-Agent header.
 */
package app.config;

import android.os.Build;

public class DeviceInfo2 {
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String deviceModel = Build.MODEL;
    public static final String agentSuffix = " Android/" + osVersion;
    public static final String userAgent = agentSuffix + " DouYinAnchorSDK/2.0";
}
