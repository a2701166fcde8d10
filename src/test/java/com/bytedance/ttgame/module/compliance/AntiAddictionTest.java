/*
 * Tests the anti-addiction service against local servers. setUp registers a main-internal service,
 * fetches and inits the service, and sends status changes to the pushed list. tearDown stops the
 * service, restores the saved server URL and removes the test services. Pushed statuses and
 * statuses answered to explicit queries go to separate lists, so a test can tell a push from a
 * reply. Each test sets the server URL after setUp and before the first request.
 */
package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Anti-addiction status from a local server, through the service ModuleManager serves: the timer
 * report pushes a changed status to the listener, the latest status is answered from the last
 * report, and a failed query reports code -1.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    /**
     * Copy-on-write lists, because callbacks may add entries on other threads while await reads
     * the size.
     */
    private final List<AntiAddictionStatus> pushed = new CopyOnWriteArrayList<>();
    private final List<AntiAddictionStatus> answered = new CopyOnWriteArrayList<>();
    private String serverUrl;
    private IAntiAddictionService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Saved here so tearDown can restore the URL each test overwrites.
        serverUrl = ChannelConstants.GSDK_SERVER_URL;
        TestServices.put(IMainInternalService.class,
                TestServices.mainInternal(new SdkConfig(), RuntimeEnvironment.getApplication()));
        service = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
        service.init();
        service.setStatusChangedListener(pushed::add);
        // Only created, not resumed; the activity is passed to the query calls.
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        // Stops any timer a test started, so it cannot report into the next test.
        service.stop();
        ChannelConstants.GSDK_SERVER_URL = serverUrl;
        TestServices.remove(IMainInternalService.class);
        // The retrofit service keeps the server url it was created with; the next test gets a
        // fresh one.
        TestServices.remove(IRetrofitService.class);
    }

    /**
     * Returns without asserting when it times out after about 5 s (500 × 10 ms). Callers check the
     * size themselves.
     */
    private static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reportedStatusReachesTheGameAndIsKept() throws Exception {
        // Every request gets operation 4 with its message and rule message.
        try (LocalServer server = new LocalServer(exchange -> "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"operation\":4,\"message\":\"Play time is over for today\",\"rule_message\":\"rules\",\"time_node\":0}}")) {
            ChannelConstants.GSDK_SERVER_URL = server.url();
            service.start(0L);
            assertTrue(service.isActive());
            await(pushed, 1);
            // Exactly one push after the wait.
            assertEquals(1, pushed.size());
            assertEquals(4, pushed.get(0).getCode());
            assertEquals("Play time is over for today", pushed.get(0).getMessage());
            assertEquals("rules", pushed.get(0).getRuleMessage());
            // The timer report goes to update_time, and it is the first request this server saw.
            assertEquals("/gsdk/anti-addiction/update_time", server.requests.get(0).getRequestURI().getPath());

            // The latest status is the one reported; no new request is made.
            service.getLatestStatus(activity, answered::add);
            // Checked without waiting, so the reply comes from the kept status during the call
            // itself.
            assertEquals(1, answered.size());
            assertEquals(4, answered.get(0).getCode());
            // Still one request, so answering the query made no network call.
            assertEquals(1, server.requests.size());

            service.stop();
            assertFalse(service.isActive());
        }
    }

    @Test
    public void failedQueryReportsMinusOne() throws Exception {
        // Not JSON and served with status 500, so the query fails.
        try (LocalServer server = new LocalServer(exchange -> "down")) {
            server.status = 500;
            ChannelConstants.GSDK_SERVER_URL = server.url();
            service.getServiceStatus(activity, answered::add);
            await(answered, 1);
            assertEquals(1, answered.size());
            // A failed query is answered with code -1.
            assertEquals(-1, answered.get(0).getCode());
            // An explicit query is answered to its caller, not pushed.
            assertTrue(pushed.isEmpty());
        }
    }
}
