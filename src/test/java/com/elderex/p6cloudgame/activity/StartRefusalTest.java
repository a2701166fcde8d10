package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;
import com.obrevo.game.StandInGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The refusals the start checks: no time left (the time dialog, no node asked), a start error from
 * the host (the error dialog, which leaves the game), a minor outside the hours to play (the SDK's
 * status brings the notice, no node asked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.model")
public class StartRefusalTest extends GameScreenTestBase {

    @Test
    public void noTimeLeftAHostErrorAndMinorsHoursStopTheStart() throws Exception {
        backend.antiAddictionPollSeconds = 1;
        MainActivity main = loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        String openId = AccountModel.getInstance().getOpenId();
        StandInGame host = game();

        setFreeTime(main, openId, 0);
        host.calls.remove("getNodeList");
        main.findViewById(R.id.id_btn_start_game).performClick();
        assertEquals(app.getString(R.string.text_no_time_left), latestText(R.id.id_text_alter_content));
        assertNull(host.calls.get("getNodeList"));
        ShadowDialog.getLatestDialog().dismiss();

        setFreeTime(main, openId, 90);
        host.failStart(7, "no cloud machine");
        startGameOnRecommendedNode(main);
        GameActivity game = gameScreen(app);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(R.id.id_text_alter_content);
            return text != null && text.getText().toString().contains("no cloud machine") ? Boolean.TRUE : null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.id_alter_btn).performClick();
        assertTrue(game.isFinishing());
        assertFalse(host.started);

        backend.antiAddictionMessage = "not now";
        backend.antiAddictionOperation = 4;
        waitFor(() -> AccountModel.getInstance().isYongForbiddenTime() ? Boolean.TRUE : null);
        // The reminder the status brings is closed first.
        shownWith(R.id.id_full_text, app.getString(R.string.text_anti_addiction_yong_info) + "\n").findViewById(R.id.id_btn_close).performClick();
        host.calls.remove("getNodeList");
        main.findViewById(R.id.id_btn_start_game).performClick();
        shownWith(R.id.id_full_text, "not now");
        assertNull(host.calls.get("getNodeList"));
    }

    /** The backend's free time for the account, as the main screen then shows it. */
    private static void setFreeTime(MainActivity main, String openId, int minutes) throws InterruptedException {
        backend.account(openId).leftFreeTime = minutes;
        main.tryQueryAccountInfo();
        waitFor(() -> AccountModel.getInstance().getTotalLeftTime() == minutes ? Boolean.TRUE : null);
    }

    /** The dialog shown whose view holds the text, once there is one. */
    private static Dialog shownWith(int id, String text) throws InterruptedException {
        return waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.isShowing() ? dialog.findViewById(id) : null;
                if (view != null && text.equals(view.getText().toString())) {
                    return dialog;
                }
            }
            return null;
        });
    }

    /** The text of the view in the dialog shown latest, once there is one. */
    private static String latestText(int id) throws InterruptedException {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
            return view == null ? null : view.getText().toString();
        });
    }
}
