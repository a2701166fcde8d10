/*
 * Checks that the device-info collector uploads one JSON report to a local HTTP server once a
 * network client and a task executor are registered, and that a config turning collection off
 * sends nothing. setUp starts a server on a free loopback port. The server records each request's
 * URI and body in the shared paths and bodies lists and answers 200 with a fixed JSON body. setUp
 * then points UrlConfig2 at that server, and tearDown stops it. Each test registers the plain
 * HttpClient and a TaskExecutor that runs each task on the calling thread, so the lists are
 * asserted right after init without waiting.
 */
package com.bytedance.usergrowth.data.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.usergrowth.data.common.intf.NetworkClient;
import com.bytedance.usergrowth.data.common.intf.TaskExecutor;
import com.bytedance.usergrowth.data.deviceinfo.DeviceInfoCollector;
import com.bytedance.usergrowth.data.deviceinfo.DeviceInfoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReportTest {
    private HttpServer server;
    /**
     * These lists are filled on the server's handler thread and read on the test thread. JUnit
     * builds a fresh instance for each test, so they start empty every time.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().toString());
            bodies.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] ok = "{\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        // The port is read after start so the bound port, not the 0 requested, goes into the base
        // URL.
        UrlConfig2.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the stream in 4096-byte chunks until read stops returning data.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The host's client as the host registers it: plain HTTP here. */
    private static final class HttpClient implements NetworkClient {
        /**
         * fetch, uploadBytes and fetchWithTimestamp answer null without any network traffic.
         */
        public String fetch(String url, Map<String, String> headers, boolean needCache) { return null; }
        public String uploadBytes(String url, byte[] data, boolean gzip, boolean needCache, String type) { return null; }
        public String fetchWithTimestamp(long ts, String url, boolean needCache, Map<String, String> headers) { return null; }

        /**
         * Posts data unchanged with the given Content-Type and returns the response body as UTF-8
         * text. headers, gzip and needCache are ignored, and any failure is rethrown unchecked.
         */
        public String upload(String url, byte[] data, Map<String, String> headers, boolean gzip, boolean needCache, String type) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                // setDoOutput makes HttpURLConnection send the request as a POST with a body.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
                // The body stream is already closed by the try block, so reading the response
                // completes the request.
                return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void collectsAndReportsDeviceInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The network client and executor are registered before init so they are in place when the
        // collector reports.
        ComponentRegistry.register(NetworkClient.class, new HttpClient());
        ComponentRegistry.register(TaskExecutor.class, (TaskExecutor) Runnable::run);
        ServiceLocator.putInstance(DeviceInfoProvider.class, new DeviceInfoCollector());
        DeviceInfoProvider collector = ServiceLocator.getInstance(DeviceInfoProvider.class);
        // An empty settings object, so the collector runs with its own defaults.
        collector.onChanged(new JSONObject());
        collector.init(context);

        assertEquals(1, paths.size());
        // The report goes to the upload path with is_json=1, relative to the base URL set in
        // setUp.
        assertEquals("/ug/device_info/upload/?is_json=1", paths.get(0));
        JSONObject report = new JSONObject(bodies.get(0));
        // os_api must equal the SDK level Robolectric simulates, and the power and audio sections
        // must both be present.
        assertEquals(android.os.Build.VERSION.SDK_INT, report.getInt("os_api"));
        assertTrue(report.has("powerInfo") && report.has("audioInfo"));
    }

    @Test
    public void liftingTheTeenModeRestrictionStillReports() throws Exception {
        ComponentRegistry.register(NetworkClient.class, new HttpClient());
        ComponentRegistry.register(TaskExecutor.class, (TaskExecutor) Runnable::run);
        ServiceLocator.putInstance(DeviceInfoProvider.class, new DeviceInfoCollector());
        DeviceInfoProvider collector = ServiceLocator.getInstance(DeviceInfoProvider.class);
        // Setting forbid_teen_mode_collect_and_upload to 0 must not block reporting: exactly one
        // upload still arrives.
        collector.onChanged(new JSONObject("{\"device_info_config\":{\"forbid_teen_mode_collect_and_upload\":0}}"));
        collector.init(RuntimeEnvironment.getApplication());
        assertEquals(1, paths.size());
    }

    @Test
    public void disabledByConfigReportsNothing() throws Exception {
        ComponentRegistry.register(NetworkClient.class, new HttpClient());
        ComponentRegistry.register(TaskExecutor.class, (TaskExecutor) Runnable::run);
        // This collector is built directly instead of through ServiceLocator.
        DeviceInfoCollector collector = new DeviceInfoCollector();
        collector.onChanged(new JSONObject("{\"device_info_config\":{\"enable_device\":0,\"rgl_task_interval\":0}}"));
        collector.init(RuntimeEnvironment.getApplication());
        // With enable_device at 0, no request may reach the server at all.
        assertTrue(paths.isEmpty());
    }
}
