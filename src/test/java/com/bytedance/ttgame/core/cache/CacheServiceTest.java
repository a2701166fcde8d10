package com.bytedance.ttgame.core.cache;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {
    @Test
    public void remoteSettingsAreFetchedCachedAndRead() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> exchange.getRequestURI().getPath().endsWith("/gsdk/settings")
                ? "{\"message\":\"success\",\"data\":{\"settings\":{\"gsdk_middleware\":{\"boot_manager_downgrade\":true}}}}"
                : "{}")) {
            ChannelConstants.GSDK_SERVER_URL = server.url();
            Application app = RuntimeEnvironment.getApplication();
            ModuleManager.INSTANCE.setAppContext(app);
            ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
            cache.init(app);
            CountDownLatch updated = new CountDownLatch(1);
            cache.addRemoteUpdateListener("gsdk_middleware", updated::countDown, false);

            cache.update();

            assertTrue(updated.await(10, TimeUnit.SECONDS));
            assertTrue(cache.optJsonObject("gsdk_middleware").optBoolean("boot_manager_downgrade", false));
            assertTrue(server.requests.stream()
                    .anyMatch(r -> String.valueOf(r.getRequestURI().getQuery()).contains("caller_name=gsdk")));
        }
    }
}
