/*
 * Runs a local HTTP server with three paths: /settings answers a log type switch, /down always
 * answers 500, and /collect keeps each body. Events for an aid are passed to the monitor before
 * and after the SDKMonitorUtils setup calls. The test polls up to 100 times, 50 ms apart, because
 * bodies arrive off the test thread. It checks that events given before the application are sent
 * only after it, with the header values supplied.
 */
package com.bytedance.framwork.core.sdkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SDKMonitorUtilsTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void eventRecordedBeforeInitIsSentToTheCollectorThatTakesIt() throws Exception {
        final List<String> collected = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", exchange -> {
            // Sets muted to 0 in log_type_switch; the second part waits until monitor.c("muted")
            // turns false.
            byte[] answer = "{\"data\":{\"log_type_switch\":{\"muted\":0}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // Answers 500 with no body, so the collect address list has a failing address ahead of the
        // working one.
        server.createContext("/down", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        collectInto(server, collected);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        String aid = "3358";
        // The monitor is obtained before any address or application is given for this aid.
        k monitor = SDKMonitorUtils.a(aid);
        JSONObject metric = new JSONObject().put("cost", 12);
        monitor.a("pay_result", metric, new JSONObject().put("channel", "cn"), null);
        assertTrue(collected.isEmpty());

        // Setup for this aid runs in this order: the settings address, then the collect addresses
        // with /down first, then the application with device_id d1 and the common params source.
        SDKMonitorUtils.a(aid, Collections.singletonList(base + "/settings"));
        SDKMonitorUtils.c(aid, Arrays.asList(base + "/down", base + "/collect"));
        SDKMonitorUtils.a(RuntimeEnvironment.getApplication(), aid, new JSONObject().put("device_id", "d1"), new k.c() {
            public Map<String, String> getCommonParams() {
                return Collections.singletonMap("oversea", "0");
            }

            public String getSessionId() {
                return "s1";
            }
        });
        // Waits up to about 5 s (100 × 50 ms) for the first body.
        for (int i = 0; i < 100 && collected.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one body arrives at /collect, even though /down is listed first.
        assertEquals(1, collected.size());
        JSONObject batch = new JSONObject(collected.get(0));
        assertEquals("d1", batch.getJSONObject("header").getString("device_id"));
        assertEquals("0", batch.getJSONObject("header").getString("oversea"));
        JSONArray data = batch.getJSONArray("data");
        assertEquals("pay_result", data.getJSONObject(0).getString("service"));
        assertEquals(12, data.getJSONObject(0).getJSONObject("metric").getInt("cost"));

        // a log type the settings switch off is not recorded
        for (int i = 0; i < 100 && monitor.c("muted"); i++) {
            Thread.sleep(50);
        }
        assertFalse(monitor.c("muted"));
        monitor.a("muted", new JSONObject());
        monitor.a("kept", new JSONObject());
        for (int i = 0; i < 100 && collected.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, collected.size());
        JSONArray second = new JSONObject(collected.get(1)).getJSONArray("data");
        // Of the two calls, only kept arrives; muted was left out.
        assertEquals(1, second.length());
        assertEquals("kept", second.getJSONObject(0).getString("log_type"));
    }

    @Test
    public void flushBeforeInitSendsNothingUntilInit() throws Exception {
        final List<String> collected = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collectInto(server, collected);
        server.start();
        String aid = "3359";
        k monitor = SDKMonitorUtils.a(aid);
        SDKMonitorUtils.c(aid, Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort() + "/collect"));
        monitor.a("pay_result", new JSONObject().put("cost", 12), null, null);

        // Holds the flag passed to the flush callback; it starts true, so a false value has to
        // come from the callback.
        final boolean[] empty = {true};
        final CountDownLatch flushed = new CountDownLatch(1);
        // The callback may run on another thread, hence the latch with a 5 s limit.
        monitor.a(new k.a_2() {
            public void a(boolean isSuccess) {
                empty[0] = isSuccess;
                flushed.countDown();
            }
        });
        assertTrue(flushed.await(5, TimeUnit.SECONDS));
        // The flush reported false while no application had been given for this aid.
        assertFalse(empty[0]);
        assertTrue(collected.isEmpty());

        // Once the application is given with device_id d2, the pay_result queued earlier is sent.
        SDKMonitorUtils.a(RuntimeEnvironment.getApplication(), aid, new JSONObject().put("device_id", "d2"), null);
        for (int i = 0; i < 100 && collected.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, collected.size());
        assertEquals("d2", new JSONObject(collected.get(0)).getJSONObject("header").getString("device_id"));
    }

    /** The log server's /collect keeps each body it is sent. */
    private static void collectInto(HttpServer server, List<String> collected) {
        server.createContext("/collect", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                collected.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
    }
}
