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

    @Test
    public void eachBackendCodeRunsItsHandler() {
        // No free time and an old token: the user is told (the old token then logs in again).
        dialogFor(BackendCodeService.CODE_NO_FREE_TIME, R.string.text_over_time).findViewById(R.id.id_alter_btn).performClick();
        dialogFor(BackendCodeService.CODE_OLD_TOKEN, R.string.text_old_token).findViewById(R.id.id_alter_btn).performClick();
        assertEquals(false, activity.isFinishing());
        // Stopped server and user offline: the notice's one button leaves the screen.
        dialogFor(BackendCodeService.CODE_STOP_SERVER, R.string.text_server_close).findViewById(R.id.id_alter_btn).performClick();
        assertTrue(activity.isFinishing());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        other.setContentView(R.layout.activity_main);
        BackendCodeService.commonErrorCodeProcess(other, BackendCodeService.CODE_USER_OFFLINE, "offline", null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals(other.getString(R.string.text_user_offline),
                ((TextView) offline.findViewById(R.id.id_text_alter_content)).getText().toString());
        offline.findViewById(R.id.id_alter_btn).performClick();
        assertTrue(other.isFinishing());
        // An expired token and a failed dispatch: told by a toast.
        BackendCodeService.commonErrorCodeProcess(activity, BackendCodeService.CODE_TOKEN_EXPIRED, "expired", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.text_token_expired), latestToast());
        BackendCodeService.commonErrorCodeProcess(activity, BackendCodeService.CODE_DISPATCH_FILE_ERR, "no file", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.text_dispatch_game_failed), latestToast());
    }

    private Dialog dialogFor(int code, int textId) {
        BackendCodeService.commonErrorCodeProcess(activity, code, "failed", "log-1");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(textId),
                ((TextView) dialog.findViewById(R.id.id_text_alter_content)).getText().toString());
        return dialog;
    }

    private String toastFor(int code) {
        BackendCodeService.loginLimitCodeProcess(activity, code, "failed");
        shadowOf(Looper.getMainLooper()).idle();
        return latestToast();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
