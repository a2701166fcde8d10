/*
 * Runs an upload through the crash agent against a local server that records the request body and
 * always answers code 0. It then checks the request path, the form fields and the file content. It
 * also checks that a missing file fails without sending any request. The upload helper turns the
 * agent's callback into a returned string by polling.
 */
package com.bytedance.ttgame.module.fileupload.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.rocketcn.RocketCNCrashAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;

/** A file the game uploads through the crash agent reaches the SDK server (a local one) with its form data. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadServiceTest {
    /**
     * Written on the server's thread and read on the test thread, hence volatile. Only the last
     * request body is kept.
     */
    private volatile String posted;

    @Test
    public void aFileArrivesWithItsFormDataAndAMissingFileFails() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> {
            // The \A delimiter makes next() return the whole body as one token.
            posted = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            return "{\"code\":0,\"message\":\"success\"}";
        })) {
            Application app = SdkTestSetup.initWithAccountServer(server.url());
            // Set after init so that the upload, which goes to GSDK_SERVER_URL, also reaches the
            // local server.
            ChannelConstants.GSDK_SERVER_URL = server.url();
            File file = new File(app.getFilesDir(), "game.log");
            Files.write(file.toPath(), "log body 7".getBytes(StandardCharsets.UTF_8));
            RocketCNCrashAgent agent = new RocketCNCrashAgent();

            assertEquals("0", upload(agent, file.getAbsolutePath()));
            assertTrue(server.requests.get(0).getRequestURI().getPath().endsWith("gsdk/fileupload/upload"));
            // The extra JSON {"player":"p1"} becomes its own form field, and the scene argument
            // custom becomes another. Each value follows the blank CRLF line that ends its part
            // headers.
            assertTrue(posted, posted.matches("(?s).*name=\"player\".*\r\n\r\np1\r\n.*"));
            assertTrue(posted, posted.matches("(?s).*name=\"scene\".*\r\n\r\ncustom\r\n.*"));
            assertTrue(posted, posted.contains("log body 7"));

            // A path with no file gives -2, and the request count stays at one, so the agent
            // rejects it before any network call.
            assertEquals("-2", upload(agent, new File(app.getFilesDir(), "none.log").getAbsolutePath()));
            assertEquals(1, server.requests.size());
        }
    }

    private static String upload(RocketCNCrashAgent agent, String path) throws InterruptedException {
        String[] result = new String[1];
        agent.uploadFileAtPath("log", "custom", "{\"player\":\"p1\"}", path, r -> result[0] = r);
        // Polls up to 200 times at 50 ms, about ten seconds in all. Each round runs main-looper
        // work and also sleeps real time, since the request runs on another thread. A null result
        // means no callback came.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return result[0];
    }
}
