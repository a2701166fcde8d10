/*
 * Opens the account centre from the main screen's account head once logged in, and checks that it
 * shows the backend account's open id, VIP state, free time and coin count. It then changes the
 * backend's figures and pauses and resumes the screen to see them shown again. Copy and back come
 * last. The backend's Account object is edited in place, so the centre picks up each change on its
 * next fetch, which waitFor lets finish.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.backend.StandInBackend;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The account centre from the main screen: the backend's open id, VIP state, free time and coins;
 * copy puts the open id on the clipboard; back returns to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.activity.AccountCenterActivity")
public class AccountCenterTest extends GameScreenTestBase {

    @Test
    public void showsTheAccountCopiesTheOpenIdAndGoesBack() throws Exception {
        // This is set before loggedIn(), and the coin text asserted below expects this 12.
        backend.newAccountCoin = 12;
        MainActivity main = loggedIn();
        StandInBackend.Account account = backend.account(AccountModel.getInstance().getOpenId());
        // The account is changed after login but before the centre opens, so the centre's first
        // fetch already sees VIP on.
        account.vip = 1;
        // 3 * 24 * 60 = 4320, three days counted in minutes. The assertion below expects "expires
        // in 4 days", so it fixes how the screen turns this value into a day count.
        account.leftVipTime = 3 * 24 * 60;
        main.findViewById(R.id.id_image_account_head).performClick();
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AccountCenterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AccountCenterActivity> screen = Robolectric.buildActivity(AccountCenterActivity.class, intent).setup();
        AccountCenterActivity centre = screen.get();

        String openId = AccountModel.getInstance().getOpenId();
        assertTrue(text(centre, R.id.id_text_account).endsWith(openId));
        // Backend data arrives after setup returns, so the test waits for the VIP logo before
        // asserting any figures.
        waitFor(() -> centre.findViewById(R.id.id_image_vip_logo).isShown() ? Boolean.TRUE : null);
        assertEquals("4天后到期", text(centre, R.id.id_text_vip_desc));
        // The expected text is 1 hour 30 minutes of free time.
        assertEquals("1小时30分钟", text(centre, R.id.id_text_free_time));
        assertEquals("12", text(centre, R.id.id_text_coin_number));

        // The backend's new figures show when the screen comes back.
        account.leftCoin = 20;
        account.vip = 0;
        // Pausing and resuming replays the lifecycle. The wait for "20" shows that the screen
        // fetched again on resume, and vip 0 must then hide the logo.
        screen.pause().resume();
        waitFor(() -> "20".equals(text(centre, R.id.id_text_coin_number)) ? Boolean.TRUE : null);
        assertEquals(View.GONE, centre.findViewById(R.id.id_image_vip_logo).getVisibility());

        centre.findViewById(R.id.id_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(openId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        centre.findViewById(R.id.id_btn_back).performClick();
        assertTrue(centre.isFinishing());
        // Robolectric doesn't hand results back between activities, so the cancelled result is
        // delivered to the main screen here, as the system would. The main screen must still show
        // the account afterwards.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.id_text_account_id).isShown());
    }

    /**
     * This throws if the id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
