/*
 * Runs the SDK's GET and JSON POST helpers against a local server whose reply depends on the path.
 * /broken answers status 500, and /refused answers 200 with code 5 and a message. Any other path
 * answers code 0 with data echoing the request URI. The handler keeps the last request body in a
 * volatile field for the POST check. Results are delivered through the main looper, so await idles
 * it while polling until the Outcome holds one.
 */
package com.eldanex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

/** The SDK's HTTP helpers against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    HttpServer server;
    String base;
    /**
     * Written on the server thread and read on the test thread, hence volatile.
     */
    volatile String lastBody;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Drains the whole request body, which is empty for a GET.
                in.transferTo(body);
                lastBody = body.toString("UTF-8");
            }
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/broken") ? 500 : 200;
            String reply = path.equals("/refused") ? "{\"code\":5,\"msg\":\"bad tenant\"}"
                    : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"path\":\"" + exchange.getRequestURI() + "\"}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Collects the outcome delivered on the main thread. */
    static class Outcome extends HttpCallBackImpl<WLHttpBase> {
        /**
         * Null until a callback fires; volatile because await polls it.
         */
        volatile String result;

        @Override
        public void onSuccess(WLHttpBase base) {
            // getData of the echoed JSON prints as a map, for example {path=/config?tenant=t1}.
            result = "ok " + base.getData();
        }

        @Override
        public void onFail(int code, String message) {
            result = "fail " + code + " " + message;
        }
    }

    static String await(Outcome outcome) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds. Returns null if no callback arrived in
        // that time.
        for (int i = 0; i < 250 && outcome.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.result;
    }

    @Test
    public void getAndPostJsonReachTheServer() throws Exception {
        Outcome get = new Outcome();
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .get(base + "/config", Collections.singletonMap("tenant", "t1"), get);
        assertEquals("ok {path=/config?tenant=t1}", await(get));

        Outcome post = new Outcome();
        HttpRequestFactory.getInstance().getShortTimeoutHttpRequest()
                .postJson(base + "/report", Collections.singletonMap("event", "install"), post);
        assertTrue(await(post), post.result.startsWith("ok"));
        // The POST body must be the map serialized as a JSON object.
        assertEquals("{\"event\":\"install\"}", lastBody);
    }

    @Test
    public void failuresReachOnFail() throws Exception {
        Outcome refused = new Outcome();
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().get(base + "/refused", refused);
        // A 200 reply with a nonzero code still goes to onFail, carrying the server's code and
        // msg.
        assertEquals("fail 5 bad tenant", await(refused));

        Outcome broken = new Outcome();
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().get(base + "/broken", broken);
        // A 500 status goes to onFail with the status as the code and a fixed message.
        assertEquals("fail 500 response no successFul", await(broken));
    }
}
