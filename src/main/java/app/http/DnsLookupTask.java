/*
 * Wraps a blocking InetAddress.getAllByName lookup as a Callable returning the addresses as a
 * list. A failed lookup surfaces as the exception thrown by call.
 */
package app.http;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @className: DnsLookupTask
 */

public class DnsLookupTask implements Callable<List<InetAddress>> {
    public final String host;

    public DnsLookupTask(TimeoutDns timeoutDns, String host) {
        this.host = host;
    }

    @Override
    public List<InetAddress> call() throws Exception {
        InetAddress[] addresses = InetAddress.getAllByName(host); // 执行DNS查询
        return Arrays.asList(addresses);
    }
}
