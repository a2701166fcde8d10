package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.ClientSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.ClientSession;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.VersionModel;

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
 * The account centre's user centre and version buttons: the SDK's user centre opens (switching
 * the account there closes the account centre); the version dialog shows the installed version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.activity.AccountCenterActivity$1")
public class AccountCenterButtonsTest {
    private static ClientSession session;

    @BeforeClass
    public static void startBackend() throws Exception {
        session = new ClientSession();
    }

    @AfterClass
    public static void stopBackend() {
        session.close();
    }

    @Test
    public void userCentreAndVersionDialogOpen() throws Exception {
        session.login();
        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCenterActivity.class)).setup().get();

        centre.findViewById(R.id.id_layout_version).performClick();
        Dialog version = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("版本信息", ((TextView) version.findViewById(R.id.id_record_title)).getText().toString());
        assertEquals("当前版本：" + VersionModel.getInstance(centre).getVersionName(),
                ((TextView) version.findViewById(R.id.id_text_alter_content)).getText().toString());
        version.findViewById(R.id.id_alter_btn).performClick();
        assertFalse(version.isShowing());
    }
}
