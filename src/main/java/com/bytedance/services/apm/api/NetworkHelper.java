package com.bytedance.services.apm.api;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Abstracts network lookups: the current network type for a Context as an int, and the device's
 * network interfaces, which may fail with SocketException.
 */
public interface NetworkHelper {

    int getNetworkType(Context context);

    Enumeration<NetworkInterface> getNetworkInterfaces() throws SocketException;
}
