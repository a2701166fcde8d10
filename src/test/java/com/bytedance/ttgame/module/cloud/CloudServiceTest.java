/*
 * Checks that loading cloud info gives the built-in agreement links while the server answers 500,
 * and the server's links once it answers 200. The local server always sends the same body, and the
 * test switches only its status between the two loads. A main-internal service registered by the
 * test supplies a config with app id 1 and is removed at the end. load waits for the success
 * callback and returns its data, so both loads, the failing one included, must end in onSuccess.
 */
package com.bytedance.ttgame.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The cloud config the start loads: the agreement links come from the SDK server for the
 * game's channel; while the server fails, the built-in links stand. Own sandbox: the server
 * host is read once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.module.cloud")
public class CloudServiceTest {

    @Test
    public void agreementLinksComeFromTheServerAndDefaultWhileItFails() throws Exception {
        // Every request gets this body, and the server's status field decides whether it counts as
        // a success.
        try (LocalServer server = new LocalServer(exchange -> "{\"code\":0,\"message\":\"ok\",\"data\":"
                + "{\"protocol_url\":\"https://agreement.test/user\",\"policy_url\":\"https://agreement.test/privacy\","
                + "\"protocol_url_version\":\"2\"}}")) {
            ChannelConstants.GSDK_SERVER_URL = server.url();
            SdkConfig config = new SdkConfig();
            config.appId = "1";
            // ModuleManager serves this main-internal service to the cloud service.
            TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, RuntimeEnvironment.getApplication()));
            ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);

            // The first load sees a 500 and must still report success, with the built-in links.
            server.status = 500;
            ProtocolAddressData failed = load(cloud);
            server.status = 200;
            ProtocolAddressData loaded = load(cloud);

            // Only the prefix of the built-in links is checked.
            assertTrue(failed.userAgreementUrl.startsWith("https://gsdk.sdk-service.example/agreement/"));
            assertTrue(failed.privacyPolicy.startsWith("https://gsdk.sdk-service.example/agreement/"));
            assertEquals("https://agreement.test/user", loaded.userAgreementUrl);
            assertEquals("https://agreement.test/privacy", loaded.privacyPolicy);
            assertEquals("2", loaded.protocolUrlVersion);
            // The service keeps the last loaded links and answers later queries from them.
            assertEquals("https://agreement.test/user", cloud.userProtocolUrl());
            assertEquals("https://agreement.test/privacy", cloud.privatePolicyUrl());
            // Index 1 is the second request, the one made under status 200.
            assertEquals("/gsdk/account/request_cloud", server.requests.get(1).getRequestURI().getPath());
            TestServices.remove(IMainInternalService.class);
        }
    }

    private static ProtocolAddressData load(ICloudService cloud) throws InterruptedException {
        AtomicReference<ProtocolAddressData> result = new AtomicReference<>();
        // onFailed does nothing, so a load that only fails leaves the result null and the
        // assertNotNull after the wait fails.
        cloud.loadCloudInfo(new ICloudServiceCallback<ProtocolAddressData>() {
            @Override
            public void onSuccess(ProtocolAddressData data) {
                result.set(data);
            }

            @Override
            public void onFailed(ProtocolAddressData data) {
            }
        });
        // Runs up to 500 rounds of a 10 ms sleep plus a main-looper drain, about 5 s.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        return result.get();
    }
}
