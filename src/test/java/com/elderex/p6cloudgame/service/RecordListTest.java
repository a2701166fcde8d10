package com.elderex.p6cloudgame.service;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.backend.StandInBackend;
import com.elderex.p6cloudgame.AppStartTest;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.activity.AccountCenterActivity;
import com.elderex.p6cloudgame.activity.GameScreenTestBase;
import com.elderex.p6cloudgame.model.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account centre's records: the time and coin lists, gained and consumed, hold the backend's
 * items (newest first); a list the backend has nothing for shows the "no record" text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service.RecordListService")
public class RecordListTest extends GameScreenTestBase {
    @Test
    public void theFourListsShowTheBackendsRecords() throws Exception {
        backend.newAccountFreeTime = 30;
        backend.newAccountCoin = 60;
        AppStartTest.startAndLogin(backend);
        // The new account's free time and coins are its first records; one more of each kind but
        // consumed time.
        StandInBackend.Account account = backend.account(AccountModel.getInstance().getOpenId());
        Thread.sleep(5);
        account.timeGained.add(StandInBackend.Account.record(2, "minute", 15));
        account.coinConsumed.add(StandInBackend.Account.record(4, "coin", 25));
        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCenterActivity.class)).setup().get();

        centre.findViewById(R.id.id_layout_free_time).performClick();
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("时长获取记录", text(dialog, R.id.id_record_title));
        // The newer item first.
        assertEquals("+15分钟", waitFor(() -> row(dialog, 0, R.id.id_text_record_value_change)));
        assertEquals("+30分钟", row(dialog, 1, R.id.id_text_record_value_change));
        assertEquals("0", backend.lastForm("chargeTimeRecord").get("page"));

        // Nothing consumed: the "no record" text.
        dialog.findViewById(R.id.id_tab_consume_btn).performClick();
        assertEquals("时长消费记录", text(dialog, R.id.id_record_title));
        waitFor(() -> dialog.findViewById(R.id.id_text_no_record).isShown() ? Boolean.TRUE : null);
        assertFalse(dialog.findViewById(R.id.id_record_list_view_container).isShown());
        dialog.findViewById(R.id.id_btn_close).performClick();

        centre.findViewById(R.id.id_layout_coin).performClick();
        Dialog coins = waitFor(() -> ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("+60", waitFor(() -> row(coins, 0, R.id.id_text_record_value_change)));
        coins.findViewById(R.id.id_tab_consume_btn).performClick();
        assertEquals("-25", waitFor(() -> "-25".equals(row(coins, 0, R.id.id_text_record_value_change)) ? "-25" : null));
        assertEquals("折合2.5币", row(coins, 0, R.id.id_text_record_content));
        assertTrue(coins.findViewById(R.id.id_record_list_view_container).isShown());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of a view in the list's row, once the row is laid out. */
    private static String row(Dialog dialog, int position, int id) {
        RecyclerView list = dialog.findViewById(R.id.id_record_list_view);
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
