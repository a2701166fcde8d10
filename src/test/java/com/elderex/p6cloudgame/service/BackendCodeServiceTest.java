package com.elderex.p6cloudgame.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elderex.p6cloudgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** How the client answers the backend's error codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendCodeServiceTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void showMainLayout() {
        // The client's dialogs blur the screen's background view, which its screens hold.
        activity.setContentView(R.layout.activity_main);
    }

    @Test
    public void stoppedServerAtLoginLetsNobodyIn() {
        BackendCodeService.loginLimitCodeProcess(activity, BackendCodeService.CODE_STOP_SERVER, "stopped");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.text_server_close),
                ((TextView) dialog.findViewById(R.id.id_text_alter_content)).getText().toString());
        dialog.findViewById(R.id.id_alter_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherCodesTellWhatFailed() {
        assertEquals(activity.getString(R.string.text_node_line_full), toastFor(BackendCodeService.CODE_NODE_FULL));
        assertEquals(activity.getString(R.string.text_dispatch_game_failed),
                toastFor(BackendCodeService.CODE_DISPATCH_RESOURCE_ERR));
        assertEquals(activity.getString(R.string.text_service_exception), toastFor(42));
        assertEquals(false, activity.isFinishing());
    }

    private String toastFor(int code) {
        BackendCodeService.loginLimitCodeProcess(activity, code, "failed");
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
