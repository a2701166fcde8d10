package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The time left while playing: when the backend's play time answer has no time left, the game ends
 * at the host and the over-time notice leaves the game screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.utils")
public class PlayTimeOverTest extends GameScreenTestBase {

    @Test
    public void noTimeLeftWhilePlayingEndsTheGame() throws Exception {
        MainActivity main = loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        String openId = AccountModel.getInstance().getOpenId();
        startGameOnRecommendedNode(main);
        GameActivity game = gameScreen(app);
        StandInGame host = game();
        waitFor(() -> host.started ? Boolean.TRUE : null);

        // The play time is asked again (as the minute's timer does) after the time ran out.
        backend.account(openId).leftFreeTime = 0;
        GameActivity.tryUpdatePlayTime(game);
        TextView notice = waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.id_text_alter_content);
            return content != null && app.getString(R.string.text_over_time).equals(content.getText().toString()) ? content : null;
        });
        assertFalse(host.started);
        assertEquals(0, AccountModel.getInstance().getTotalLeftTime());
        notice.getRootView().findViewById(R.id.id_alter_btn).performClick();
        assertTrue(game.isFinishing());
    }
}
