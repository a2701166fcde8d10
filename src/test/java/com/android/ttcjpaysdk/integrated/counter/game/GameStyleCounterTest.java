/*
 * Drives the cashier through its game look, which is reached when trade_create answers show_style
 * 2 and the order is started with setGameNewStyle(true). A LocalServer backed by answer records
 * each request's form in bodies and serves the create and confirm replies. openCashier starts the
 * order, builds the activity Robolectric recorded and waits for both pay-type rows. The tests then
 * read the page, tap a row, press back or use the customer-service entry, and check what reaches
 * the server and the observer. tearDown resets the static host URL and callback so that the tests
 * stay independent.
 */
package com.android.ttcjpaysdk.integrated.counter.game;

import static com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.bytedance.ttgame.core.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier's game look: when the cashier server answers show_style 2, the screen shows the
 * game style's own page (CJPayIntegratedGameProvider's ConfirmGameWrapper) with the order's amount
 * and the server's wallets; a tap on one confirms the trade and pays in the wallet, whose stand-in
 * answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStyleCounterTest {
    /**
     * Holds one entry per request in arrival order, so index 0 is trade_create and index 1 is
     * whatever the first tap sent.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private final List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());

    /**
     * Routes on the end of the path. trade_create gets show_style 2 with two pay types, the first
     * with status 1 and the second with status 0. trade_confirm gets
     * CJPayCounterTest.WALLET_CONFIRM, and any other path gets the CD000001 code.
     */
    private String answer(HttpExchange exchange) {
        bodies.add(CJPayCounterTest.formOf(exchange));
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/trade_create")) {
            return "{\"code\":\"CA0000\",\"process\":\"proc-1\",\"data\":{\"cashdesk_show_conf\":{\"show_style\":2},"
                    + "\"trade_info\":{\"amount\":600,\"trade_name\":\"60 gems\",\"trade_no\":\"T-1\"},\"paytype_items\":"
                    + "[{\"ptcode\":\"alipay\",\"title\":\"Alipay\",\"status\":1},{\"ptcode\":\"wx\",\"title\":\"WeChat Pay\",\"status\":0}]}}";
        }
        if (path.endsWith("/trade_confirm")) {
            return CJPayCounterTest.WALLET_CONFIRM;
        }
        return "{\"code\":\"CD000001\"}";
    }

    /** The game look's page for the order, as the pay module opens the cashier. */
    private CJPayCounterActivity openCashier(LocalServer server) throws Exception {
        // Must be set before execute, which starts the requests to the server.
        AppContextHolder.customHostUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        TTCJPayUtils.getInstance().setContext(app).setGameNewStyle(true)
                .setRequestParams(Collections.singletonMap("out_order_no", "order-9"))
                .setObserver(new CJPayCounterTest.Recorder(results)).execute();
        CJPayCounterActivity cashier = Robolectric.buildActivity(CJPayCounterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Two children means both pay types from trade_create are drawn, in the server's order.
        await(() -> rows(cashier) != null && rows(cashier).getChildCount() == 2);
        return cashier;
    }

    @After
    public void tearDown() {
        // lets the cashier's click throttle open again for the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppContextHolder.customHostUrl = "";
        // The callback lives in a shared singleton, so one test's customer-service entry would
        // otherwise show in the next.
        CJPayCallBackCenter.getInstance().setCustomerServiceCallback(null);
        TTCJPayUtils.getInstance().releaseAll();
    }

    @Test
    public void theGamePageShowsTheOrderAndAnUnpaidWalletReportsCancel() throws Exception {
        try (LocalServer server = new LocalServer(this::answer)) {
            CJPayCounterActivity cashier = openCashier(server);
            ViewGroup rows = rows(cashier);

            View page = cashier.findViewById(android.R.id.content);
            // The server's amount of 600 is shown as "6.00".
            assertEquals("6.00", text(page, R.id.cj_pay_total_value));
            assertEquals("60 gems", text(page, R.id.cj_pay_product_name));
            assertEquals("Alipay", text(rows.getChildAt(0), R.id.cj_pay_payment_method_title));
            assertEquals("WeChat Pay", text(rows.getChildAt(1), R.id.cj_pay_payment_method_title));
            // the host offers no customer service
            assertEquals(View.GONE, page.findViewById(R.id.cj_pay_right_view).getVisibility());

            // The first row is the pay type with status 1. Its tap confirms the trade, so
            // bodies.get(1) is the confirm request naming that ptcode.
            rows.getChildAt(0).performClick();
            await(() -> !results.isEmpty());

            assertTrue(bodies.get(1), bodies.get(1).contains("method=tp.cashier.trade_confirm"));
            assertTrue(bodies.get(1), bodies.get(1).contains("\"ptcode\":\"alipay\""));
            assertEquals(104, results.get(0).getCode());
            // Besides code 104, the observer's callback info names the pay type that was picked.
            assertEquals("alipay", results.get(0).getCallBackInfo().get("tt_cj_pay_payment_method"));
            assertTrue(cashier.isFinishing());
        }
    }

    /** Back first asks whether to leave; leaving then answers cancelled. */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        try (LocalServer server = new LocalServer(this::answer)) {
            CJPayCounterActivity cashier = openCashier(server);
            View ask = cashier.findViewById(R.id.cj_pay_payment_dialog_secondary_confirmation);
            assertEquals(View.GONE, ask.getVisibility());

            // Back only shows the confirmation panel; the cashier stays open and reports nothing
            // until a choice is made there.
            cashier.onBackPressed();
            assertEquals(View.VISIBLE, ask.getVisibility());
            assertFalse(cashier.isFinishing());
            assertTrue(results.isEmpty());

            // No await is needed: the cancel click reports 104 and finishes the cashier within the
            // click itself.
            cashier.findViewById(R.id.tv_cancel).performClick();
            assertEquals(104, results.get(0).getCode());
            assertTrue(cashier.isFinishing());
        }
    }

    /** The customer-service entry the host offers shows and takes its taps; an unavailable wallet takes none. */
    @Test
    public void customerServiceAndUnavailableWallet() throws Exception {
        // A one-element array, so that the anonymous callback can count clicks in a local the test
        // reads afterwards.
        int[] taps = new int[1];
        try (LocalServer server = new LocalServer(this::answer)) {
            // Set before openCashier so that the page finds a visible entry when it is built.
            CJPayCallBackCenter.getInstance().setCustomerServiceCallback(new CJPayCallBackCenter.CustomerServiceCallback() {
                @Override
                public void onClick() {
                    taps[0]++;
                }

                @Override
                public boolean isVisible() {
                    return true;
                }
            });
            CJPayCounterActivity cashier = openCashier(server);
            View entry = cashier.findViewById(R.id.cj_pay_right_view);
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            assertEquals(1, taps[0]);

            // Lets the click throttle reopen after the entry's click, so the next row click is not
            // swallowed by it and a missing request really means the row refused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int heard = bodies.size();
            // Row 1 is the pay type with status 0; neither a request nor finishing may follow its
            // click.
            rows(cashier).getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(heard, bodies.size());
            assertFalse(cashier.isFinishing());
        }
    }

    private static ViewGroup rows(CJPayCounterActivity cashier) {
        return cashier.findViewById(R.id.cj_pay_payment_list_view);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
