/*
 * Runs the integrated cashier against a LocalServer to check the retain offer shown when the user
 * backs out. answer returns a full order for trade_create, with a trade number, amount 600 and two
 * pay types, the second carrying retain_info with retainText. Every other request's form body goes
 * into events and gets a bare success code. open starts the cashier through TTCJPayUtils, builds
 * the activity from the recorded start intent and waits for the amount to show. Each test then
 * presses back and inspects the KeepDialog. The finally blocks reset the host URL and release the
 * payment singleton.
 */
package com.android.ttcjpaysdk.integrated.counter.activity;

import static com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.ui.dialog.KeepDialog;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.bytedance.ttgame.core.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving the cashier while the server offers a retain message (retain_info): back shows the keep
 * dialog once a trade; "keep paying" stays on the order, its close button leaves as cancelled (104).
 */
@RunWith(RobolectricTestRunner.class)
public class CounterRetainDialogTest {
    /**
     * Synchronized, because the server thread adds bodies while the test thread scans them in
     * await.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Read on every trade_create answer, so changing it before the next open gives the cashier a
     * new trade.
     */
    private String tradeNo = "T-1";
    /**
     * '$' marks highlighted parts, and the dialog shows the text without the marks: "Pay now for
     * $5 off$" appears as "Pay now for 5 off".
     */
    private String retainText = "Pay now for $5 off$";

    private String answer(HttpExchange exchange) throws IOException {
        String body = CJPayCounterTest.formOf(exchange);
        // Only trade_create gets a full order; all other requests, including the event reports
        // awaited below, get the bare success answer and are recorded.
        if (exchange.getRequestURI().getPath().endsWith("/trade_create")) {
            return "{\"code\":\"CA0000\",\"data\":{\"trade_info\":{\"amount\":600,\"trade_name\":\"60 gems\",\"trade_no\":\""
                    + tradeNo + "\"},\"paytype_items\":[{\"ptcode\":\"alipay\",\"title\":\"Alipay\",\"status\":1},"
                    + "{\"ptcode\":\"bytepay\",\"paytype_item\":{\"retain_info\":{\"retain_msg_text\":\"" + retainText + "\"}}}]}}";
        }
        // The first test searches these bodies for the retain_counter event code.
        events.add(body);
        return "{\"code\":\"CA0000\"}";
    }

    @Test
    public void backShowsTheRetainOfferOnceATrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
        try (LocalServer server = cashierServer()) {
            // Points the cashier's requests at the local server; finally clears it so later tests
            // do not use it.
            AppContextHolder.customHostUrl = server.url();
            CJPayCounterActivity cashier = open(app, results);

            // The first back press on trade T-1 shows the keep dialog instead of leaving.
            cashier.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof KeepDialog);
            // Both '$' marks are removed from the shown text.
            assertEquals("Pay now for 5 off", ((TextView) dialog.findViewById(R.id.keep_dialog_text)).getText().toString());
            // Waits until the report that the retain offer was shown has reached the server.
            await(() -> events.stream().anyMatch(e -> e.contains("\"event_code\":\"retain_counter\"")));

            // keep paying: the order stays open
            dialog.findViewById(R.id.keep_dialog_btn).performClick();
            // Runs main-looper tasks due within a second, so the effects of the click have settled
            // before the asserts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(dialog.isShowing());
            assertFalse(cashier.isFinishing());
            // No result yet: the order is still open.
            assertTrue(results.isEmpty());

            // the offer shows once a trade: back again leaves as cancelled
            cashier.onBackPressed();
            // The offer was already shown for this trade, so the second back press leaves at once
            // with code 104, cancelled.
            assertEquals(104, results.get(0).getCode());
            assertTrue(cashier.isFinishing());

            // a new trade shows it again; its close button leaves as cancelled
            tradeNo = "T-2";
            CJPayCounterActivity second = open(app, results);
            second.onBackPressed();
            KeepDialog offer = (KeepDialog) ShadowDialog.getLatestDialog();
            // A new dialog instance, distinct from the first trade's, and it is showing.
            assertTrue(offer != dialog && offer.isShowing());
            offer.findViewById(R.id.keep_dialog_close_image).performClick();
            // The close button also leaves as cancelled; index 1 because the first trade already
            // reported.
            assertEquals(104, results.get(1).getCode());
            assertTrue(second.isFinishing());
        } finally {
            AppContextHolder.customHostUrl = "";
            // Releases the TTCJPayUtils singleton so the next test starts a fresh payment.
            TTCJPayUtils.getInstance().releaseAll();
        }
    }

    @Test
    public void anOfferWithSeveralMarkedPartsShowsWithoutTheMarks() throws Exception {
        // Every '$' is removed, so "Pay $5$ now, save $1$" shows as "Pay 5 now, save 1".
        retainText = "Pay $5$ now, save $1$";
        tradeNo = "T-3";
        Application app = RuntimeEnvironment.getApplication();
        List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
        try (LocalServer server = cashierServer()) {
            AppContextHolder.customHostUrl = server.url();
            CJPayCounterActivity cashier = open(app, results);

            cashier.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof KeepDialog);
            assertEquals("Pay 5 now, save 1", ((TextView) dialog.findViewById(R.id.keep_dialog_text)).getText().toString());
        } finally {
            AppContextHolder.customHostUrl = "";
            TTCJPayUtils.getInstance().releaseAll();
        }
    }

    /** The stand-in cashier server, answering through {@link #answer}. */
    private LocalServer cashierServer() throws IOException {
        // The server's handler cannot throw IOException, so a failed read is answered with an
        // empty body.
        return new LocalServer(exchange -> {
            try {
                return answer(exchange);
            } catch (IOException e) {
                return "";
            }
        });
    }

    private static CJPayCounterActivity open(Application app, List<TTCJPayResult> results) throws InterruptedException {
        // execute only asks the application to start the cashier. Robolectric records that request
        // without launching anything, so the activity is built from the recorded intent, and setup
        // runs it through resume.
        TTCJPayUtils.getInstance().setContext(app).setRequestParams(Collections.singletonMap("out_order_no", "order-9"))
                .setObserver(new CJPayCounterTest.Recorder(results)).execute();
        CJPayCounterActivity cashier = Robolectric.buildActivity(CJPayCounterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // A non-empty amount means the trade_create answer has arrived and been shown, so back
        // presses act on a loaded order.
        await(() -> ((TextView) cashier.findViewById(R.id.cj_pay_counter_amount)).length() > 0);
        return cashier;
    }
}
