/*
 * Carries one IPv4 and one IPv6 address as text; getIPAddress fills each with an empty string, not
 * null, when nothing fits.
 */
package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * The device's own IPv4 and IPv6 addresses.
 */
public class IpAddressResult {
    private final String ipv4Address;
    private final String ipv6Address;

    public IpAddressResult(String ipv4Address, String ipv6Address) {
        this.ipv4Address = ipv4Address;
        this.ipv6Address = ipv6Address;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }
}
