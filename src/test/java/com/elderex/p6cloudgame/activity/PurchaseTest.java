/*
 * Buys a VIP card from the account centre and follows it to an unpaid cashier. The backend gives
 * the new account 12 coins, and the cashier SDK is pointed at the backend. The panel's list must
 * hold two cards, the first preselected at ¥12.00; clicking the second selects it with its
 * discount label. Paying logs the pay info with vip_30 and 3000, the create_order form carries
 * 3000, and the cashier shows ¥30.00. Tapping a method must bring the pay-failed toast while the
 * panel stays open, with coins still 12 and VIP 0.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * VIP purchase from the account centre: the panel binds the config's cards; the chosen one goes to
 * the SDK's pay with its id and price; the pay server's order opens the cashier, the wallet
 * answers unpaid: the client says so and nothing is credited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.component")
public class PurchaseTest extends GameScreenTestBase {

    @Test
    public void theChosenCardIsPaidUnpaidCreditsNothing() throws Exception {
        // The new account's coin count on the backend. The final check expects it unchanged at 12.
        backend.newAccountCoin = 12;
        AppContextHolder.customHostUrl = backend.url();
        loggedIn();
        // The account centre is built directly from an explicit intent, without going through the
        // main screen.
        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCenterActivity.class)).setup().get();

        centre.findViewById(R.id.id_layout_vip_card).performClick();
        // The panel is recognised by its purchase list, so any earlier dialog without the list is
        // passed over.
        Dialog panel = waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_purchase_list) != null ? ShadowDialog.getLatestDialog() : null);
        RecyclerView list = panel.findViewById(R.id.id_purchase_list);
        // Measuring and laying out the list by hand makes it bind its rows, so
        // findViewHolderForAdapterPosition has holders to return.
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("7天", ((TextView) first.findViewById(R.id.id_text_coin_number)).getText().toString());
        assertEquals("¥12.00", ((TextView) first.findViewById(R.id.id_text_discounted_price)).getText().toString());
        // The first card starts selected; its shown bg_down view is the highlight.
        assertTrue(first.findViewById(R.id.id_purchase_bg_down).isShown());

        // The 30-day card, at 80 %: chosen, then paid.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Laid out again so the rebound rows show the new selection.
        layout(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.findViewById(R.id.id_purchase_bg_down).isShown());
        // Only the selected second card's discount label is checked; its price is checked later as
        // 3000 in the log and the order form.
        assertEquals("8.0折", ((TextView) second.findViewById(R.id.id_text_discount_text)).getText().toString());
        panel.findViewById(R.id.id_btn_pay).performClick();

        // The purchase agent hands the SDK's pay the card's id and price (as it logs them).
        String payInfo = waitFor(() -> {
            // The pay info is read from the log under the tag "RocketCN ", whose trailing space
            // belongs to the tag, until an entry names vip_30.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RocketCN ")) {
                if (item.msg.contains("\"productId\":\"vip_30\"")) {
                    return item.msg;
                }
            }
            return null;
        });
        // 3000 in hundredths is the ¥30.00 the cashier shows below.
        assertTrue(payInfo.contains("\"amount\":3000"));

        // The order opens the cashier; the user picks the wallet, which answers unpaid.
        Intent cashierIntent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CJPayCounterActivity.class.getName(), cashierIntent.getComponent().getClassName());
        // Form values are strings, so the amount is compared as "3000".
        assertEquals("3000", backend.lastForm("gsdk/payment/create_order").get("actually_pay"));
        Activity cashier = Robolectric.buildActivity(CJPayCounterActivity.class, cashierIntent).setup().get();
        ViewGroup methods = waitFor(() -> {
            ViewGroup rows = cashier.findViewById(com.android.ttcjpaysdk.integrated.counter.R.id.cj_pay_payment_method_recycler_view);
            return rows != null && rows.getChildCount() > 0 ? rows : null;
        });
        assertEquals("¥30.00", ((TextView) cashier.findViewById(
                com.android.ttcjpaysdk.integrated.counter.R.id.cj_pay_counter_amount)).getText().toString());
        // Tapping the first payment method makes the wallet answer unpaid.
        methods.getChildAt(0).performClick();

        // Nothing paid: the client says so, nothing is credited, and the panel stays.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.text_pay_failed);
        waitFor(() -> ShadowToast.getLatestToast() != null && failed.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString()) ? Boolean.TRUE : null);
        // Idling the main looper runs posted work, such as a dismiss, before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        // With leftCoin still 12 here and VIP 0 below, the failed payment is shown to have
        // credited nothing, on the backend or in the client model.
        assertEquals(12, backend.account(AccountModel.getInstance().getOpenId()).leftCoin);
        assertEquals(0, AccountModel.getInstance().getVip());
    }

    @After
    public void forgetCashierServer() {
        // Clears the cashier host after the test.
        AppContextHolder.customHostUrl = "";
    }

    /**
     * Measures the list at exactly 800 px wide and up to 2400 px high, then lays it out at its
     * measured height, so its rows are created and bound.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
    }
}
