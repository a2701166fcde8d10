/*
 * Checks ModuleManager's lookup by interface. The event service interface resolves to one
 * EventService, returned by getService, by getPublicService and by the "DEFAULT" name, and another
 * name gives null. That instance must forward events to the client it is given. The core internal
 * service resolves to CoreInternalService, an interface no module implements gives null, and the
 * "core" component has a "DEFAULT" implementation.
 */
package com.bytedance.ttgame.library.module_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.coreservice.CoreInternalService;
import com.bytedance.ttgame.core.event.EventService;
import com.bytedance.ttgame.main.event.IEventClient;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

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
        // Repeated lookups must return the identical object, so one instance is kept per
        // interface.
        assertSame(service, ModuleManager.INSTANCE.getService(IEventService.class));
        assertSame(service, ModuleManager.INSTANCE.getPublicService(IEventService.class));
        assertSame(service, ModuleManager.INSTANCE.getService(IEventService.class, "DEFAULT"));
        // A name with no implementation gives null rather than falling back to the default.
        assertNull(ModuleManager.INSTANCE.getService(IEventService.class, "douyin"));

        final List<String> sent = new ArrayList<>();
        // The client records event names, so one onEvent call must reach sendEventData exactly
        // once.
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

        assertTrue(ModuleManager.INSTANCE.getService(ICoreInternalService.class) instanceof CoreInternalService);
    }

    /** An interface that no module implements. */
    interface IUnregisteredService extends IModuleApi {
    }

    @Test
    public void unregisteredServiceIsNull() {
        // The lookup for an interface no module implements must return null, not throw.
        assertNull(ModuleManager.INSTANCE.getService(IUnregisteredService.class));
        // The component's implementation map is keyed by implementation name.
        Component core = ModuleManager.INSTANCE.getComponent("core");
        assertTrue(core.getImpls().containsKey("DEFAULT"));
    }
}
