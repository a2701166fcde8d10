/*
 * Logs a bare debug marker for eight OkHttp lifecycle events: call start, end and failure; connect
 * start, end and failure; and DNS start and end. Each override calls the superclass first, then
 * logs just the event name, without host, address or exception. DefaultHttpRequest installs it on
 * its client, so every call through that client leaves this trace.
 */
package app.http;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * @ClassName LoggingEventListener
 *
 */

public class LoggingEventListener extends EventListener {
    /**
     * Computed once when the class loads, through HttpUtils.wrapLogTag.
     */
    public static final String TAG = HttpUtils.wrapLogTag("HttpListener");

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        Log.d(TAG, "callEnd: ");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // The IOException itself is not logged, only the fact that the call failed.
        Log.d(TAG, "callFailed: ");
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        Log.d(TAG, "callStart: ");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        Log.d(TAG, "connectEnd: ");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // As with callFailed, the address and exception are left out of the log line.
        Log.d(TAG, "connectFailed: ");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        Log.d(TAG, "connectStart: ");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        Log.d(TAG, "dnsEnd: ");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        Log.d(TAG, "dnsStart: ");
    }
}
