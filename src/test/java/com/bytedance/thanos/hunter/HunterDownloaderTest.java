/*
 * Serves a fixed string from a LocalServer and downloads it as package com.example.game version 7,
 * announcing the md5 computed from that string, then checks the returned path, file name and
 * bytes. The same package with a different announced md5 then yields null.
 */
package com.bytedance.thanos.hunter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.hunter.download.HunterDownloader;
import com.bytedance.ttgame.core.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * Downloading an upgrade package from its url (a server on 127.0.0.1) into the download folder,
 * where the package finds it again, and refusing a file whose md5 is not the one announced.
 */
@RunWith(RobolectricTestRunner.class)
public class HunterDownloaderTest {
    /**
     * Assigned inside the test because its handler needs the content; closed after each test.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void packageIsDownloadedAndCheckedAgainstItsMd5() throws Exception {
        String content = "upgrade package bytes";
        // Every request gets the content as its body, whatever path is asked.
        server = new LocalServer(exchange -> content);
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.application = app;
        AppEnvironment.context = app;
        HunterResponse.Package pkg = new HunterResponse.Package();
        pkg.packageName = "com.example.game";
        pkg.versionCode = 7;
        pkg.url = server.url() + "packages/full.apk";
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 lowercase
        // hex digits, so a digest that starts with zero bytes keeps its leading zeros.
        pkg.apkMd5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))));

        String path = new HunterDownloader().downloadPackage(app, null, false, pkg,
                Collections.emptyList(), 1, true);
        // downloadPackage returns the same path that the package computes for itself.
        assertEquals(pkg.getDownloadFilePath(app), path);
        // The file name is packageName, an underscore, versionCode, then ".apk".
        assertEquals("com.example.game_7.apk", new File(path).getName());
        assertArrayEquals(content.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(path).toPath()));

        // Any announced md5 other than the content's makes the same download get refused with
        // null.
        pkg.apkMd5 = "00000000000000000000000000000000";
        assertNull(new HunterDownloader().downloadPackage(app, null, false, pkg, Collections.emptyList(), 1, true));
    }
}
