/*
 * Checks how the WeChat pay session passes intents to, and reacts to, a fake IWXAPI built with
 * java.lang.reflect.Proxy. The first test puts a session holding the fake into the manager's
 * private mCurrentSession field by reflection. It creates the entry activity with one intent,
 * delivers a second, and expects both to reach handleIntent in order. The second test starts a
 * session whose fake rejects everything and polls the main looper until the pay callback reports.
 * The @After method clears the singleton manager's session between tests.
 */
package com.android.ttcjpaysdk.base.wxpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.ttcjpaysdk.base.paymentbasis.PayManager;
import com.android.ttcjpaysdk.base.paymentbasis.PayRequest;
import com.android.ttcjpaysdk.base.paymentbasis.PaySession;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** WeChat's pay callback reaches the entry screen as an intent, which goes to the current session's api. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    @After
    public void reset() {
        // inst() is shared across tests, so the session set by reflection would otherwise stay
        // current for the next test.
        CJWXPayManager.inst().releaseCurrentPaySession();
    }

    @Test
    public void aCallbackToTheLiveEntryScreenHandsOnTheNewIntent() throws Exception {
        List<Intent> handled = new ArrayList<>();
        // The fake records each intent passed to handleIntent and answers true for boolean methods
        // so the session's checks succeed.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("handleIntent".equals(method.getName())) {
                        handled.add((Intent) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // The field is declared on PayManager, so it is looked up there rather than on the
        // CJWXPayManager subclass.
        Field current = PayManager.class.getDeclaredField("mCurrentSession");
        current.setAccessible(true);
        // Only the api matters for routing intents, so the other constructor arguments are left
        // null.
        current.set(CJWXPayManager.inst(), new CJWXPaySession(api, null, null, CJWXPayManager.inst(), null));

        // create() runs onCreate with the first intent (n = 1).
        ActivityController<CJWXPayEntryActivity> entry =
                Robolectric.buildActivity(CJWXPayEntryActivity.class, new Intent().putExtra("n", 1)).create();
        entry.newIntent(new Intent().putExtra("n", 2));

        // Two intents: the one from onCreate and the one from onNewIntent both went to the api.
        assertEquals(2, handled.size());
        // The second intent handled is the new one, n = 2.
        assertEquals(2, handled.get(1).getIntExtra("n", 0));
    }

    /** WeChat does not take the pay request: the pay callback hears a failure. */
    @Test
    public void aRequestWeChatDoesNotTakeEndsAsAFailure() throws Exception {
        // Every boolean method answers false and every int method 0, so any check the session
        // makes against WeChat fails.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? 0 : null);
        PayRequest request = new PayRequest();
        request.sign = "sign-1";
        List<Integer> results = new ArrayList<>();
        new CJWXPaySession(api, request, (result, msg) -> results.add(result), CJWXPayManager.inst(), null).start();
        // At most 100 rounds of 20 ms, about two seconds; idling delivers results the session
        // posts to the main thread.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A single RESULT_FAILURE, with no second report.
        assertEquals(Collections.singletonList(PaySession.RESULT_FAILURE), results);
    }
}
