/*
 * Drives the download agent end to end against an in-process HTTP server that serves one fixed
 * body at one path on a loopback port. setUp starts the server, initialises the agent on the
 * Robolectric application and installs a global listener whose onComplete pushes each result into
 * a bounded queue. Each test builds a batch from a JSON file list, resumes it by id and then
 * blocks on that queue. The cases are a saved file, a checksum mismatch and a list that is not
 * JSON.
 */
package com.lannorio.rocketcn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lannorio.downloader.DownloaderAgent;
import com.lannorio.downloader.GlobalDownloaderListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Batch downloads through the downloader agent, from a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderAgentTest {
    private static final byte[] BODY = "patch-0001".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private RocketCNDownloaderAgent agent;
    /**
     * Each entry is taskId, ok flag and info JSON, in that order. Capacity 4 is more than the one
     * completion each test waits for.
     */
    private final BlockingQueue<Object[]> completions = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so url() reads the bound port back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/a.bin", exchange -> {
            // The declared length equals BODY.length, which is the value the success test expects
            // to find in curBytes.
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        agent = new RocketCNDownloaderAgent();
        agent.onApplicationCreate(app);
        agent.init("1", "cn", "");
        // The listener is global and set before any task exists, so no completion can arrive
        // unheard.
        DownloaderAgent.setGlobalCallback(new GlobalDownloaderListener() {
            @Override public void onStart(int taskId, String info) { }
            @Override public void onProgress(int taskId, String info) { }
            @Override public void onPause(int taskId, String info) { }
            @Override public void onCancel(int taskId, String info) { }
            @Override public void onComplete(int taskId, boolean ok, String info) {
                completions.add(new Object[] {taskId, ok, info});
            }
        });
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/a.bin";
    }

    @Test
    public void batchDownloadSavesTheFileAndReportsSuccess() throws Exception {
        // In JSON the path is dl\\a.bin, so the agent receives dl\a.bin; the assertion below reads
        // dl/a.bin under getFilesDir, so the backslash is expected to become a directory
        // separator.
        int id = agent.createBatchDownload("[{\"url\":\"" + url() + "\",\"path\":\"dl\\\\a.bin\"}]", false, false);
        assertTrue(id > 0);
        agent.resumeDownload(id);

        // poll returns null after 10 seconds, so a task that never completes fails with a
        // NullPointerException at done[0] instead of hanging.
        Object[] done = completions.poll(10, TimeUnit.SECONDS);
        assertEquals(id, done[0]);
        assertTrue((Boolean) done[1]);
        JSONObject info = new JSONObject((String) done[2]);
        assertEquals(1, info.getInt("downloadedFilesCount"));
        assertEquals(BODY.length, info.getLong("curBytes"));
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/a.bin");
        assertArrayEquals(BODY, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void wrongMd5FailsTheTaskAndDropsTheFile() throws Exception {
        // A two-character md5 can never equal a full hex digest of the body, so this task must
        // fail its check.
        int id = agent.createBatchDownload("[{\"url\":\"" + url() + "\",\"path\":\"dl/b.bin\",\"md5\":\"00\"}]", false, false);
        agent.resumeDownload(id);

        Object[] done = completions.poll(10, TimeUnit.SECONDS);
        assertFalse((Boolean) done[1]);
        // The file that failed its check must be gone, not left partly or fully on disk.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/b.bin").exists());
    }

    @Test
    public void unreadableListCreatesNoTask() {
        // -1 is the id for a list that cannot be parsed; nothing is resumed and no completion is
        // awaited.
        assertEquals(-1, agent.createBatchDownload("not json", false, false));
    }
}
