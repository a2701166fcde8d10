package com.android.ttcjpaysdk.integrated.counter.dypay;

import static com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.bytedance.ttgame.core.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cashier in the video platform's look (show_style 6): its confirm page shows the order and the
 * wallet's chosen method; its method page (a tap on that method) lists the wallet's own ways to pay
 * that the cashier server gives, the available ones first; a tap on one confirms it at the server,
 * and the wallet the server names (stand-in) answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class DyStyleCounterTest {
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private String subPayTypes = "{\"index\":0,\"sub_pay_type\":\"balance\",\"status\":\"1\",\"title\":\"Balance\"},"
            + "{\"index\":1,\"sub_pay_type\":\"bank_card\",\"status\":\"0\",\"title\":\"Card 1234\","
            + "\"msg\":\"Card frozen\",\"pay_type_data\":{\"card_no\":\"c-1\"}}";

    private String answer(HttpExchange exchange) {
        bodies.add(CJPayCounterTest.formOf(exchange));
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/trade_create") || path.endsWith("/trade_create_by_token")) {
            return "{\"code\":\"CA0000\",\"process\":\"proc-1\",\"data\":{\"cashdesk_show_conf\":{\"show_style\":6},"
                    + "\"trade_info\":{\"amount\":600,\"trade_name\":\"60 gems\",\"trade_no\":\"T-1\"},"
                    + "\"paytype_items\":[{\"ptcode\":\"bytepay\",\"title\":\"Wallet\",\"status\":1,\"paytype_item\":"
                    + "{\"paytype_info\":{\"sub_pay_type_sum_info\":{\"sub_pay_type_info_list\":[" + subPayTypes + "]}}}}]}}";
        }
        if (path.endsWith("/trade_confirm")) {
            return CJPayCounterTest.WALLET_CONFIRM;
        }
        return "{\"code\":\"CD000001\"}";
    }

    @After
    public void release() {
        AppContextHolder.customHostUrl = "";
        TTCJPayUtils.getInstance().releaseAll();
    }

    /** The cashier on its confirm page, the wallet's row shown. */
    private CJPayCounterActivity openConfirmPage(List<TTCJPayResult> results) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTCJPayUtils.getInstance().setContext(app).setRequestParams(Collections.singletonMap("out_order_no", "order-9"))
                .setObserver(new CJPayCounterTest.Recorder(results)).execute();
        CJPayCounterActivity cashier = Robolectric.buildActivity(CJPayCounterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> cashier.findViewById(R.id.cj_pay_item_douyin_subpay_layout) != null);
        return cashier;
    }

    /** The method page, opened by a tap on the wallet's chosen method on the confirm page. */
    private CJPayCounterActivity openCashier(List<TTCJPayResult> results, int rows) throws Exception {
        CJPayCounterActivity cashier = openConfirmPage(results);
        tap(cashier.findViewById(R.id.cj_pay_item_douyin_subpay_layout));
        await(() -> methodRows(cashier) != null && methodRows(cashier).getChildCount() == rows);
        return cashier;
    }

    /**
     * The confirm page shows the order's amount and the wallet's chosen method; its button confirms
     * that method at the server, and the wallet answers unpaid.
     */
    @Test
    public void theConfirmPageShowsTheAmountAndTheWalletAndConfirmPaysUnpaid() throws Exception {
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
            CJPayCounterActivity cashier = openConfirmPage(results);

            assertEquals("6.00", ((TextView) cashier.findViewById(R.id.cj_pay_total_value)).getText().toString());
            assertEquals("Balance", ((TextView) cashier.findViewById(R.id.cj_pay_item_douyin_subpay_title)).getText().toString());

            tap(cashier.findViewById(R.id.cj_pay_confirm));
            await(() -> !results.isEmpty());

            assertTrue(bodies.get(1), bodies.get(1).contains("method=tp.cashier.trade_confirm"));
            assertTrue(bodies.get(1), bodies.get(1).contains("\"ptcode\":\"balance\""));
            assertEquals(104, results.get(0).getCode());
        }
    }

    @Test
    public void theDyPageListsTheWalletsMethodsAndATapPaysUnpaid() throws Exception {
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
            CJPayCounterActivity cashier = openCashier(results, 3);
            ViewGroup methods = methodRows(cashier);

            // the page's own title bar, the available method, then the unavailable ones under their line
            assertEquals(cashier.getString(R.string.cj_pay_method_select_title),
                    ((TextView) cashier.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                    .findViewById(R.id.cj_pay_middle_title)).getText().toString());
            assertEquals("Balance", title(methods.getChildAt(0)));
            assertEquals(cashier.getString(R.string.cj_pay_dypay_unavailable_methods), ((TextView) methods.getChildAt(1)).getText().toString());
            assertEquals("Card 1234", title(methods.getChildAt(2)));

            methods.getChildAt(0).performClick();
            await(() -> !results.isEmpty());

            assertTrue(bodies.get(1), bodies.get(1).contains("method=tp.cashier.trade_confirm"));
            assertTrue(bodies.get(1), bodies.get(1).contains("\"ptcode\":\"balance\""));
            assertEquals(104, results.get(0).getCode());
            assertTrue(cashier.isFinishing());
        }
    }

    /** In landscape (a game's screen) the confirm page is the dialog: its title bar leaves the title out. */
    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheConfirmPageIsTheDialog() throws Exception {
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            CJPayCounterActivity cashier = openConfirmPage(Collections.synchronizedList(new ArrayList<>()));

            assertEquals("", ((TextView) cashier.findViewById(R.id.cj_pay_middle_title)).getText().toString());
            assertEquals("6.00", ((TextView) cashier.findViewById(R.id.cj_pay_total_value)).getText().toString());
        }
    }

    /**
     * An outer pay's order (opened by its token) is confirmed on the checkout page: the amount and
     * the wallet's chosen method; its button pays that method, unpaid.
     */
    @Test
    public void anOuterPaysOrderIsConfirmedOnTheCheckoutPage() throws Exception {
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            Application app = RuntimeEnvironment.getApplication();
            TTCJPayUtils.getInstance().setContext(app);
            CJPayCounterActivity cashier = Robolectric.buildActivity(CJPayCounterActivity.class,
                    new Intent(app, CJPayCounterActivity.class).putExtra(CJPayCounterActivity.EXTRA_TOKEN, "t-1")).setup().get();
            await(() -> cashier.findViewById(R.id.cj_payment_method) != null);

            assertEquals("Balance", ((TextView) cashier.findViewById(R.id.cj_payment_method)).getText().toString());
            assertEquals("6.00", ((TextView) cashier.findViewById(R.id.cj_pay_total_value)).getText().toString());

            tap(cashier.findViewById(R.id.cj_pay_confirm));
            await(cashier::isFinishing);
            assertTrue(bodies.get(1), bodies.get(1).contains("\"ptcode\":\"balance\""));
            assertEquals(104, shadowOf(cashier).getResultIntent().getIntExtra(CJPayCounterActivity.EXTRA_RESULT_CODE, -1));
        }
    }

    /**
     * A card the server marks unavailable keeps its own reason, a balance the order is above the
     * limit of gets the limit's; both go under the unavailable line and a tap on either confirms
     * nothing.
     */
    @Test
    public void unavailableCardsAndAnOverLimitBalanceTakeNoTap() throws Exception {
        subPayTypes = "{\"index\":0,\"sub_pay_type\":\"bank_card\",\"status\":\"0\",\"title\":\"Card 1234\","
                + "\"msg\":\"Card frozen\",\"pay_type_data\":{\"card_no\":\"c-1\"}},{\"index\":1,"
                + "\"sub_pay_type\":\"balance\",\"status\":\"1\",\"title\":\"Balance\",\"pay_type_data\":{\"perpay_limit\":\"500\"}}";
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
            CJPayCounterActivity cashier = openCashier(results, 3);
            ViewGroup methods = methodRows(cashier);

            assertEquals("Card 1234", title(methods.getChildAt(1)));
            assertEquals("Card frozen", subTitle(methods.getChildAt(1)));
            assertEquals("Balance", title(methods.getChildAt(2)));
            assertEquals(cashier.getString(R.string.cj_pay_balance_over_limit), subTitle(methods.getChildAt(2)));

            methods.getChildAt(1).performClick();
            methods.getChildAt(2).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, bodies.size());
            assertTrue(results.isEmpty());
        }
    }

    /** The pages' click guards take one click each 500 ms, for every view: the guard opens again after it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private static ViewGroup methodRows(CJPayCounterActivity cashier) {
        return cashier.findViewById(R.id.cj_pay_payment_method_recycler_view);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.cj_pay_payment_method_title)).getText().toString();
    }

    private static String subTitle(View row) {
        return ((TextView) row.findViewById(R.id.cj_pay_payment_method_sub_title)).getText().toString();
    }
}
