/*
 * Checks services that ModuleManager serves: server pinging against real sockets, the server-list
 * agent against a local SDK server, and an experiment's default. For pings, one listening port and
 * one closed port must give a timed result for the first server and an error with time -1 for the
 * second. Every run, even an empty one, must end with an update whose finish flag is set. The list
 * tests point GSDK_SERVER_URL at a local server, restore it afterwards, and read the agent's
 * success flag and text.
 */
package com.bytedance.ttgame.module.gameinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;

import android.os.Looper;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.rocketcn.RocketCNServerListAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The sub-module services of the SDK start, as ModuleManager serves them; the server list comes from the SDK server. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoServiceTest {

    /**
     * Builds a ServerInfo whose parts that matter here are the id, the name s<id> and the ping
     * address. The other arguments are empty, zero or false.
     */
    private static ServerInfo server(int id, String pingAddr) {
        return new ServerInfo(id, "s" + id, 0, "", pingAddr, Collections.emptyList(), 0, id, false, 0, "",
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), 0L,
                Collections.emptyMap(), 0);
    }

    @Test
    public void pingsEachServerAndMarksTheLastUpdateFinished() throws Exception {
        IGameInfoService service = ModuleManager.INSTANCE.getService(IGameInfoService.class);
        // Binding to port 0 gets a free port, and closing the socket at once leaves a port nothing
        // listens on, so the ping to it fails.
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        // Synchronized because updates may arrive from other threads. The latch opens on the
        // update whose finish flag is set.
        List<Object[]> updates = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // This socket stays bound until after the await, so the first server's address accepts
        // connections for the whole ping.
        try (ServerSocket open = new ServerSocket(0)) {
            // 2000 is the timeout handed to the service. The asserts expect the updates to arrive
            // in list order.
            service.pingServerList(Arrays.asList(server(1, "127.0.0.1:" + open.getLocalPort()),
                    server(2, "127.0.0.1:" + closedPort)), (info, error, finish) -> {
                updates.add(new Object[]{info, error, finish});
                if (finish) {
                    done.countDown();
                }
            }, 2000);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        // Two updates for two servers. The first has a non-negative time, no error and finish
        // false. The second, for the closed port, has time -1 and an error.
        assertEquals(2, updates.size());
        assertTrue(((ServerInfo) updates.get(0)[0]).getTime() >= 0);
        assertNull(updates.get(0)[1]);
        assertEquals(false, updates.get(0)[2]);
        assertEquals(-1, ((ServerInfo) updates.get(1)[0]).getTime());
        assertNotNull(updates.get(1)[1]);
    }

    @Test
    public void emptyServerListStillGetsTheFinishingUpdate() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        ModuleManager.INSTANCE.getService(IGameInfoService.class).pingServerList(Collections.emptyList(),
                (info, error, finish) -> {
                    if (finish) {
                        done.countDown();
                    }
                }, 2000);
        // Even with nothing to ping the finishing update must arrive; otherwise the await gives up
        // after five seconds and the test fails.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Asks the server-list agent for the list with the local server answering `answer`; gives the listener's result. */
    private static Object[] serverListThroughAgent(int status, String answer) throws Exception {
        // Saved first and restored in finally, so a failed assert cannot leave later tests pointed
        // at a closed server.
        String serverUrl = ChannelConstants.GSDK_SERVER_URL;
        try (LocalServer server = new LocalServer(exchange -> answer)) {
            // status sets the HTTP code the local server answers with, which lets a test return
            // 500.
            server.status = status;
            ChannelConstants.GSDK_SERVER_URL = server.url();
            Object[] result = new Object[2];
            new RocketCNServerListAgent().getServerList("1.0", (success, text) -> {
                result[0] = success;
                result[1] = text;
            });
            // Up to 500 rounds of 10 ms, about five seconds. The main looper is idled each round
            // in case the listener runs there.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The version passed to getServerList goes out as the game_version query parameter.
            assertTrue(server.requests.get(0).getRequestURI().toString()
                    .startsWith("/gsdk/gameinfo/server_list?game_version=1.0"));
            return result;
        } finally {
            ChannelConstants.GSDK_SERVER_URL = serverUrl;
        }
    }

    @Test
    public void serverListFromTheSdkServerReachesTheAgentsListener() throws Exception {
        Object[] result = serverListThroughAgent(200, "{\"code\":0,\"message\":\"success\",\"data\":{\"zone_list\":["
                + "{\"zone_id\":2000,\"zone_name\":\"online\",\"server_list\":[{\"server_id\":8,\"server_name\":\"s8\","
                + "\"op_status\":1}]}]}}");
        assertEquals(true, result[0]);
        // The listener's text is the zone list as a JSON array. server_id comes back as the string
        // 8, even though the server sent a number.
        JSONObject server = new JSONArray((String) result[1]).getJSONObject(0).getJSONArray("server_list").getJSONObject(0);
        assertEquals("8", server.get("server_id"));
        assertEquals("s8", server.getString("server_name"));
    }

    @Test
    public void emptyListAndServerErrorsFailWithTheSdksErrors() throws Exception {
        // An empty zone list fails with its own code, -130003. That is distinct from a non-zero
        // server code (-130002) and from an HTTP 500 (-130006).
        Object[] empty = serverListThroughAgent(200, "{\"code\":0,\"message\":\"success\",\"data\":{\"zone_list\":[]}}");
        assertEquals(false, empty[0]);
        assertEquals(-130003, new JSONObject((String) empty[1]).getInt("code"));

        // Only the code is checked for the refused case, not the success flag.
        Object[] refused = serverListThroughAgent(200, "{\"code\":-1002,\"message\":\"bad token\"}");
        assertEquals(-130002, new JSONObject((String) refused[1]).getInt("code"));

        Object[] broken = serverListThroughAgent(500, "down");
        assertEquals(false, broken[0]);
        assertEquals(-130006, new JSONObject((String) broken[1]).getInt("code"));
    }

    @Test
    public void experimentReadsItsRegisteredDefault() {
        IABTestService abTest = ModuleManager.INSTANCE.getService(IABTestService.class);
        // The default given at registration is what getExperimentValue returns for that key; an
        // unregistered key gives null.
        abTest.registerExperiment("gameinfo_test_key", "owner", "desc", "on");
        assertEquals("on", abTest.getExperimentValue("gameinfo_test_key"));
        assertNull(abTest.getExperimentValue("gameinfo_unknown_key"));
    }
}
