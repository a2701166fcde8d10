package com.bytedance.ttgame.module.gameinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;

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

/** The sub-module services of the SDK start, as ModuleManager serves them. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoServiceTest {

    private static ServerInfo server(int id, String pingAddr) {
        return new ServerInfo(id, "s" + id, 0, "", pingAddr, Collections.emptyList(), 0, id, false, 0, "",
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), 0L,
                Collections.emptyMap(), 0);
    }

    @Test
    public void pingsEachServerAndMarksTheLastUpdateFinished() throws Exception {
        IGameInfoService service = ModuleManager.INSTANCE.getService(IGameInfoService.class);
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        List<Object[]> updates = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        try (ServerSocket open = new ServerSocket(0)) {
            service.pingServerList(Arrays.asList(server(1, "127.0.0.1:" + open.getLocalPort()),
                    server(2, "127.0.0.1:" + closedPort)), (info, error, finish) -> {
                updates.add(new Object[]{info, error, finish});
                if (finish) {
                    done.countDown();
                }
            }, 2000);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        assertEquals(2, updates.size());
        assertTrue(((ServerInfo) updates.get(0)[0]).getTime() >= 0);
        assertNull(updates.get(0)[1]);
        assertEquals(false, updates.get(0)[2]);
        assertEquals(-1, ((ServerInfo) updates.get(1)[0]).getTime());
        assertNotNull(updates.get(1)[1]);
    }

    @Test
    public void serverListFailsWithoutTheGameServer() {
        GSDKError[] failed = new GSDKError[1];
        ModuleManager.INSTANCE.getService(IGameInfoService.class).getServerList("ch",
                new IGameInfoService.GetGameInfoCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        failed[0] = error;
                    }
                });
        assertNotNull(failed[0]);
    }

    @Test
    public void experimentReadsItsRegisteredDefault() {
        IABTestService abTest = ModuleManager.INSTANCE.getService(IABTestService.class);
        abTest.registerExperiment("gameinfo_test_key", "owner", "desc", "on");
        assertEquals("on", abTest.getExperimentValue("gameinfo_test_key"));
        assertNull(abTest.getExperimentValue("gameinfo_unknown_key"));
    }
}
