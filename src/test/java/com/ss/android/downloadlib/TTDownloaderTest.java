/*
 * Exercises the ad download flow on one downloader instance: a status listener is bound to a model
 * id, action starts the download from a local server, and awaitFinished waits for the listener's
 * finish callback. Three actions run in order and share state. The first fetches the file. The
 * second repeats it and must be answered from the existing file without a new request. The third
 * uses a model with no name and a URL with no path. Because the finished list and the server's
 * request count carry over between steps, the steps cannot be reordered.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import com.bytedance.ttgame.core.LocalServer;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TTDownloaderTest {
    /**
     * finished holds each onDownloadFinished call in order, so index 0, 1 and 2 belong to the
     * three actions. completed holds the models passed to the downloader-wide completed listener.
     */
    private final List<DownloadInfo> finished = new ArrayList<>();
    private final List<DownloadModel> completed = new ArrayList<>();

    private final DownloadStatusChangeListener button = new DownloadStatusChangeListener() {
        @Override public void onDownloadStart(DownloadModel model) { }
        @Override public void onDownloadActive(DownloadInfo info, int percent) { }
        @Override public void onDownloadPaused(DownloadInfo info, int percent) { }
        @Override public void onDownloadFailed(DownloadInfo info) { }
        @Override public void onDownloadFinished(DownloadInfo info) { finished.add(info); }
    };

    @Test
    public void actionDownloadsFromTheServerAndAnExistingFileIsNotFetchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTDownloader downloader = TTDownloader.inst(app);
        downloader.addDownloadCompletedListener((model, info) -> completed.add(model));
        // The handler answers every request with the same body. try-with-resources closes the
        // server after all three actions.
        try (LocalServer server = new LocalServer(exchange -> "apk bytes")) {
            String url = server.url() + "game.apk";
            AdDownloadModel model = new AdDownloadModel().setId(7).setDownloadUrl(url).setName("game.apk");
            downloader.bind(app, 1, button, model);
            downloader.action(url, 7, 1);
            awaitFinished(1);
            File apk = new File(app.getFilesDir(), "game.apk");
            assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            // The target path is the model name under getFilesDir.
            assertEquals(apk.getAbsolutePath(), finished.get(0).getTargetFilePath());
            assertEquals(7, completed.get(0).getId());
            assertNotNull(downloader.getDownloadInfo(url));
            // After finishing, the URL still has download info but no longer counts as started.
            assertFalse(downloader.isStarted(url));

            // The same download again: the file is there, no request goes out, the button hears it finished.
            downloader.action(url, 7, 1);
            awaitFinished(2);
            // Still one request, from the first action, so the repeat was answered from the file
            // on disk.
            assertEquals(1, server.requests.size());
            // 9 is the byte length of "apk bytes", now reported as the total of the existing file.
            assertEquals(9, finished.get(1).getTotalBytes());
            assertTrue(apk.exists());

            // A model without a name whose url has no path downloads too.
            String bare = server.url();
            downloader.bind(app, 2, button, new AdDownloadModel().setId(8).setDownloadUrl(bare));
            downloader.action(bare, 8, 1);
            awaitFinished(3);
            // No target path is known in advance, so it is read back from the third finish
            // callback.
            assertEquals("apk bytes", new String(Files.readAllBytes(new File(finished.get(2).getTargetFilePath()).toPath()), StandardCharsets.UTF_8));
        }
    }

    private void awaitFinished(int count) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, draining the main looper each time. It then asserts
        // the exact count, so an extra finish callback also fails.
        for (int i = 0; i < 200 && finished.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(count, finished.size());
    }
}
