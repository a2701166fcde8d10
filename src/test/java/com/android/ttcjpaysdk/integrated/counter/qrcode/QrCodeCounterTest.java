package com.android.ttcjpaysdk.integrated.counter.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.network.ResultCallback;
import com.android.ttcjpaysdk.base.network.ResultCallback2;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedQrCodeService;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedQrCodeServiceCallback;
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks;
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData;
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse;
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.elderex.backend.StandInBackend;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR-code counter: an order paid with "qrcode" at the cashier server gets a QR code; the page
 * the QR service gives shows the order and its code, and polls the server: while the trade is
 * unpaid it keeps asking, and once the trade is paid (here the test says so) the cashier is told
 * to go to its result page.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeCounterTest {

    @Test
    public void theQrCodePageShowsTheOrderAndItsPaidAnswerReachesTheCashier() throws Exception {
        // Started first so the helper can point the SDK's host URL at it; the finally block stops
        // it whatever the outcome.
        StandInBackend backend = StandInBackend.start();
        try {
            orderPaidByQrCode(backend, "order-7");

            // A one-element array lets the anonymous callback flip the flag, since a captured
            // local must be effectively final.
            boolean[] completed = {false};
            ICJPayIntegratedQrCodeService service = CJPayServiceManager.getInstance().getIService(ICJPayIntegratedQrCodeService.class);
            // The callback is installed before the fragment is attached, so anything the page
            // reports from then on has a receiver.
            service.setCallBack(new ICJPayIntegratedQrCodeServiceCallback() {
                @Override
                public void gotoCompleteFragment() {
                    completed[0] = true;
                }

                @Override
                public void closeAll() {
                }
            });
            FragmentActivity cashier = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow attaches the fragment synchronously, so its views can be looked up on the
            // next lines without idling the looper.
            cashier.getSupportFragmentManager().beginTransaction().add(android.R.id.content, service.getFragment()).commitNow();

            // The order's total_amount of 600 is shown divided by 100, as 6.00; the order's
            // product_id is what appears as the product name.
            assertEquals("6.00", ((TextView) cashier.findViewById(R.id.cj_pay_total_value)).getText().toString());
            assertEquals("60 gems", ((TextView) cashier.findViewById(R.id.cj_pay_product_name)).getText().toString());
            // The QR code request goes out asynchronously once the page opens, so the test waits
            // until the backend has recorded its form.
            await(() -> backend.lastForm("gateway-cashier2/qrcode") != null);
            assertTrue(backend.lastForm("gateway-cashier2/qrcode").get("content").endsWith("trade_no=order-7"));

            String query = "gateway-cashier2/tp/cashier/trade_query";
            await(() -> backend.lastForm(query) != null);
            Map<String, String> first = backend.lastForm(query);
            // A reference comparison: it passes once lastForm returns a different map from the
            // first query's, showing that a later query arrived while the trade was still unpaid.
            await(() -> backend.lastForm(query) != first);
            assertFalse("an unpaid trade keeps the page polling", completed[0]);
            // Only now does the backend treat the order as paid; a following poll is what must
            // reach gotoCompleteFragment.
            backend.paidTrades.add("order-7");
            await(() -> completed[0]);
        } finally {
            backend.stop();
            // Statics shared by every test in this JVM: the host URL, the ShareData fields,
            // including qrCodeData which reset is not relied on to clear, and the pay singleton.
            AppContextHolder.customHostUrl = "";
            ShareData.reset();
            ShareData.qrCodeData = null;
            TTCJPayUtils.getInstance().releaseAll();
        }
    }

    @Test
    public void aLoginExpiredAnswerClosesTheCashier() throws Exception {
        StandInBackend backend = StandInBackend.start();
        try {
            orderPaidByQrCode(backend, "order-8");

            boolean[] closed = {false};
            ICJPayIntegratedQrCodeService service = CJPayServiceManager.getInstance().getIService(ICJPayIntegratedQrCodeService.class);
            service.setCallBack(new ICJPayIntegratedQrCodeServiceCallback() {
                @Override
                public void gotoCompleteFragment() {
                }

                @Override
                public void closeAll() {
                    closed[0] = true;
                }
            });
            // Built after the callback is set, as in the first test, and without waiting for the
            // page's own queries.
            FragmentActivity cashier = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            cashier.getSupportFragmentManager().beginTransaction().add(android.R.id.content, service.getFragment()).commitNow();

            // the server answers the page's query that the login has expired
            TradeQueryResponse expired = new TradeQueryResponse();
            // Only the code is set, so the fragment's reaction can depend on nothing but the code.
            expired.code = "GW400008";
            ((CounterCallbacks.TradeQueryCallback) service.getFragment()).tradeQuerySuccess(expired);
            // tradeQuerySuccess was invoked directly with no await before this line, so closeAll
            // must have been reached within that call.
            assertTrue("the login-expired answer closes the cashier", closed[0]);
        } finally {
            backend.stop();
            AppContextHolder.customHostUrl = "";
            ShareData.reset();
            ShareData.qrCodeData = null;
            TTCJPayUtils.getInstance().releaseAll();
        }
    }

    /** Creates the order at the stand-in cashier and confirms it with "qrcode"; its QR code lands in ShareData. */
    private static void orderPaidByQrCode(StandInBackend backend, String orderNo) throws InterruptedException {
        AppContextHolder.customHostUrl = backend.url();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        Map<String, String> order = new HashMap<>();
        order.put("out_order_no", orderNo);
        // 600 makes the page show 6.00; product_id doubles as the product name the QR page
        // displays.
        order.put("total_amount", "600");
        order.put("product_id", "60 gems");
        // The same order is registered on the pay singleton and passed to createTrade below,
        // together with a risk-info map.
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication()).setRequestParams(order)
                .setRiskInfoParams(Collections.singletonMap("iid", "i-1"));
        CounterModel model = new CounterModel();
        // createTrade answers asynchronously, and the await below ensures the trade exists before
        // it is confirmed; onError is empty, so a failure shows up only as a timeout.
        model.createTrade(order, new ResultCallback<CheckoutResponseBean>() {
            @Override
            public void onSuccess(CheckoutResponseBean response) {
                ShareData.checkoutResponseBean = response;
            }

            @Override
            public void onError(String code, String msg) {
            }
        }, null);
        await(() -> ShareData.checkoutResponseBean != null);
        // The QR page later reads the PayResponse stored here; as with create, a failed confirm
        // surfaces only as await timing out.
        model.confirmTrade(Collections.singletonMap("ptcode", "qrcode"), new ResultCallback2<PayResponse>() {
            @Override
            public void onSuccess(PayResponse response) {
                ShareData.qrCodeData = response;
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        await(() -> ShareData.qrCodeData != null);
    }

    /**
     * Polls up to 500 rounds. Each round sleeps 10 ms of real time for network threads, then
     * advances the main looper's clock by 50 ms so that delayed posts come due. That is about 5 s
     * of real time and 25 s of looper time before the final assert.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
