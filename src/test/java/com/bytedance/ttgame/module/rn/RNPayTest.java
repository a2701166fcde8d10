/*
 * Opens the user-centre page in a started test game and calls PayModule.pay from it with a
 * product, a role and a server. It then idles the main looper so the pay service's answer reaches
 * the page's promise. The Answer records a rejection in code and a resolved value in value, so a
 * null code with a map value means the promise resolved.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.react.framework.GReactNativeActivity;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's pay request goes to the SDK's pay service, which answers unpaid (nobody is logged in)
 * and the page's promise resolves with that answer. Own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm"})
public class RNPayTest {

    @Test
    public void aPagePayIsAnsweredByThePayServiceUnpaid() throws Exception {
        Activity game = RNTestGame.start();
        GReactNativeActivity page = RNTestGame.openUserCenterPage(game);

        Map<String, Object> request = new HashMap<>();
        request.put("productId", "gem_60");
        request.put("roleId", "r1");
        request.put("serverId", "s1");
        RNTestGame.Answer answer = new RNTestGame.Answer();
        RNTestGame.instance(page).callFromPage("PayModule", "pay", request, answer);
        // The pay answer comes back through the main looper, so the looper is idled before the
        // answer is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(answer.code);
        ReadableMap result = (ReadableMap) answer.value;
        assertEquals("gem_60", result.getString("gameProductId"));
        // The result echoes the product id as gameProductId and nests the pay service's result
        // under payResult; code -399800 is the unpaid answer expected when nobody is logged in.
        assertEquals(-399800, result.getMap("payResult").getInt("code"));
    }
}
