/*
 * Drives a full resource-package update against a local JDK HttpServer. The server answers the
 * check request with one package for access key ak, channel web, version 2, and serves the
 * one-entry zip built in setUp. The first two tests run update(), which starts a check and polls
 * until the listener records finish. They then inspect the recorded callback order, the unpacked
 * files under the resource root and the check bodies the server captured. The third test skips the
 * server and runs the UpdateChecker interceptor alone, through a one-node pipeline with a proxied
 * network client, while the test holds the channel's update lock.
 */
package com.bytedance.geckox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.bytedance.geckox.interceptors.UpdateChecker;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.NetResponse;
import com.bytedance.geckox.net.NetworkClient;
import com.bytedance.geckox.utils.FileLock;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.InterceptorNode;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.PipelineFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GeckoUpdateTest {
    /**
     * Bound to port 0 so the system picks a free port; host() reads the port back from it, so it
     * is only usable after start.
     */
    private HttpServer server;
    /**
     * zip is the body served at /pkg.zip; md5 is the checksum the check response announces, read
     * anew on every request so a test may overwrite it before update().
     */
    private byte[] zip;
    private String md5;
    /**
     * Raw bodies of the check requests in arrival order, added from the server's handler.
     */
    private final List<String> checks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<p>v2</p>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        zip = bytes.toByteArray();
        File tmp = File.createTempFile("pkg", ".zip");
        Files.write(tmp.toPath(), zip);
        // Computed with the library's own FileUtils.md5 over exactly the bytes that will be
        // served.
        md5 = FileUtils.md5(tmp);
        tmp.delete();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records each check body, then answers with the package list.
        server.createContext("/gecko/server/v3/package", exchange -> {
            checks.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            send(exchange, checkResponse().getBytes(StandardCharsets.UTF_8));
        });
        // Serves the zip at the URL the check response lists.
        server.createContext("/pkg.zip", exchange -> send(exchange, zip));
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String checkResponse() {
        // Built per request rather than in setUp because it embeds host()'s port and the current
        // md5 field; length is the zip's byte count and url_list points back to this server.
        return "{\"status\":0,\"data\":{\"packages\":[{\"access_key\":\"ak\",\"channel\":\"web\",\"version\":2,"
                + "\"package_type\":0,\"content\":{\"package\":{\"id\":7,\"url_list\":[\"" + host() + "/pkg.zip\"],"
                + "\"md5\":\"" + md5 + "\",\"length\":" + zip.length + "}}}]}}";
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        // A positive length fixes the body size up front, so exactly body.length bytes must
        // follow.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops when read returns 0 or -1, and read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs one check like the game SDK's gecko manager and waits for its end. */
    private List<String> update(File root) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GeckoConfig config = new f.a_2(context).b(new String[]{"ak"}).a(1L).b("did-1").c(host())
                .a("1.0.0").a(new String[]{"ak"}).a(root).a(false).c(true).d(false).a();
        // Synchronized because the listener may be called from other threads while the polling
        // loop reads the list on the test thread.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        DownloadProgressListener listener = new com.bytedance.geckox.listener.a_2() {
            @Override
            public void onDownloadSuccess(UpdatePackage p) { events.add("download " + p.getChannel()); }
            @Override
            public void onActivateSuccess(UpdatePackage p) { events.add("activate " + p.getChannel()); }
            @Override
            public void onUpdateSuccess(String channel, long version) { events.add("success " + channel + " " + version); }
            @Override
            public void onUpdateFailed(String channel, Throwable e) { events.add("failed " + channel); }
            @Override
            public void onUpdateFinish() { events.add("finish"); }
        };
        // The target map asks for channel web of access key ak only.
        d.a(config).a("default", null,
                Collections.singletonMap("ak", Collections.singletonList(new CheckRequestBodyModel.TargetChannel("web"))),
                new com.bytedance.geckox.listener.d(listener));
        // Waits at most 200 × 25 ms = 5 s; each turn idles the Robolectric main looper so
        // callbacks posted there run. If finish never comes, the events seen so far are returned
        // and the asserts fail on them.
        for (int i = 0; i < 200 && !events.contains("finish"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return events;
    }

    @Test
    public void checksDownloadsVerifiesAndUnpacks() throws Exception {
        File root = Files.createTempDirectory("gecko").toFile();
        List<String> events = update(root);

        // Expected order: download, activate, success with the announced version 2, then finish,
        // with no failed event.
        assertEquals(List.of("download web", "activate web", "success web 2", "finish"), events);
        // The package unpacks under root/accessKey/channel/version, here ak/web/2.
        File page = new File(root, "ak/web/2/index.html");
        assertEquals("<p>v2</p>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        // The first check body reports, under local.ak.web.l_v, the version held before the
        // update: 0 for an empty root.
        JSONObject local = new JSONObject(checks.get(0)).getJSONObject("local");
        assertEquals(0, local.getJSONObject("ak").getJSONObject("web").getLong("l_v"));
    }

    @Test
    public void badChecksumIsNotInstalled() throws Exception {
        // checkResponse reads this field on every request, so from now on the server announces
        // this value in place of the checksum computed in setUp.
        md5 = "00000000000000000000000000000000";
        File root = Files.createTempDirectory("gecko").toFile();
        List<String> events = update(root);

        // The update must report a failure for web and leave no version directory behind.
        assertTrue(events.contains("failed web"));
        assertFalse(new File(root, "ak/web/2").exists());
    }

    @Test
    public void aLoopCheckLeavesAChannelWhoseUpdateLockIsHeldElsewhere() throws Exception {
        File root = Files.createTempDirectory("gecko").toFile();
        // Takes the channel's update lock before the checker runs and keeps it until proceed has
        // returned.
        FileLock held = FileLock.tryLock(new File(root, "ak/web/update.lock").getPath());
        // The proxy ignores which method is called and answers every NetworkClient call with the
        // same 200 response listing ak/web at version 2, so no real request is made.
        NetworkClient net = (NetworkClient) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NetworkClient.class}, (proxy, method, args) -> new NetResponse(null,
                        "{\"status\":0,\"data\":{\"packages\":[{\"access_key\":\"ak\",\"channel\":\"web\",\"version\":2}]}}", 200, "OK"));
        GeckoConfig config = new GeckoConfig.Builder(RuntimeEnvironment.getApplication()).host("gecko.test")
                .accessKeys("ak").resRootDir(root).netWork(net).build();
        List<InterceptorNode> nodes = new ArrayList<>();
        // The checker's args are the config, a map from access key to root directory, an empty map
        // and three nulls.
        nodes.add(InterceptorNode.Builder.create().interceptor(UpdateChecker.class)
                .args(config, Map.of("ak", root.getPath()), Collections.emptyMap(), null, null, null).build());
        PipelineContext<Object> pipeline = PipelineFactory.create(nodes, null);
        pipeline.setPipelineData("req_type", 3);

        // The input lists channel web of ak with local version 1; the return value is what the
        // checker passes on.
        Object passedOn = pipeline.proceed(Map.of("ak", List.of(new Pair<>("web", 1L))));

        // Released only after proceed, so the checker ran the whole time with the lock held.
        held.release();
        // The locked channel is left out, so nothing is passed on.
        assertEquals(Collections.emptyList(), passedOn);
    }
}
