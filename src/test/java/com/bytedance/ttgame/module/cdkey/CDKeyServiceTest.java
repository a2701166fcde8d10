/*
 * Tests the gift agent's code exchange and linked-activity gift against a local server that
 * decides each answer from the submitted form. answer keeps the last request body in form and
 * returns a success or an error depending on what the form contains. startServer points both the
 * account server and the SDK server URL at this server. await hands the agent a listener that
 * fills a two-slot array, then drives the main looper until the success flag is set, and the tests
 * read the result as a flag plus a JSON string.
 */
package com.bytedance.ttgame.module.cdkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.gift.GiftListener;
import com.lannorio.rocketcn.RocketCNGiftAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Consumer;

/** The game's gift codes and linked-activity gifts through the gift agent: the SDK server (a local one) gives or refuses them. */
@RunWith(RobolectricTestRunner.class)
public class CDKeyServiceTest {
    /**
     * The last request body, still URL-encoded. It is volatile because the server thread writes it
     * and the test thread reads it.
     */
    private volatile String form;

    /**
     * Any path other than gift_exchange is treated as a code exchange. Only activity_id=a1 gets
     * rewards (gold, count 5), and only cdkey=GOOD succeeds.
     */
    private String answer(String path, String body) {
        form = body;
        if (path.endsWith("gsdk/cdkey/gift_exchange")) {
            return body.contains("activity_id=a1")
                    ? "{\"code\":0,\"message\":\"success\",\"data\":{\"process\":{\"step\":2},"
                    + "\"rewards\":[{\"item\":\"gold\",\"count\":5}]}}"
                    : "{\"code\":-3101,\"message\":\"activity over\"}";
        }
        return body.contains("cdkey=GOOD")
                ? "{\"code\":0,\"message\":\"success\"}"
                : "{\"code\":-3002,\"message\":\"code used\"}";
    }

    /** The SDK as its init sets it up, with the local server as the SDK server. */
    private LocalServer startServer() throws Exception {
        // A Scanner with the "\\A" delimiter reads the whole body as one token. An empty body
        // would make next() throw.
        LocalServer server = new LocalServer(exchange -> answer(exchange.getRequestURI().getPath(),
                new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
        // Both URLs name the same server, so every request the agent sends is answered by answer.
        SdkTestSetup.initWithAccountServer(server.url());
        ChannelConstants.GSDK_SERVER_URL = server.url();
        return server;
    }

    @Test
    public void aCodeIsExchangedOrRefusedWithTheServersCodeAndMessage() throws Exception {
        try (LocalServer server = startServer()) {
            RocketCNGiftAgent agent = new RocketCNGiftAgent();

            Object[] result = exchange(agent, "GOOD");
            assertTrue((Boolean) result[0]);
            assertEquals(0, new JSONObject((String) result[1]).getInt("code"));
            // requests.get(0) is the first request this server recorded, and it must be the
            // exchange call.
            assertTrue(server.requests.get(0).getRequestURI().getPath().endsWith("gsdk/cdkey/exchange"));
            // The form is decoded first because it arrives URL-encoded. r1 is the role id the
            // exchange helper passes.
            assertTrue(form, URLDecoder.decode(form, "UTF-8").contains("role_id=r1"));

            result = exchange(agent, "USED");
            assertFalse((Boolean) result[0]);
            JSONObject error = new JSONObject((String) result[1]);
            // A refused exchange reports the server's code and message under extraErrorCode and
            // extraErrorMessage, here -3002 and "code used".
            assertEquals(-3002, error.getInt("extraErrorCode"));
            assertEquals("code used", error.getString("extraErrorMessage"));
        }
    }

    /** A linked-activity gift: the rewards of the activity the game was opened for, or the server's refusal. */
    @Test
    public void aLinkedActivityGiftGivesItsRewardsOrTheServersRefusal() throws Exception {
        try (LocalServer server = startServer()) {
            RocketCNGiftAgent agent = new RocketCNGiftAgent();
            // These fields go into the form, and a1 is the only activity the server rewards.
            agent.activity_id = "a1";
            agent.process_id = "p1";

            Object[] result = await(listener -> agent.getLinkGift("r1", "s1", listener));
            assertTrue((Boolean) result[0]);
            // On success the info string is the rewards array, so the first entry's count is 5.
            assertEquals(5, new JSONArray((String) result[1]).getJSONObject(0).getInt("count"));

            agent.activity_id = "a2";
            result = await(listener -> agent.getLinkGift("r1", "s1", listener));
            assertFalse((Boolean) result[0]);
            JSONObject error = new JSONObject((String) result[1]);
            // Unlike the exchange, a refused linked gift reports under "code" and "msg".
            assertEquals(-3101, error.getInt("code"));
            assertEquals("activity over", error.getString("msg"));
        }
    }

    private static Object[] exchange(RocketCNGiftAgent agent, String code) throws InterruptedException {
        return await(listener -> agent.getCDKeyGift(code, "r1", "s1", listener));
    }

    private static Object[] await(Consumer<GiftListener> call) throws InterruptedException {
        // Slot 0 stays null until the listener runs, so it doubles as the done flag.
        Object[] result = new Object[2];
        call.accept((success, info) -> {
            result[0] = success;
            result[1] = info;
        });
        // Runs up to 200 rounds of 50 ms of looper time plus a 50 ms sleep, about 10 s. On timeout
        // the nulls come back and the caller's Boolean check fails.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return result;
    }
}
