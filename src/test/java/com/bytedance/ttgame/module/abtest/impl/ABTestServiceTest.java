/*
 * Starts a local server that answers the A/B settings path with new_lobby set to "B" and answers
 * "{}" to any other path, then sets up the SDK against it. An experiment registered with default
 * "A" must read "A" before the abtest sub-module starts. It must read "B" once the agent's
 * listener fires.
 */
package com.bytedance.ttgame.module.abtest.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.rocketcn.RocketCNABTestAgent;

import gsdk.impl.main.DEFAULT.SubModuleLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A/B: the game's experiment takes the value of the settings the SDK server (a local one) gives when the module starts. */
@RunWith(RobolectricTestRunner.class)
public class ABTestServiceTest {

    @Test
    public void aRegisteredExperimentTakesTheServersValue() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (LocalServer server = new LocalServer(exchange -> exchange.getRequestURI().getPath().endsWith("gsdk/abtest/settings")
                ? "{\"message\":\"success\",\"data\":{\"settings\":{\"new_lobby\":\"B\"},\"vid_info\":{}}}" : "{}")) {
            Application app = SdkTestSetup.initWithAccountServer(server.url());
            // The static server url is set to the local server so the module's settings request
            // goes there.
            ChannelConstants.GSDK_SERVER_URL = server.url();
            RocketCNABTestAgent agent = new RocketCNABTestAgent();
            agent.registerExperiment("new_lobby", "lobby layout", "game", "A");
            CountDownLatch updated = new CountDownLatch(1);
            // The listener counts the latch down. await returns as soon as the agent reports an
            // update, and the 10-second bound fails the test instead of hanging it.
            agent.setABTestListener(updated::countDown);
            // Before the module starts, the value is the default given at registration.
            assertEquals("A", agent.getExperimentValue("new_lobby", "lobby layout", "game", "A"));

            SubModuleLauncher.INSTANCE.initSubModule("abtest", app, new SdkConfig());
            assertTrue(updated.await(10, TimeUnit.SECONDS));
            assertEquals("B", agent.getExperimentValue("new_lobby", "lobby layout", "game", "A"));
        }
    }
}
