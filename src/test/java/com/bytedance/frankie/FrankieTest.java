/*
 * Serves a patch listing and two patch files from a local HTTP server. Frankie is set up with a
 * config whose request method posts over HttpURLConnection and with a listener that records one
 * result per patch. forceLoadRemote then fetches the listing and both files. The good patch has to
 * install, and the one whose dex does not match its signed MD5 has to be refused. After that,
 * TextUtils.isEmpty("  ") must give the opposite of its result before the run.
 */
package com.bytedance.frankie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.frankie.decrypt.XorDecryptor;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.so.SoPatchInfo;
import com.bytedance.frankie.utils.FileUtils3;
import com.bytedance.remote.zipdiff.TextUtils;
import com.meituan.robust.Patch;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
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
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrankieTest {
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        // TextUtils.changeQuickRedirect is static and the last assertion shows the patch changing
        // TextUtils.isEmpty, so it is reset to null here, and the server is stopped if one was
        // created.
        TextUtils.changeQuickRedirect = null;
        if (server != null) {
            server.stop(0);
        }
    }

    /** A stored patch file: a zip of classes.dex and its signed MD5, obfuscated as patches are stored. */
    private static byte[] patchFile(byte[] dex, String signedMd5) throws Exception {
        // The signature entry holds the MD5 hex text, transformed in place over its full length by
        // XorDecryptor.decrypt.
        byte[] sign = signedMd5.getBytes(StandardCharsets.UTF_8);
        new XorDecryptor().decrypt(sign, sign.length);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("sign.RSA"));
            zip.write(sign);
            zip.closeEntry();
        }
        // The finished zip goes through the same transform in place, so the served bytes are the
        // transformed zip, and the listing's md5 is taken over those bytes.
        byte[] stored = bytes.toByteArray();
        new XorDecryptor().decrypt(stored, stored.length);
        return stored;
    }

    private static String md5(byte[] data) throws Exception {
        return FileUtils3.bytesToHex(MessageDigest.getInstance("MD5").digest(data));
    }

    /**
     * One listing entry: the download URL under /patch/, the MD5 of the served file, version 1 and
     * a patch name. For example, gamefix gives config_robust_gamefix_1, the key its result is
     * checked under.
     */
    private static JSONObject entry(String base, String name, byte[] file) throws Exception {
        return new JSONObject()
                .put("url", base + "/patch/" + name)
                .put("md5", md5(file))
                .put("versioncode", 1)
                .put("patch_name", "config_robust_" + name + "_1");
    }

    @Test
    public void patchFromLocalServerIsVerifiedAndInstalledAndBadOneRefused() throws Exception {
        byte[] dex = "dex code of the fix".getBytes(StandardCharsets.UTF_8);
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        files.put("gamefix", patchFile(dex, md5(dex)));
        // badfix signs the good dex's MD5 but carries different dex bytes. Its listing md5 is
        // taken over its own served file, so the download check matches. The only difference from
        // gamefix is that the inner signature does not fit classes.dex.
        files.put("badfix", patchFile("tampered dex".getBytes(StandardCharsets.UTF_8), md5(dex)));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer.create has already bound the port, so the address is known before start and
        // can go into the listing.
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final byte[] list = new JSONObject().put("data", new JSONObject().put("patch", new JSONArray()
                .put(entry(base, "gamefix", files.get("gamefix")))
                .put(entry(base, "badfix", files.get("badfix"))))).toString().getBytes(StandardCharsets.UTF_8);
        // Drains the posted body, then answers with the same listing whatever was sent.
        server.createContext("/config", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, list.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(list);
            }
        });
        server.createContext("/patch/", exchange -> {
            // The file name is the path after /patch/, so /patch/gamefix serves
            // files.get("gamefix").
            byte[] body = files.get(exchange.getRequestURI().getPath().substring("/patch/".length()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        final Application app = RuntimeEnvironment.getApplication();
        final Map<String, Boolean> results = new ConcurrentHashMap<>();
        // Counted down once by each onPatchResult, one for each of the two listing entries.
        final CountDownLatch done = new CountDownLatch(2);
        Frankie frankie = Frankie.getInstance();
        assertTrue(frankie.init(new IFrankieConfig() {
            // Posts body with the given content type and returns the whole response as UTF-8 text.
            public String executePatchRequest(int maxBytes, String url, byte[] body, String contentType) throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }

            public long getAppId() {
                return 1;
            }

            public Application getApplication() {
                return app;
            }

            public String getChannel() {
                return "test";
            }

            public String getDeviceId() {
                return "d1";
            }

            public String getPatchDirName() {
                return "frankie_test";
            }

            public boolean isMainProcess() {
                return true;
            }
        }, new FrankieListener() {
            public void onPatchResult(boolean success, Patch patch, String message) {
                // The result is stored before the countdown, so the map holds both entries once
                // await returns.
                results.put(patch.getName(), success);
                done.countDown();
            }

            public void exceptionLog(String str) {
            }

            public void onPatchDownloadResult(int i, Patch patch) {
            }

            public void onPatchInfoResponse(String str) {
            }

            public void onPatchInvalidate(PatchFetchInfo patchFetchInfo) {
            }

            public void onPatchSoAutoLoadAfterInstall(boolean z, String str, List<String> list, String str2) {
            }

            public void onPatchSoInstall(boolean z, Patch patch, SoPatchInfo soPatchInfo, String str) {
            }

            public void onPatchSoLoad(String str) {
            }
        }));
        frankie.setConfigUrl(base + "/config");
        // Gives the patch manager the class loader that loaded this test, and with it TextUtils.
        frankie.getPatchManager().setClassLoader(getClass().getClassLoader());
        // Before any patch, a two-space string is not empty; the check after the run expects the
        // opposite.
        assertFalse(TextUtils.isEmpty("  "));

        // The fetch and install finish off this call; results come only through the listener,
        // which is waited on below for up to 20 s.
        frankie.forceLoadRemote(null);

        assertTrue("patch results: " + results, done.await(20, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, results.get("config_robust_gamefix_1"));
        assertEquals(Boolean.FALSE, results.get("config_robust_badfix_1"));
        // the installed patch now runs in place of the patched method
        assertTrue(TextUtils.isEmpty("  "));
    }
}
