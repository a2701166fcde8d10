/*
 * Tests two buttons of AccountCenterActivity, which is built straight from an explicit intent
 * rather than reached from the main screen. The version row opens a dialog showing VersionModel's
 * version name, and its confirm button closes it. The account-centre text opens a second dialog
 * with a list, and its switch-account entry ends with the centre finishing. waitFor runs the main
 * looper between steps until each dialog or the finishing state appears.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.VersionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account centre's user centre and version buttons: the SDK's user centre opens (switching
 * the account there closes the account centre); the version dialog shows the installed version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.activity.UserCenterResultListener")
public class AccountCenterButtonsTest extends GameScreenTestBase {

    @Test
    public void userCentreAndVersionDialogOpen() throws Exception {
        loggedIn();
        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCenterActivity.class)).setup().get();

        // The dialog opens without the looper running, so waitFor polls until getLatestDialog
        // returns it.
        centre.findViewById(R.id.id_layout_version).performClick();
        Dialog version = waitFor(ShadowDialog::getLatestDialog);
        // The title reads "version info" and the content reads "current version:" followed by the
        // name.
        assertEquals("版本信息", ((TextView) version.findViewById(R.id.id_record_title)).getText().toString());
        assertEquals("当前版本：" + VersionModel.getInstance(centre).getVersionName(),
                ((TextView) version.findViewById(R.id.id_text_alter_content)).getText().toString());
        // Confirm has to dismiss this dialog, and the next step depends on that.
        version.findViewById(R.id.id_alter_btn).performClick();
        assertFalse(version.isShowing());

        centre.findViewById(R.id.id_text_account_center).performClick();
        // The closed version dialog stays the latest one until the user-centre dialog is created,
        // so the wait compares by identity and returns only a newer dialog.
        Dialog userCentre = waitFor(() -> ShadowDialog.getLatestDialog() != version ? ShadowDialog.getLatestDialog() : null);
        assertTrue(userCentre.isShowing());
        // A shown ry_list means the user-centre dialog has laid out its contents, not just its
        // frame.
        assertTrue(userCentre.findViewById(R.id.ry_list).isShown());
        userCentre.findViewById(R.id.tv_switch_account).performClick();
        // waitFor throws AssertionError after 10 s, so this line is the check that switching the
        // account closes the centre.
        waitFor(() -> centre.isFinishing() ? Boolean.TRUE : null);
    }
}
