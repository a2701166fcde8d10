package com.bytedance.ttgame.library.module_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.event.EventService;
import com.bytedance.ttgame.main.event.IEventClient;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.module.push.api.IPushService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    @Test
    public void serviceIsTheTreesImplementationOncePerInterface() throws Exception {
        IEventService service = ModuleManager.INSTANCE.getService(IEventService.class);
        assertTrue(service instanceof EventService);
        assertSame(service, ModuleManager.INSTANCE.getService(IEventService.class));
        assertSame(service, ModuleManager.INSTANCE.getPublicService(IEventService.class));
        assertSame(service, ModuleManager.INSTANCE.getService(IEventService.class, "DEFAULT"));
        assertNull(ModuleManager.INSTANCE.getService(IEventService.class, "douyin"));

        final List<String> sent = new ArrayList<>();
        service.setEventClient(new IEventClient() {
            @Override
            public void init() {
            }

            @Override
            public void sendEventData(String eventName, JSONObject eventData) {
                sent.add(eventName);
            }
        });
        service.onEvent("launch", new JSONObject());
        assertEquals(1, sent.size());
    }

    @Test
    public void absentImplementationIsNullAndItsComponentUnlisted() {
        // push: its API is on the class path, its implementation is not.
        assertNull(ModuleManager.INSTANCE.getService(IPushService.class));
        assertTrue(ModuleManager.INSTANCE.getComponent("push").getImpls().isEmpty());
        Component core = ModuleManager.INSTANCE.getComponent("core");
        assertTrue(core.getImpls().containsKey("DEFAULT"));
    }
}
