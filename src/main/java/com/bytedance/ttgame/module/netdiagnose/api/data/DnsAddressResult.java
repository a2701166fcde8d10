/*
 * Holds the active network's DNS servers split by address family, as getDnsList builds them.
 */
package com.bytedance.ttgame.module.netdiagnose.api.data;

import java.util.List;

/**
 * The DNS servers the device uses, IPv4 and IPv6.
 */
public class DnsAddressResult {
    private final List<String> ipv4Dns;
    private final List<String> ipv6Dns;

    /**
     * Keeps the lists as passed, without copying, so later changes to them show through the
     * getters.
     */
    public DnsAddressResult(List<String> ipv4Dns, List<String> ipv6Dns) {
        this.ipv4Dns = ipv4Dns;
        this.ipv6Dns = ipv6Dns;
    }

    public List<String> getIpv4Dns() {
        return ipv4Dns;
    }

    public List<String> getIpv6Dns() {
        return ipv6Dns;
    }
}
