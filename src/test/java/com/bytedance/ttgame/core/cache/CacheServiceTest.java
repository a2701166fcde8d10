/*
 * Robolectric test of ICacheService against a LocalServer that answers settings requests. Queries
 * with caller_name=gsdk get the JSON held in `settings`, and all others get an empty object. A
 * first update must fill the cache and notify the gsdk_middleware listener; a later update must
 * replace values and drop keys no longer sent; a failed fetch must keep the cached values. The
 * cache fetches off the test thread, so the test polls with waitFor instead of asserting at once.
 */
package com.bytedance.ttgame.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {
    /**
     * The settings text the server sends for the SDK, swapped between updates. retry_times is sent
     * as a string and read back through optInt.
     */
    private final AtomicReference<String> settings = new AtomicReference<>(
            "{\"gsdk_middleware\":{\"boot_manager_downgrade\":true},\"retry_times\":\"3\"}");

    @Test
    public void remoteSettingsAreCachedReadAndKeptOrDroppedOnLaterFetches() throws Exception {
        // The SDK's settings (caller_name=gsdk) come from `settings`; the app has none.
        try (LocalServer server = new LocalServer(exchange -> "{\"message\":\"success\",\"data\":{\"settings\":"
                + (String.valueOf(exchange.getRequestURI().getQuery()).contains("caller_name=gsdk") ? settings.get() : "{}") + "}}")) {
            // Points the SDK's server base at this server before init and update run.
            ChannelConstants.GSDK_SERVER_URL = server.url();
            Application app = RuntimeEnvironment.getApplication();
            ModuleManager.INSTANCE.setAppContext(app);
            ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
            cache.init(app);
            CountDownLatch updated = new CountDownLatch(1);
            // The latch is released by the listener for gsdk_middleware; the final false is passed
            // as is.
            cache.addRemoteUpdateListener("gsdk_middleware", updated::countDown, false);

            cache.update();

            assertTrue(updated.await(10, TimeUnit.SECONDS));
            waitFor(() -> cache.optJsonObject("gsdk_middleware").optBoolean("boot_manager_downgrade", false));
            waitFor(() -> cache.optInt("retry_times", 0) == 3);

            // A setting the server no longer sends is dropped from the cache (once the first fetch,
            // SDK and app settings both, is over).
            waitFor(() -> server.requests.size() >= 2);
            // A short pause so work left from the first fetch ends before `settings` changes,
            // since the wait above only shows that the requests arrived.
            Thread.sleep(300);
            settings.set("{\"retry_times\":\"5\"}");
            cache.update();
            waitFor(() -> cache.optInt("retry_times", 0) == 5);
            // Going by this check, the dropped key reads back as an object of length 0, not as
            // null.
            waitFor(() -> cache.optJsonObject("gsdk_middleware").length() == 0);

            // A failed fetch leaves the cached settings as they were.
            server.status = 500;
            int sent = server.requests.size();
            cache.update();
            // Two new requests, one for each caller as in the first fetch, both answered with 500.
            waitFor(() -> server.requests.size() >= sent + 2);
            // A pause so the failed responses are handled before the value is read; 5 is the value
            // from the second fetch.
            Thread.sleep(200);
            assertEquals(5, cache.optInt("retry_times", 0));
        }
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, then asserts once more, so a timeout
     * fails with the condition still false.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
