/*
 * Returns the device's IPv4 address as a dotted string, picking the source by connection type.
 * When Wi-Fi is connected it reads the Wi-Fi connection's packed address and unpacks it with
 * intToIp; otherwise, when mobile data is connected, it scans the network interfaces with
 * getLocalIpAddress. Errors are logged and give an empty string, which is also the result when
 * neither network is connected.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class IpUtil {

    public static String LOG_TAG = TagUtil.buildTag("IpUtil");

    public static String getIPAddress(Context context) {
        String ipAddress = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is checked first, so with both networks up the Wi-Fi address is returned.
            if (wifiInfo != null && wifiInfo.isConnected()) {
                // Wifi
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiConnInfo = wifiManager.getConnectionInfo();
                if (wifiConnInfo != null) {
                    // The address arrives as an int holding the first octet in its lowest byte.
                    int ip = wifiConnInfo.getIpAddress();
                    ipAddress = intToIp(ip);
                }

            } else if (networkInfo != null && networkInfo.isConnected()) {
                // Mobile network
                ipAddress = getLocalIpAddress();
            }
        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, ex.toString());
        }
        LogUtil.i(LOG_TAG, "IP Address:" + ipAddress);
        return ipAddress;
    }

    /**
     * Visits every address of every interface and keeps the non-loopback IPv4 ones; each match
     * overwrites the last, so the last one found wins, and none found or a SocketException gives
     * an empty string.
     */
    private static String getLocalIpAddress() {
        String ipAddress = "";
        try {
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaceList) {
                List<InetAddress> addressList = Collections.list(intf.getInetAddresses());
                for (InetAddress address : addressList) {
                    if (!address.isLoopbackAddress()) {
                        if (address instanceof Inet4Address) {
                            ipAddress = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e(LOG_TAG, ex.toString());
        }
        return ipAddress;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
