package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * VIP purchase from the account centre: the panel binds the config's cards; the chosen one goes to
 * the SDK's pay with its id and price; unpaid, nothing is credited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.component")
public class PurchaseTest extends GameScreenTestBase {

    @Test
    public void theChosenCardIsPaidUnpaidCreditsNothing() throws Exception {
        backend.newAccountCoin = 12;
        loggedIn();
        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCenterActivity.class)).setup().get();

        centre.findViewById(R.id.id_layout_vip_card).performClick();
        Dialog panel = waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_purchase_list) != null ? ShadowDialog.getLatestDialog() : null);
        RecyclerView list = panel.findViewById(R.id.id_purchase_list);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("7天", ((TextView) first.findViewById(R.id.id_text_coin_number)).getText().toString());
        assertEquals("¥12.00", ((TextView) first.findViewById(R.id.id_text_discounted_price)).getText().toString());
        assertTrue(first.findViewById(R.id.id_purchase_bg_down).isShown());

        // The 30-day card, at 80 %: chosen, then paid.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.findViewById(R.id.id_purchase_bg_down).isShown());
        assertEquals("8.0折", ((TextView) second.findViewById(R.id.id_text_discount_text)).getText().toString());
        panel.findViewById(R.id.id_btn_pay).performClick();

        // The purchase agent hands the SDK's pay the card's id and price (as it logs them).
        String payInfo = waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RocketCN ")) {
                if (item.msg.contains("\"productId\":\"vip_30\"")) {
                    return item.msg;
                }
            }
            return null;
        });
        assertTrue(payInfo.contains("\"amount\":3000"));
        // Nothing paid: nothing credited, and the panel stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        assertEquals(12, backend.account(AccountModel.getInstance().getOpenId()).leftCoin);
        assertEquals(0, AccountModel.getInstance().getVip());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
    }
}
