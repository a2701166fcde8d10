/*
 * Answers diagnostic queries about the device's network by reading Java's interface list, the
 * active network's LinkProperties from ConnectivityManager, the resolver, a child ping process and
 * an HTTP download. The methods keep no state between calls, so they can be called in any order.
 * Failures are logged through Timber and turned into default results instead of exceptions: empty
 * strings and lists, an empty array, loss 1 with zero times, or an unsuccessful download result.
 * Only downloadSpeed works on its own thread, while pingMethod and resolveHostName block the
 * caller.
 */
package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gsdk.impl.main.DEFAULT.NetStateManager;
import timber.log.Timber;

/**
 * Network diagnosis from the device itself: network type, own addresses, gateway and DNS servers
 * of the active network, host resolution, the system's ping and a timed download. A ping that
 * cannot run or gets no answer reports all packets lost.
 */
public class NetDiagnoseService implements INetDiagnoseService {
    private static final String TAG = "NetDiagnoseService";
    /**
     * Captures the number before "% packet loss" in ping's summary; "2 packets transmitted, 1
     * received, 50% packet loss" gives "50".
     */
    private static final Pattern LOSS = Pattern.compile("([\\d.]+)% packet loss");
    /**
     * Captures the four slash-separated numbers between "= " and " ms", which ping prints as
     * min/avg/max/mdev; "= 10.1/20.5/30.2/4.0 ms" gives 10.1, 20.5, 30.2 and 4.0.
     */
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)/([\\d.]+) ms");
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public int getNetworkType(Context context) {
        return NetStateManager.INSTANCE.getNetworkType(context);
    }

    @Override
    public IpAddressResult getIPAddress(Context context) {
        // An empty string stays as the answer for a family with no usable address, and the first
        // match in enumeration order wins.
        String v4 = "";
        String v6 = "";
        try {
            // Collections.list throws if the enumeration is null; the catch then returns whatever
            // was found so far, possibly two empty strings.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && v4.isEmpty()) {
                        v4 = address.getHostAddress();
                    } else if (address instanceof Inet6Address && v6.isEmpty() && !address.isLinkLocalAddress()) {
                        v6 = strip(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).w(e);
        }
        return new IpAddressResult(v4, v6);
    }

    @Override
    public String getGatewayAddress(Context context) {
        // Without an active network there are no routes to read and the result is an empty string.
        LinkProperties link = activeLink(context);
        if (link != null) {
            for (RouteInfo route : link.getRoutes()) {
                // Only a default route with an IPv4 gateway counts, so an IPv6-only network also
                // yields an empty string.
                if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        return "";
    }

    @Override
    public DnsAddressResult getDnsList(Context context) {
        LinkProperties link = activeLink(context);
        // No active network gives two empty lists rather than null.
        List<InetAddress> servers = link == null ? Collections.<InetAddress>emptyList() : link.getDnsServers();
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        for (InetAddress server : servers) {
            (server instanceof Inet4Address ? v4 : v6).add(strip(server.getHostAddress()));
        }
        return new DnsAddressResult(v4, v6);
    }

    @Override
    public String[] resolveHostName(String hostName) {
        try {
            // May return several addresses of both families; an unknown host or any other failure
            // is logged and gives the empty array.
            InetAddress[] addresses = InetAddress.getAllByName(hostName);
            String[] result = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result[i] = addresses[i].getHostAddress();
            }
            return result;
        } catch (Exception e) {
            Timber.tag(TAG).w("resolve %s: %s", hostName, e);
            return new String[0];
        }
    }

    /** Packet loss as a fraction (1 = all lost) and the round-trip times in ms from the system's ping. */
    @Override
    public PingIPResult pingMethod(Context context, String host, int count) {
        // These defaults mean total loss: if ping can't start, prints no loss line or throws, the
        // result is loss 1 and all four times 0.
        float loss = 1f;
        float[] rtt = new float[4];
        try {
            // A count below 1 is raised to 1, so -3 sends one packet; ProcessBuilder runs ping
            // directly, each argument separate, without a shell.
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(Math.max(count, 1)), "-W", "2", host)
                    .redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            // stderr is merged into this stream, so error text is read too and ping cannot stall
            // on a full error pipe.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    out.append(line).append('\n');
                }
            }
            // Waits only after the output has reached end of stream; the exit code is not checked,
            // and the parsed text alone decides the result.
            process.waitFor();
            Matcher m = LOSS.matcher(out);
            if (m.find()) {
                // Percent to fraction: 25% becomes 0.25, 100% becomes 1.
                loss = Float.parseFloat(m.group(1)) / 100f;
            }
            m = RTT.matcher(out);
            if (m.find()) {
                // Groups 1 to 4 are min, avg, max and mdev in ping's order.
                for (int i = 0; i < 4; i++) {
                    rtt[i] = Float.parseFloat(m.group(i + 1));
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).w("ping %s: %s", host, e);
        }
        // The constructor takes min, max, avg, stddev, so rtt[2] (max) and rtt[1] (avg) swap
        // places here.
        return new PingIPResult(loss, rtt[0], rtt[2], rtt[1], rtt[3]);
    }

    /** Downloads the file off the caller's thread and reports its size and the time it took. */
    @Override
    public void downloadSpeed(Context context, final String url, final DownloadSpeedResultCallback callback) {
        // The callback runs on this new thread named after TAG, not on the caller's, and is called
        // once whether the download works or fails.
        new Thread(() -> {
            long size = 0;
            // The clock starts before connecting, so the time covers connection setup, the
            // response headers and the whole body.
            long start = System.currentTimeMillis();
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and each blocking read may wait up to 10 s before throwing, which
                // ends in the catch with ok false.
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                // getInputStream throws for HTTP status codes of 400 and above, leaving size 0 and
                // ok false.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream and ends the loop; three reads of 8192 and
                    // one of 100 give a size of 24676.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        size += n;
                    }
                    // Success needs the whole body read and a 2xx code: 204 / 100 is 2, but 302 /
                    // 100 is 3.
                    ok = connection.getResponseCode() / 100 == 2;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Timber.tag(TAG).w("download %s: %s", url, e);
            }
            // Size and elapsed milliseconds are reported even on failure, so a broken download
            // shows the bytes that arrived before the error.
            callback.onFinish(new DownloadSpeedResult(url, ok, size, System.currentTimeMillis() - start));
        }, TAG).start();
    }

    /**
     * Null when the context is null, the connectivity service is missing or no network is active;
     * getActiveNetwork needs API level 23 and the ACCESS_NETWORK_STATE permission.
     */
    private static LinkProperties activeLink(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? null : cm.getLinkProperties(network);
    }

    /** An IPv6 address without its zone ("%wlan0"). */
    private static String strip(String address) {
        // "2001:db8::1" has no '%' and comes back unchanged.
        int zone = address.indexOf('%');
        return zone < 0 ? address : address.substring(0, zone);
    }
}
