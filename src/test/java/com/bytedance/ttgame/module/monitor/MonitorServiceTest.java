/*
 * Replaces the main internal service with a proxy that records the arguments of every monitorEvent
 * call. It then drives the monitor service's launch trace: a span inside one trace, a second
 * endTrace that must add nothing, and a trace longer than the maximum passed to endTrace, which
 * must not be reported. The proxy is removed after each test.
 */
package com.bytedance.ttgame.module.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The launch trace as the start drives it: spans inside the trace, one event, the maximum duration. */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    /**
     * One entry per monitorEvent call, holding its arguments in call order: the event name first,
     * then the JSON objects the assertions read by index.
     */
    private final List<Object[]> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServices.put(IMainInternalService.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMainInternalService.class}, (proxy, method, args) -> {
                    if ("monitorEvent".equals(method.getName())) {
                        events.add(args);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        TestServices.remove(IMainInternalService.class);
    }

    @Test
    public void traceReportsItsDurationAndSpansOnceAndDropsOneOverTheMaximum() throws Exception {
        IMonitorService monitor = ModuleManager.INSTANCE.getService(IMonitorService.class);
        monitor.startTrace();
        monitor.startSpan("sdk", "init");
        // SystemClock.sleep advances the test clock, so both the span and the trace last at least
        // 30 ms.
        SystemClock.sleep(30);
        monitor.endSpan("sdk", "init");
        monitor.endTrace("gsdk_launch_trace", "com.game.MainActivity", 0L);
        // The second endTrace on an already ended trace reports nothing, so events stays at one.
        monitor.endTrace("gsdk_launch_trace", "com.game.MainActivity", 0L);

        assertEquals(1, events.size());
        assertEquals("gsdk_launch_trace", events.get(0)[0]);
        assertEquals("com.game.MainActivity", ((JSONObject) events.get(0)[1]).getString("end_activity"));
        // Spans are keyed as module#name, here sdk#init.
        assertTrue(((JSONObject) events.get(0)[2]).getLong("duration") >= 30);
        assertTrue(((JSONObject) events.get(0)[3]).getJSONObject("spans").getLong("sdk#init") >= 30);

        monitor.startTrace();
        SystemClock.sleep(30);
        // A maximum of 10 ms against a 30 ms trace stops the report. The 0 passed on the first
        // trace did not stop it.
        monitor.endTrace("gsdk_launch_trace", "com.game.MainActivity", 10L);
        assertEquals(1, events.size());
    }
}
