/*
 * Sends a pay request from the game and follows it to the wallet's cashier screen. The cashier SDK
 * is pointed at the backend through AppContextHolder.customHostUrl. The backend's recorded
 * create_order form must carry the channel's SDK open id, and the cashier must show 600 as ¥6.00.
 * Tapping the first payment method must make the client answer the game with the common failure
 * code, a message holding -390009, and the account's open id.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;
import com.lannorio.channel.ChannelAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game asks to pay: its order, made out to the logged-in user, is created at the pay server and
 * opens the cashier; the wallet answers unpaid and the game hears that the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service.GmKickOutRunnable")
public class GamePayTest extends GameProtocolTestBase {

    @Test
    public void theGamesOrderGoesThroughTheCashierAndFailsUnpaid() throws Exception {
        // Set before the game starts, so the cashier's calls go to the backend.
        // forgetCashierServer clears it afterwards.
        AppContextHolder.customHostUrl = backend.url();
        gameRunning();
        host.fromGame(GameConst.RECEIVE_KEY_INIT_COMPLETE_REQ, bytes("{}"));
        host.fromGame(GameConst.RECEIVE_KEY_PAY_REQ, bytes("{\"productId\":\"gem_60\",\"amount\":600,"
                + "\"currency\":\"CNY\",\"serverId\":\"8\",\"roleId\":\"role-1\"}"));

        // Started activities are taken one by one until the cashier's exact class name turns up.
        Intent cashierIntent = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && CJPayCounterActivity.class.getName().equals(next.getComponent().getClassName())
                    ? next : null;
        });
        // The last create_order form must carry the channel agent's SDK open id, which ties the
        // order to the logged-in user.
        assertEquals(ChannelAgent.getInstance().getSdkOpenId(),
                backend.lastForm("gsdk/payment/create_order").get("sdk_open_id"));
        // Robolectric only records started activities, so the captured intent is built into an
        // activity here to drive its layout and payment list.
        Activity cashier = Robolectric.buildActivity(CJPayCounterActivity.class, cashierIntent).setup().get();
        // The payment rows appear after setup, so the recycler view is polled until it has at
        // least one child.
        ViewGroup methods = waitFor(() -> {
            ViewGroup rows = cashier.findViewById(R.id.cj_pay_payment_method_recycler_view);
            return rows != null && rows.getChildCount() > 0 ? rows : null;
        });
        // The request's amount of 600 shows as ¥6.00, so the cashier reads amounts in hundredths.
        assertEquals("¥6.00", ((TextView) cashier.findViewById(R.id.cj_pay_counter_amount)).getText().toString());
        // Tapping the first method is the step at which the wallet answers unpaid.
        methods.getChildAt(0).performClick();

        JSONObject answer = lastSent(GameConst.SEND_KEY_PAY_RESP);
        assertEquals(GameConst.RESP_CODE_COMMON_FAIL, answer.getIntValue("code"));
        // The message doubles as the assertion's text, so a failure prints what the client
        // actually sent.
        assertTrue(answer.getString("message"), answer.getString("message").contains("-390009"));
        // externalOpenId must match AccountModel's open id, while the order form above matched the
        // channel agent's SDK open id.
        assertEquals(AccountModel.getInstance().getOpenId(), answer.getString("externalOpenId"));
    }

    @After
    public void forgetCashierServer() {
        // Clears the cashier host after the test, before the class's backend stops.
        AppContextHolder.customHostUrl = "";
    }
}
