/*
 * Checks that the image loader turns a network response into a bitmap and reports it only as
 * loaded. A real 2×2 PNG is encoded in memory and queued once on a MockWebServer. The loader
 * singleton is asked for that URL with a listener that records "loaded" or "failed". The test then
 * keeps running main-looper tasks until "loaded" appears or time runs out. The app context must be
 * set before the loader is used.
 */
package com.android.ttcjpaysdk.base.imageloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.ttcjpaysdk.base.AppContextHolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image loader fetches a picture that neither cache holds from the network and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aPictureFromTheNetworkIsReportedLoadedAndNeverFailed() throws Exception {
        // The loader is given no context directly, so the holder must hold the application before
        // the call.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A genuinely encoded image, so the response body can be decoded as a bitmap rather than
        // producing an empty or undecodable payload.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            server.start();
            // A thread-safe list, because the listener may run on a thread other than the one
            // polling the list below.
            List<String> calls = new CopyOnWriteArrayList<>();
            ImageLoader.Companion.getInstance().loadBitmapWithListener(server.url("/icon.png").toString(),
                    new ImageLoader.BitmapListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            calls.add("loaded");
                        }

                        @Override
                        public void onBitmapFailed(Bitmap bitmap) {
                            calls.add("failed");
                        }
                    });
            // At most 500 rounds of 10 ms, about five seconds; each round runs queued main-looper
            // tasks so a result posted to the main thread gets delivered, and the loop stops as
            // soon as "loaded" is recorded.
            for (int i = 0; i < 500 && !calls.contains("loaded"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Comparing with a one-element list proves three things at once: the load was
            // reported, it was reported exactly once, and "failed" was never added.
            assertEquals(Collections.singletonList("loaded"), calls);
        }
    }
}
