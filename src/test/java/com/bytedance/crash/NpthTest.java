/*
 * Starts a local HTTP server whose /crash path keeps each request body and points the Java crash
 * upload URL at it. A previous default handler, attach data and a Java crash callback are set up
 * before Npth.init. A crash handed to the default handler must then reach the callback, arrive as
 * one JSON report, and be passed on to the previous handler. With a filter that refuses crashes,
 * the callback is skipped but the previous handler still gets the crash.
 */
package com.bytedance.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NpthTest {
    /**
     * Captured when the test instance is created, before the test replaces the handler, so
     * tearDown can restore it.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private HttpServer server;

    @After
    public void tearDown() {
        // The default handler is JVM-wide and is replaced both by the test and by what init
        // installs, so it is put back here.
        Thread.setDefaultUncaughtExceptionHandler(original);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Common parameters for init; of these, only the device id is checked, in the report header.
     */
    private static ICommonParams params() {
        return new ICommonParams() {
            public Map<String, Object> getCommonParams() {
                return Collections.<String, Object>singletonMap("aid", "2292");
            }

            public String getDeviceId() {
                return "did-1";
            }

            public long getUserId() {
                return 7;
            }

            public String getSessionId() {
                return "s-1";
            }

            public List<String> getPatchInfo() {
                return null;
            }

            public Map<String, Integer> getPluginInfo() {
                return null;
            }
        };
    }

    @Test
    public void javaCrashReachesCallbackAndCollectorThenPreviousHandler() throws Exception {
        final List<String> uploads = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which getAddress reads back when the upload URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                uploads.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        final List<Throwable> previous = new CopyOnWriteArrayList<>();
        // Installed before init, so it is the handler the crash must reach after Npth's own
        // handling.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        final List<String> seen = new CopyOnWriteArrayList<>();
        Npth.addAttachUserData(type -> Collections.singletonMap("scene", "battle"), CrashType.ALL);
        // Each Java crash is recorded as type|data|thread name. The checks below expect data to
        // begin with the exception's toString and to include this test method's stack frame.
        Npth.registerCrashCallback((type, data, thread) -> seen.add(type + "|" + data + "|" + thread.getName()), CrashType.JAVA);
        Npth.getConfigManager().setJavaCrashUploadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/crash");
        Npth.init(RuntimeEnvironment.getApplication(), params(), true, false, false);

        RuntimeException crash = new IllegalStateException("boom");
        // Called directly on the current thread, so no thread dies; the counts are checked right
        // after, so callback, upload and hand-off all finish within this call.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("JAVA|java.lang.IllegalStateException: boom"));
        assertTrue(seen.get(0).contains("NpthTest.javaCrashReachesCallbackAndCollectorThenPreviousHandler"));
        assertEquals(1, uploads.size());
        JSONObject report = new JSONObject(uploads.get(0));
        assertEquals("java", report.getString("crash_type"));
        // custom carries the attach user data that was registered for all crash types.
        assertEquals("battle", report.getJSONObject("custom").getString("scene"));
        assertEquals("did-1", report.getJSONObject("header").getString("device_id"));
        assertSame(crash, previous.get(0));
        assertTrue(NpthCore.hasCrashed());

        // a filter that refuses the crash keeps it from the callbacks, not from the previous handler
        Npth.setCrashFilter(new ICrashFilter() {
            public boolean onJavaCrashFilter(Throwable throwable, Thread thread) {
                return false;
            }

            public boolean onNativeCrashFilter(String nativeStack, String threadName) {
                return false;
            }
        });
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("x"));
        assertEquals(1, seen.size());
        assertEquals(2, previous.size());
        // Cleared so the filter does not carry over into later tests.
        Npth.setCrashFilter(null);
    }
}
