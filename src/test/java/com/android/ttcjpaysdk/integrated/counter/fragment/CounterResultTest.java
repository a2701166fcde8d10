/*
 * Checks that a trade the backend reports paid ends on the cashier's result page, and that the
 * observer hears the outcome only when that page closes. Each test opens the cashier on order-5
 * against StandInBackend. One test pays through the wallet row with a canned PayTask answer; the
 * other opens the QR code page and marks the trade paid afterwards. Both end in
 * assertResultPageThenPaid, and close resets the static state the tests set.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment;

import static com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData;
import com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.elderex.backend.StandInBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier's result page: a trade the cashier server gives as paid, after the wallet or after
 * the QR code page, shows the result page with its amount; leaving it tells the observer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterResultTest {
    /**
     * Filled by CJPayCounterTest.Recorder, the observer given to execute; while it is empty, the
     * cashier has not reported yet.
     */
    private final List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());
    private StandInBackend backend;
    private CJPayCounterActivity cashier;

    @Before
    public void openTheCashier() throws Exception {
        backend = StandInBackend.start();
        // Set before execute so that the cashier's requests reach this backend.
        AppContextHolder.customHostUrl = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> order = new HashMap<>();
        order.put("out_order_no", "order-5");
        // The result page shows this 600 as "6.00".
        order.put("total_amount", "600");
        order.put("product_id", "60 gems");
        TTCJPayUtils.getInstance().setContext(app).setRequestParams(order)
                .setObserver(new CJPayCounterTest.Recorder(results)).execute();
        cashier = Robolectric.buildActivity(CJPayCounterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Row 0 pays through the wallet and row 1 opens the QR code page; both must exist before
        // any test taps.
        await(() -> methods() != null && methods().getChildCount() == 2);
    }

    @After
    public void close() {
        // the click throttle the page's button shares reopens on the main looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backend.stop();
        // These fields are static, so leaving them set would carry one test's answers into the
        // next.
        PayTask.answer = null;
        AppContextHolder.customHostUrl = "";
        ShareData.qrCodeData = null;
        TTCJPayUtils.getInstance().releaseAll();
    }

    @Test
    public void aPaidWalletTradeShowsTheResultPage() throws Exception {
        PayTask.answer = "resultStatus={9000};memo={};result={paid}";
        // Lets the backend report order-5 as paid when the cashier asks, after the wallet answers.
        backend.paidTrades.add("order-5");
        methods().getChildAt(0).performClick();

        await(() -> cashier.findViewById(R.id.tv_status) != null);
        assertResultPageThenPaid();
    }

    @Test
    public void aQrCodeTradePaidAtTheServerShowsTheResultPage() throws Exception {
        methods().getChildAt(1).performClick();
        await(() -> cashier.findViewById(R.id.cj_pay_product_name) != null);
        assertEquals("60 gems", text(R.id.cj_pay_product_name));
        assertTrue(results.isEmpty());

        // The trade is marked paid only once the QR code page is up, so the page must learn of it
        // from the backend by itself.
        backend.paidTrades.add("order-5");
        await(() -> {
            // Advances the main looper by 100 ms on each check; otherwise delayed work that the
            // page posts there never comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cashier.findViewById(R.id.tv_status) != null;
        });
        assertResultPageThenPaid();
    }

    /**
     * The observer stays empty while the result page shows; only the bottom button's click reports
     * code 0 and finishes the cashier.
     */
    private void assertResultPageThenPaid() throws Exception {
        assertEquals("支付成功", text(R.id.tv_status));
        assertEquals("6.00", text(R.id.cj_pay_total_value));
        assertEquals("完成", text(R.id.btn_bottom));
        assertTrue("the observer hears when the page closes", results.isEmpty());

        cashier.findViewById(R.id.btn_bottom).performClick();
        await(() -> !results.isEmpty());
        assertEquals(0, results.get(0).getCode());
        assertTrue(cashier.isFinishing());
    }

    private ViewGroup methods() {
        return cashier.findViewById(R.id.cj_pay_payment_method_recycler_view);
    }

    private String text(int id) {
        return ((TextView) cashier.findViewById(id)).getText().toString();
    }
}
