/*
 * Robolectric test that configures TTRetrofitFactory with a package name, version, a flag and an
 * env lane. It sends one GET through the TT log network client to a LocalServer that echoes the
 * query. It then checks the body and the headers the server saw: the caller's X-Trace, the lane in
 * X-TT-ENV and a User-Agent that starts with package/version.
 */
package com.bytedance.ttgame.core.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.INetService;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {
    @Test
    public void requestGoesThroughTheInterceptorsToTheServer() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> "pong " + exchange.getRequestURI().getQuery())) {
            Application app = RuntimeEnvironment.getApplication();
            ModuleManager.INSTANCE.setAppContext(app);
            // Going by the assertions, package and version become the User-Agent prefix and
            // boe_lane becomes X-TT-ENV; the true flag is passed as is.
            TTRetrofitFactory.init("com.example.game", "7", true, "boe_lane");

            String body = ModuleManager.INSTANCE.getService(INetService.class).newTTLogNetworkClient(app)
                    .get(server.url() + "ping?n=1", Collections.singletonMap("X-Trace", "t1"));

            assertEquals("pong n=1", body);
            assertEquals("t1", server.requests.get(0).getRequestHeaders().getFirst("X-Trace"));
            assertEquals("boe_lane", server.requests.get(0).getRequestHeaders().getFirst("X-TT-ENV"));
            // The trailing space in the prefix shows that more text follows package/version in the
            // User-Agent.
            assertEquals(true, server.requests.get(0).getRequestHeaders().getFirst("User-Agent").startsWith("com.example.game/7 "));
        }
    }
}
