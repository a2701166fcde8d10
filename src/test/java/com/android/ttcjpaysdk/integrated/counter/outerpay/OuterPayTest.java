package com.android.ttcjpaysdk.integrated.counter.outerpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.android.ttcjpaysdk.integrated.counter.dypay.fragment.SignAndPayFragment;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.elderex.backend.StandInBackend;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.api.DyPay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

/**
 * The outer pay: a third app pays through the pay SDK (DyPay), which opens the wallet's pay link;
 * the outer-pay screen takes the request (the third app hides its loading), and leaving it unpaid
 * answers "cancelled", which comes back to the third app's callback. The request's token opens the
 * cashier on the trade it stands for (after the sign-and-pay page for an agreement to sign); leaving
 * the cashier answers the caller "cancelled".
 */
@RunWith(RobolectricTestRunner.class)
public class OuterPayTest {

    @Test
    public void aThirdAppsPayRequestComesBackUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        // the video platform's app is on the device (its pay link opens the outer-pay screen)
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.ss.android.ugc.aweme";
        // Registers a package under this name with Robolectric's package manager, so that DyPay
        // takes the path that opens the pay link.
        shadowOf(app.getPackageManager()).installPackage(wallet);

        List<Map<String, String>> results = new ArrayList<>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The results list serves as the callback; each answer arrives there as a map of strings.
        new DyPay(game).pay("{\"token\":\"t-1\",\"version\":\"2\"}", results::add, true);

        DyPayEntranceActivity entrance = Robolectric.buildActivity(DyPayEntranceActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // Runs the entrance screen's main-looper work for 100 ms; the pay link is read only after
        // that.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The entrance starts the link for a result, so the outer pay's answer has to come back
        // through receiveResult below.
        Intent payLink = shadowOf(entrance).getNextStartedActivityForResult().intent;
        assertTrue(payLink.getDataString(), payLink.getDataString().startsWith("ttcjpay://dypay/cashier?payInfo="));

        CJPayOuterPayActivity outerPay = Robolectric.buildActivity(CJPayOuterPayActivity.class, new Intent(payLink)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        outerPay.onBackPressed();
        assertTrue(outerPay.isFinishing());
        // Leaving unpaid still finishes with RESULT_OK; the cancellation travels in the result
        // intent's extras.
        assertEquals(Activity.RESULT_OK, shadowOf(outerPay).getResultCode());

        // Hands the outer pay's result to the entrance by hand; DyPay's callback then gets one map
        // with resultCode "1", and the entrance closes.
        shadowOf(entrance).receiveResult(payLink, shadowOf(outerPay).getResultCode(), shadowOf(outerPay).getResultIntent());
        assertEquals(1, results.size());
        assertEquals("1", results.get(0).get("resultCode"));
        assertEquals("支付取消", results.get(0).get("errorMsg"));
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void aTokenOpensItsTradeInTheCashierAndBackCancels() throws Exception {
        StandInBackend backend = startCashierServer();
        try {
            CJPayOuterPayActivity outerPay = openOuterPay("cashier", "{\"token\":\"t-1\",\"version\":\"2\"}");
            CJPayCounterActivity cashier = openCashier(outerPay);
            await(() -> methodCount(cashier) == 2);
            // biz_content is a JSON string inside the form, so it is parsed to read the token the
            // cashier sent.
            assertEquals("t-1", JSONObject.parseObject(backend.lastForm("gateway-cashier2/tp/cashier/trade_create_by_token")
                    .get("biz_content")).getString("token"));
            // The order registered for t-1 has a total_amount of 600, shown here as "¥6.00".
            assertEquals("¥6.00", ((TextView) cashier.findViewById(R.id.cj_pay_counter_amount)).getText().toString());
            assertEquals("60 gems", ((TextView) cashier.findViewById(R.id.cj_pay_counter_title)).getText().toString());

            cashier.onBackPressed();
            // resultCode "1" is the answer the outer pay passes on for a cashier left by back.
            assertEquals("1", answerOuterPay(outerPay, cashier).getStringExtra("resultCode"));
        } finally {
            // Placed in finally so that a failed assertion still frees the backend and the static
            // host URL for the next test.
            backend.stop();
            AppContextHolder.customHostUrl = "";
        }
    }

    @Test
    public void theSignAndPayPageCreatesTheTradeThenTheCashierShowsIt() throws Exception {
        StandInBackend backend = startCashierServer();
        try {
            // With pay_source sign_and_pay, the cashier shows the signing page before any trade
            // exists.
            CJPayOuterPayActivity outerPay = openOuterPay("sign",
                    "{\"token\":\"t-1\",\"version\":\"2\",\"pay_source\":\"sign_and_pay\"}");
            CJPayCounterActivity cashier = openCashier(outerPay);
            await(() -> cashier.getSupportFragmentManager().findFragmentByTag("sign_and_pay") != null);
            SignAndPayFragment sign = (SignAndPayFragment) cashier.getSupportFragmentManager().findFragmentByTag("sign_and_pay");
            assertEquals("60 gems", ((TextView) sign.getView().findViewById(R.id.tv_sub_title)).getText().toString());
            assertEquals("6.00", ((TextView) sign.getView().findViewById(R.id.tv_product_price)).getText().toString());
            // Null means trade_create_by_token has not been called yet: the signing page shows the
            // order without creating the trade.
            assertEquals(null, backend.lastForm("gateway-cashier2/tp/cashier/trade_create_by_token"));

            // signing creates the token's trade: the page gives way to the cashier's methods
            sign.getView().findViewById(R.id.btn_sign_pay).performClick();
            await(() -> methodCount(cashier) == 2);
            // The create request made after signing carries the same pay_source taken from
            // payInfo.
            assertTrue(backend.lastForm("gateway-cashier2/tp/cashier/trade_create_by_token").get("biz_content")
                    .contains("\"pay_source\":\"sign_and_pay\""));
            // The signing fragment is removed once the method list is shown.
            assertEquals(null, cashier.getSupportFragmentManager().findFragmentByTag("sign_and_pay"));

            cashier.onBackPressed();
            assertEquals("1", answerOuterPay(outerPay, cashier).getStringExtra("resultCode"));
        } finally {
            backend.stop();
            AppContextHolder.customHostUrl = "";
        }
    }

    @Test
    public void aTokenTheCashierServerRefusesAnswersOrderFailed() throws Exception {
        StandInBackend backend = startCashierServer();
        try {
            // Only t-1 has an order in the backend, so t-9 is refused and the cashier closes on
            // its own.
            CJPayOuterPayActivity outerPay = openOuterPay("cashier", "{\"token\":\"t-9\",\"version\":\"2\"}");
            CJPayCounterActivity cashier = openCashier(outerPay);
            await(cashier::isFinishing);
            // For that refusal the outer pay passes on "4", unlike the "1" that a back press
            // gives.
            assertEquals("4", answerOuterPay(outerPay, cashier).getStringExtra("resultCode"));
        } finally {
            backend.stop();
            AppContextHolder.customHostUrl = "";
        }
    }

    @Test
    public void aThirdAppsLinkWithAnEmptyCreateTimeOpensAndBackCancels() {
        // payInfo has no token, and rooter_create_time is given but empty; the screen must still
        // open and answer "1" on back.
        Uri link = Uri.parse("ttcjpay://dypay/cashier").buildUpon()
                .appendQueryParameter("payInfo", "{\"version\":\"2\"}")
                .appendQueryParameter("rooter_create_time", "").build();
        assertEquals("1", openAndLeave(link).getStringExtra("resultCode"));
    }

    @Test
    public void aWebPagesLinkWithAnEmptyCreateTimeOpensAndBackCancels() {
        // No payInfo at all, only the empty rooter_create_time.
        Uri link = Uri.parse("ttcjpay://dypay/cashier").buildUpon()
                .appendQueryParameter("rooter_create_time", "").build();
        assertEquals("1", openAndLeave(link).getStringExtra("resultCode"));
    }

    /**
     * Points the cashier at a fresh backend and registers token t-1 with a 600 order for "60
     * gems"; the caller must stop the backend and clear customHostUrl.
     */
    private static StandInBackend startCashierServer() throws Exception {
        StandInBackend backend = StandInBackend.start();
        AppContextHolder.customHostUrl = backend.url();
        // Gives TTCJPayUtils the application context, since these tests start the cashier from a
        // link instead of through execute.
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication());
        JSONObject order = new JSONObject();
        order.put("total_amount", 600);
        order.put("product_id", "60 gems");
        order.put("out_order_no", "order-3");
        backend.tokenOrders.put("t-1", order);
        return backend;
    }

    private static CJPayOuterPayActivity openOuterPay(String page, String payInfo) {
        Uri link = Uri.parse("ttcjpay://dypay/" + page).buildUpon().appendQueryParameter("payInfo", payInfo).build();
        return Robolectric.buildActivity(CJPayOuterPayActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    /** Opens the outer-pay screen on the link and leaves it unpaid; the answer to its caller. */
    private static Intent openAndLeave(Uri link) {
        CJPayOuterPayActivity outerPay = Robolectric.buildActivity(CJPayOuterPayActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        outerPay.onBackPressed();
        assertTrue(outerPay.isFinishing());
        return shadowOf(outerPay).getResultIntent();
    }

    private static CJPayCounterActivity openCashier(CJPayOuterPayActivity outerPay) {
        Intent counter = shadowOf(outerPay).getNextStartedActivityForResult().intent;
        // The outer pay starts the cashier for a result; building the activity from that recorded
        // intent is what runs the cashier.
        return Robolectric.buildActivity(CJPayCounterActivity.class, counter).setup().get();
    }

    /** The cashier's result goes back to the outer pay, which answers its caller. */
    private static Intent answerOuterPay(CJPayOuterPayActivity outerPay, CJPayCounterActivity cashier) {
        // Requires the cashier to have finished. Its result code and intent are then fed to the
        // outer pay as if Android had delivered them, and the outer pay must finish too.
        assertTrue(cashier.isFinishing());
        ShadowActivity shadowCashier = shadowOf(cashier);
        shadowOf(outerPay).receiveResult(cashier.getIntent(), shadowCashier.getResultCode(), shadowCashier.getResultIntent());
        assertTrue(outerPay.isFinishing());
        return shadowOf(outerPay).getResultIntent();
    }

    private static int methodCount(CJPayCounterActivity cashier) {
        ViewGroup rows = cashier.findViewById(R.id.cj_pay_payment_method_recycler_view);
        // Returns zero while the list is not built yet, so await can poll this before the view
        // exists.
        return rows == null ? 0 : rows.getChildCount();
    }
}
