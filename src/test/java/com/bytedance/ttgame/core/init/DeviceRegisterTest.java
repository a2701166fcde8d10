/*
 * Robolectric test of device registration and of the ids sent on network requests. After initCore
 * with app id 1128, initDid's success callback is captured once the main looper idles. Its code
 * must be 0 and its did must match the core service's device id, with the device and install ids
 * both non-empty. Then initNet runs, and one GET through the TT log network client to a
 * LocalServer must carry device_id and iid in its query.
 */
package com.bytedance.ttgame.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {
    @Test
    public void initDidReportsTheRegisteredIdsAndApiRequestsCarryThem() throws Exception {
        Application app = SdkTestSetup.initCore("1128");
        AtomicReference<SdkEngineCallback> result = new AtomicReference<>();

        // onFailed is left empty, so a failure shows up as the null result checked below.
        CoreModuleIniter.INSTANCE.initDid(app, new ICallback<SdkEngineCallback>() {
            @Override
            public void onSuccess(SdkEngineCallback value) {
                result.set(value);
            }

            @Override
            public void onFailed(SdkEngineCallback value) {
            }
        });
        // Idle so callbacks posted to the main looper run before the result is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result.get());
        assertEquals(0, result.get().code);
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        assertEquals(core.getDeviceId(), result.get().did);
        assertFalse(core.getDeviceId().isEmpty());
        assertFalse(core.getInstallId().isEmpty());

        // Once the network is started, API requests carry the ids as common parameters.
        CoreModuleIniter.INSTANCE.initNet(app);
        // The handler's body is not checked, only the recorded request.
        try (LocalServer server = new LocalServer(exchange -> "ok")) {
            ModuleManager.INSTANCE.getService(INetService.class).newTTLogNetworkClient(app)
                    .get(server.url() + "api", Collections.<String, String>emptyMap());
            // get returns the response body, so by the time it returns the server has recorded the
            // request at index 0.
            String query = server.requests.get(0).getRequestURI().getQuery();
            assertTrue(query, query.contains("device_id=" + core.getDeviceId()));
            assertTrue(query, query.contains("iid=" + core.getInstallId()));
        }
    }
}
