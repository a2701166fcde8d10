/*
 * Runs the whole cashier against a LocalServer whose handler logs each request and replies by
 * path. Tests call TTCJPayUtils.execute(), take the intent it started from the application shadow,
 * and build CJPayCounterActivity from it. They wait for the pay-method list, then tap rows and
 * read the results a Recorder collected. Other tests check that the server's ordering and
 * unavailable methods shape the list, that refusals reach the observer as result codes, and that
 * init stores the settings the server returns. formOf, await, WALLET_CONFIRM and Recorder are
 * public static so that other cashier tests reuse them.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.ui.Utils.PayTitleProvider;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.bytedance.ttgame.core.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The cashier as the pay module opens it: TTCJPayUtils.execute() with an order opens the cashier
 * screen, which creates the trade at the cashier server (a local one here) and shows the order's
 * amount and the pay methods the server gives; choosing the wallet confirms the trade and pays in
 * the wallet, whose stand-in answers unpaid, so the observer hears 104 (cancelled).
 */
@RunWith(RobolectricTestRunner.class)
public class CJPayCounterTest {
    /**
     * The server's handler thread appends in arrival order, hence the synchronized lists; in these
     * tests index 0 is the trade_create request and index 1 the trade_confirm.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private final List<String> cookies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Not final: a test may replace it before starting the server, because answer splices it into
     * every trade_create reply; by default it holds two methods, both with status 1.
     */
    private String payTypes = "\"paytype_items\":[{\"ptcode\":\"alipay\",\"title\":\"Alipay\",\"status\":1},"
            + "{\"ptcode\":\"wx\",\"title\":\"WeChat Pay\",\"status\":1}]";

    /**
     * Runs on the server's thread for each request; any path other than trade_create or
     * trade_confirm gets CD000001.
     */
    private String answer(HttpExchange exchange) {
        bodies.add(formOf(exchange));
        cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
        String path = exchange.getRequestURI().getPath();
        // Amount 600 is why the cashier shows ¥6.00; the app and merchant ids match the ones the
        // first test's order sends.
        if (path.endsWith("/trade_create")) {
            return "{\"code\":\"CA0000\",\"process\":\"proc-1\",\"data\":{\"trade_info\":{\"amount\":600,"
                    + "\"trade_name\":\"60 gems\",\"trade_no\":\"T-1\"},\"merchant_info\":{\"app_id\":\"app-1\","
                    + "\"merchant_id\":\"m-1\"}," + payTypes + "}}";
        }
        if (path.endsWith("/trade_confirm")) {
            return WALLET_CONFIRM;
        }
        return "{\"code\":\"CD000001\"}";
    }

    @Test
    public void theCashierShowsTheOrderAndAnUnpaidWalletReportsCancel() throws Exception {
        // try-with-resources closes the local server even when an assertion fails.
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            Application app = RuntimeEnvironment.getApplication();
            List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
            Map<String, String> order = new HashMap<>();
            order.put("out_order_no", "order-9");
            order.put("total_amount", "600");
            order.put("app_id", "app-1");
            order.put("merchant_id", "m-1");
            // The chained setters fill the pay singleton; execute() starts the cashier through the
            // application context, and Robolectric records that start instead of running it.
            TTCJPayUtils.getInstance().setContext(app).setAid("1").setDid("d-1")
                    .setRequestParams(order)
                    .setLoginToken(Collections.singletonMap("sessionid", "sess-1"))
                    .setRiskInfoParams(Collections.singletonMap("iid", "i-1"))
                    .setObserver(new Recorder(results))
                    .execute();

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(CJPayCounterActivity.class.getName(), started.getComponent().getClassName());
            // The activity is built from the recorded intent, so the cashier sees exactly the
            // extras execute() packed.
            ActivityController<CJPayCounterActivity> controller = Robolectric.buildActivity(CJPayCounterActivity.class, started).setup();
            CJPayCounterActivity cashier = controller.get();
            // the pay methods are the rows of the method list fragment
            await(() -> methodRows(cashier) != null && methodRows(cashier).getChildCount() == 2);
            ViewGroup methods = methodRows(cashier);

            assertEquals("¥6.00", ((TextView) cashier.findViewById(R.id.cj_pay_counter_amount)).getText().toString());
            assertEquals("Alipay", title(methods.getChildAt(0)));
            assertEquals("WeChat Pay", title(methods.getChildAt(1)));
            // bodies.get(0) is the trade_create form, decoded so the JSON inside can be searched;
            // the form is printed as the message if the check fails.
            assertTrue(bodies.get(0), bodies.get(0).contains("\"out_order_no\":\"order-9\""));
            assertTrue(bodies.get(0), bodies.get(0).contains("\"iid\":\"i-1\""));
            // The login token map arrives as the Cookie header, in name=value form.
            assertEquals("sessionid=sess-1", cookies.get(0));

            View alipay = methods.getChildAt(0);
            alipay.performClick();
            await(() -> !results.isEmpty());

            assertTrue(bodies.get(1), bodies.get(1).contains("method=tp.cashier.trade_confirm"));
            assertTrue(bodies.get(1), bodies.get(1).contains("\"ptcode\":\"alipay\""));
            assertEquals(1, results.size());
            // 104 is the cancelled result; the callback info names the chosen method, and the
            // cashier finishes after reporting.
            assertEquals(104, results.get(0).getCode());
            assertNotNull(results.get(0).getCallBackInfo());
            assertEquals("alipay", results.get(0).getCallBackInfo().get("tt_cj_pay_payment_method"));
            assertTrue(cashier.isFinishing());
        } finally {
            AppContextHolder.customHostUrl = "";
            TTCJPayUtils.getInstance().releaseAll();
        }
    }

    @Test
    public void methodsFollowTheServersOrderAndAnUnavailableOneTakesNoTap() throws Exception {
        // sorted_ptcodes puts wx first even though its item has status 0, so the top row is drawn
        // but unavailable.
        payTypes = "\"sorted_ptcodes\":[\"wx\",\"alipay\"],\"paytype_items\":[{\"ptcode\":\"alipay\","
                + "\"title\":\"Alipay\",\"status\":1},{\"ptcode\":\"wx\",\"title\":\"WeChat Pay\",\"status\":0}]";
        try (LocalServer server = new LocalServer(this::answer)) {
            AppContextHolder.customHostUrl = server.url();
            Application app = RuntimeEnvironment.getApplication();
            List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
            // Only out_order_no is needed, because answer never checks ids or tokens.
            TTCJPayUtils.getInstance().setContext(app).setRequestParams(Collections.singletonMap("out_order_no", "order-9"))
                    .setObserver(new Recorder(results)).execute();
            CJPayCounterActivity cashier = Robolectric.buildActivity(CJPayCounterActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            await(() -> methodRows(cashier) != null && methodRows(cashier).getChildCount() == 2);
            ViewGroup methods = methodRows(cashier);
            assertEquals("WeChat Pay", title(methods.getChildAt(0)));
            assertEquals("Alipay", title(methods.getChildAt(1)));

            // the unavailable wallet starts nothing: the confirm the server hears is the other one's
            methods.getChildAt(0).performClick();
            // Had the first tap started a confirm, bodies.get(1) would carry the wx ptcode and the
            // assertion below would fail.
            methods.getChildAt(1).performClick();
            await(() -> !results.isEmpty());
            assertTrue(bodies.get(1), bodies.get(1).contains("\"ptcode\":\"alipay\""));
        } finally {
            AppContextHolder.customHostUrl = "";
            TTCJPayUtils.getInstance().releaseAll();
        }
    }

    @Test
    public void refusalsReachTheObserver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
        // A one-element array lets each step change the reply while the server keeps one handler;
        // the first reply is a success with no pay methods.
        String[] reply = {"{\"code\":\"CA0000\",\"data\":{\"paytype_items\":[]}}"};
        try (LocalServer server = new LocalServer(exchange -> reply[0])) {
            AppContextHolder.customHostUrl = server.url();
            // no order: bad request params, and no screen opens
            TTCJPayUtils.getInstance().setContext(app).setRequestParams(null).setObserver(new Recorder(results)).execute();
            // Read with no await: the 112 result is already recorded when execute() returns, and
            // no activity start was recorded.
            assertEquals(112, results.get(0).getCode());
            assertEquals(null, shadowOf(app).getNextStartedActivity());

            // back is off: only the close button leaves, as cancelled
            Map<String, String> order = Collections.singletonMap("out_order_no", "order-9");
            // setContext is not called again; the singleton still holds the application from the
            // call above.
            TTCJPayUtils.getInstance().setRequestParams(order).setBackEnable(false).setObserver(new Recorder(results)).execute();
            CJPayCounterActivity cashier = Robolectric.buildActivity(CJPayCounterActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // With back disabled, the press reports nothing, so results still holds only the 112
            // entry.
            cashier.onBackPressed();
            assertEquals(1, results.size());
            cashier.findViewById(R.id.cj_pay_counter_close).performClick();
            // The close button reports cancel (104) as the second result.
            assertEquals(104, results.get(1).getCode());

            // the cashier server refuses the order: the cashier cannot open
            reply[0] = "{\"code\":\"CD005002\",\"error\":{\"msg\":\"order closed\"}}";
            // The request params are not set again; the singleton keeps the previous order, so
            // only the server's answer differs.
            TTCJPayUtils.getInstance().setObserver(new Recorder(results)).execute();
            CJPayCounterActivity refused = Robolectric.buildActivity(CJPayCounterActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            await(() -> results.size() == 3);
            // The CD005002 refusal from trade_create arrives as 105, and the cashier finishes
            // itself.
            assertEquals(105, results.get(2).getCode());
            assertTrue(refused.isFinishing());

            // the server cannot be reached: network error
            server.close();
            TTCJPayUtils.getInstance().setObserver(new Recorder(results)).execute();
            Robolectric.buildActivity(CJPayCounterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            await(() -> results.size() == 4);
            assertEquals(109, results.get(3).getCode());
        } finally {
            AppContextHolder.customHostUrl = "";
            // Back is switched on again because the flag lives on the singleton and would carry
            // into later tests.
            TTCJPayUtils.getInstance().setBackEnable(true).releaseAll();
        }
    }

    @Test
    public void initKeepsTheSettingsTheServerGives() throws Exception {
        List<String> queries = Collections.synchronizedList(new ArrayList<>());
        // settings_time is the value the wait below watches for; the nested cashier_title is what
        // the title assertion reads.
        String settings = "{\"data\":{\"settings_time\":\"1700\",\"settings\":{\"ab_settings\":"
                + "{\"ab_brand_promotion\":{\"cashier_title\":\"Pay Desk\"}}}}}";
        // Every request gets the settings body; each path and query is logged so the first request
        // can be checked.
        try (LocalServer server = new LocalServer(exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            return settings;
        })) {
            AppContextHolder.customHostUrl = server.url();
            TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication()).setAid("1").setDid("d-1").init();
            // init() fetches asynchronously, so the test waits until the settings manager holds
            // settings_time.
            await(() -> "1700".equals(CJPaySettingsManager.getInstance().getSetting("settings_time")));

            assertTrue(queries.get(0), queries.get(0).startsWith("/service/settings/v3/"));
            // The did and aid set above travel as the device_id and app_id query parameters.
            assertTrue(queries.get(0), queries.get(0).contains("&device_id=d-1&app_id=1&"));
            // The stored cashier_title, Pay Desk, comes back instead of the Cashier passed in.
            assertEquals("Pay Desk", PayTitleProvider.Companion.getCashierTitle("Cashier"));
        } finally {
            AppContextHolder.customHostUrl = "";
        }
    }

    private static ViewGroup methodRows(CJPayCounterActivity cashier) {
        // Null until the method list fragment's recycler view is attached.
        return cashier.findViewById(R.id.cj_pay_payment_method_recycler_view);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.cj_pay_payment_method_title)).getText().toString();
    }

    /** The cashier server's trade_confirm answer: pay in the wallet (Alipay) (used by the other cashier tests too). */
    public static final String WALLET_CONFIRM = "{\"code\":\"CA0000\",\"data\":{\"pay_params\":{\"ptcode\":\"alipay\",\"data\":"
            + JSONObject.quote("{\"sdk_info\":{\"url\":\"app_id=w-1&biz_content=T-1\",\"sign\":\"sig\"},\"trade_info\":{\"way\":2}}") + "}}}";

    /** The request's form, URL-decoded ("" when unreadable) (used by the other cashier tests too). */
    public static String formOf(HttpExchange exchange) {
        try {
            // Consumes the body, so call it once per exchange. Decoding undoes the form's percent
            // escapes so that tests can search the result for JSON fragments such as
            // "out_order_no".
            return URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
        } catch (IOException e) {
            // An unreadable body gives an empty string instead of an exception inside the server's
            // handler.
            return "";
        }
    }

    /** Runs the main looper until done (used by the other cashier tests too). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. Unlike a clock-advancing wait, idle() runs only
        // main-looper tasks that are already due.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The host's pay observer: keeps each result. */
    public static final class Recorder implements TTCJPayObserver {
        /**
         * The SDK adds results while the test thread reads them, so tests pass a synchronized
         * list.
         */
        private final List<TTCJPayResult> results;

        public Recorder(List<TTCJPayResult> results) {
            this.results = results;
        }

        @Override
        public void onPayCallback(TTCJPayResult result) {
            // Only pay results are kept; the other observer callbacks are ignored.
            results.add(result);
        }

        @Override
        public void onEvent(String event, Map<String, String> params) {
        }

        @Override
        public void onMonitor(String service, int status, JSONObject categoryJsonObj) {
        }

        @Override
        public void onWebViewInit(WeakReference<android.webkit.WebView> webView) {
        }
    }
}
