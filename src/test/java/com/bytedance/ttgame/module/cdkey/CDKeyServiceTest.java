package com.bytedance.ttgame.module.cdkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.rocketcn.RocketCNGiftAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Scanner;

/** The game's gift code through the gift agent: the SDK server (a local one) takes or refuses it. */
@RunWith(RobolectricTestRunner.class)
public class CDKeyServiceTest {
    private volatile String form;

    private String answer(String body) {
        form = body;
        return body.contains("cdkey=GOOD")
                ? "{\"code\":0,\"message\":\"success\"}"
                : "{\"code\":-3002,\"message\":\"code used\"}";
    }

    @Test
    public void aCodeIsExchangedOrRefusedWithTheServersCodeAndMessage() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> answer(new Scanner(exchange.getRequestBody(),
                "UTF-8").useDelimiter("\\A").next()))) {
            SdkTestSetup.initWithAccountServer(server.url());
            ChannelConstants.GSDK_SERVER_URL = server.url();
            RocketCNGiftAgent agent = new RocketCNGiftAgent();

            Object[] result = exchange(agent, "GOOD");
            assertTrue((Boolean) result[0]);
            assertEquals(0, new JSONObject((String) result[1]).getInt("code"));
            assertTrue(server.requests.get(0).getRequestURI().getPath().endsWith("gsdk/cdkey/exchange"));
            assertTrue(form, URLDecoder.decode(form, "UTF-8").contains("role_id=r1"));

            result = exchange(agent, "USED");
            assertFalse((Boolean) result[0]);
            JSONObject error = new JSONObject((String) result[1]);
            assertEquals(-3002, error.getInt("extraErrorCode"));
            assertEquals("code used", error.getString("extraErrorMessage"));
        }
    }

    private static Object[] exchange(RocketCNGiftAgent agent, String code) throws InterruptedException {
        Object[] result = new Object[2];
        agent.getCDKeyGift(code, "r1", "s1", (success, info) -> {
            result[0] = success;
            result[1] = info;
        });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return result;
    }
}
