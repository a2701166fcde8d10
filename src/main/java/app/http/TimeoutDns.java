package app.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * DNS lookup that gives up after a fixed time: the lookup runs in its own thread, and a host that
 * does not resolve in time is reported as unknown.
 */
public class TimeoutDns implements Dns {
    public final long timeout;
    public final TimeUnit unit;

    public TimeoutDns(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        FutureTask<List<InetAddress>> task = new FutureTask<>(new DnsLookupTask(this, hostname));
        new Thread(task, "TimeoutDns").start();
        try {
            return task.get(timeout, unit);
        } catch (Exception e) {
            UnknownHostException unknownHost = new UnknownHostException("dns lookup of " + hostname + " failed or timed out");
            unknownHost.initCause(e);
            throw unknownHost;
        }
    }
}
