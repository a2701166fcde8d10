package com.elderex.p6cloudgame.listener;

import static com.elderex.p6cloudgame.ClientSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.ClientSession;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.service.AntiAddictionService;
import com.bytedance.ttgame.module.compliance.impl.realname.ui.VerifyDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The real-name flow of a user the SDK has not verified: the real-name dialog; closing it ends
 * the real-name state; confirm runs the SDK's verification, whose failure (the user leaves its
 * screen) shows the SDK's reason; trying again and cancelling logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.listener.RealNameVerifyListener")
public class RealNameTest {
    private static ClientSession session;

    @BeforeClass
    public static void startBackend() throws Exception {
        session = new ClientSession();
        session.answers.put("/sdk/account/v3/identity/query", form -> "{\"code\":0,\"message\":\"success\","
                + "\"data\":{\"is_verified\":false,\"need_parent_verify\":false}}");
    }

    @AfterClass
    public static void stopBackend() {
        session.close();
    }

    @Test
    public void unverifiedUserGetsTheRealNameDialog() throws Exception {
        MainActivity main = session.login();
        // The anti-addiction status "not verified" (code 5).
        AntiAddictionService.onRealName(main);
        Dialog dialog = waitFor(() -> shown("实名认证"));
        dialog.findViewById(R.id.id_btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AccountModel.getInstance().isInRealName());

        // Confirm: the SDK's verification screen; the user leaves it (close, then exit on its
        // retain prompt), and the SDK answers "cancelled".
        AntiAddictionService.onRealName(main);
        waitFor(() -> shown("实名认证")).findViewById(R.id.id_alter_btn).performClick();
        Intent verify = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(VerifyDialog.class.getName(), verify.getComponent().getClassName());
        Robolectric.buildActivity(VerifyDialog.class, verify).setup().get().findViewById(R.id.img_close).performClick();
        View exit = waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree));
        exit.performClick();
        Dialog fail = waitFor(() -> shown("实名认证"));
        assertEquals("实名认证已取消", ((TextView) fail.findViewById(R.id.id_text_alter_content)).getText().toString());

        // Try again: the real-name dialog; cancel logs the user out.
        fail.findViewById(R.id.id_alter_btn).performClick();
        Dialog last = waitFor(() -> shown("实名认证"));
        assertEquals(main.getString(R.string.text_real_name_content),
                ((TextView) last.findViewById(R.id.id_text_alter_content)).getText().toString());
        last.findViewById(R.id.id_alter_btn2).performClick();
        waitFor(() -> AccountModel.getInstance().getAccessToken() == null ? Boolean.TRUE : null);
        assertNull(AccountModel.getInstance().getOpenId());
    }

    /** The shown dialog with the title, if any. */
    private static Dialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.id_record_title);
            if (dialog.isShowing() && view != null && title.contentEquals(view.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
