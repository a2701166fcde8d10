package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.eldanex.bridge.entity.StartGameEntity;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.obrevo.game.StandInGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * A logged-in user taps Start game: the node list comes from the container SDK, the backend's line
 * is joined and left when the user's turn comes, the game screen opens, the host starts the game
 * and the play time shown comes from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.activity")
public class StartGameTest extends GameScreenTestBase {
    @Test
    public void startGameWaitsInLineThenPlaysWithPlayTimeFromTheBackend() throws Exception {
        MainActivity main = loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        String openId = AccountModel.getInstance().getOpenId();
        backend.play("another-player");

        // The only place is taken: the user joins the line.
        startGameOnRecommendedNode(main);
        assertEquals("1/1", linePosition());
        assertEquals(Collections.singletonList(openId), backend.queue());

        // The other player leaves: the user's turn comes, the line is left, the game is entered.
        backend.quit("another-player");
        dialogView(R.id.id_alter_btn);
        waitFor(() -> {
            TextView enter = ShadowDialog.getLatestDialog().findViewById(R.id.id_alter_btn);
            return enter != null && app.getString(R.string.text_enter_game).equals(enter.getText().toString()) ? Boolean.TRUE : null;
        });
        assertTrue(backend.queue().isEmpty());
        backend.account(openId).leftFreeTime = 75;
        ShadowDialog.getLatestDialog().findViewById(R.id.id_alter_btn).performClick();

        GameActivity game = gameScreen(app);
        StandInGame host = game();
        waitFor(() -> host.started ? Boolean.TRUE : null);
        assertEquals(Collections.singleton(openId), backend.playing());
        assertEquals(openId, ((StartGameEntity) host.calls.get("startGame").get(2)).onlineUserId);
        // The screen started: the user's bitrate went to the host; the time shown is the backend's.
        assertEquals(Collections.singletonList(3500), host.calls.get("setBitrate"));
        TextView remain = game.findViewById(R.id.id_text_remain_time);
        waitFor(() -> TimeUtil.getLeftTimeStr(75).equals(remain.getText().toString()) ? Boolean.TRUE : null);
    }
}
