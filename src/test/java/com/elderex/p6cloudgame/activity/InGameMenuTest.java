package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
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
 * In game: the menu opens, the bitrate and FPS chosen reach the container SDK, the network state
 * shows the latency the host reports; exit with confirm ends the game at the host and the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.component")
public class InGameMenuTest extends GameScreenTestBase {
    @Test
    public void inGameMenuSettingsNetworkStateAndExitWithConfirm() throws Exception {
        MainActivity main = loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        String openId = AccountModel.getInstance().getOpenId();
        startGameOnRecommendedNode(main);
        GameActivity game = gameScreen(app);
        StandInGame host = game();
        waitFor(() -> host.started ? Boolean.TRUE : null);

        // A slow drag of the menu button (2 px steps, each under the threshold) is no tap.
        View menuButton = game.findViewById(R.id.id_btn_game_menu);
        menuButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int x = 102; x <= 120; x += 2) {
            menuButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        menuButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 100, 0));
        assertFalse(game.findViewById(R.id.id_layout_game_menu).isShown());

        // The menu opens; the bitrate and FPS chosen reach the host.
        game.findViewById(R.id.id_btn_game_menu).performClick();
        assertTrue(game.findViewById(R.id.id_layout_game_menu).isShown());
        game.findViewById(R.id.id_radio_bitrate_4).performClick();
        game.findViewById(R.id.id_radio_fps_60).performClick();
        assertEquals(Collections.singletonList(8000), host.calls.get("setBitrate"));
        assertEquals(Collections.singletonList(60), host.calls.get("setFps"));

        // The host reports the stream: the network state shows its latency.
        host.reportStatistics(42, 0.5f, 2048, 60);
        TextView delay = game.findViewById(R.id.id_text_net_delay_simple);
        waitFor(() -> "42ms".equals(delay.getText().toString()) ? Boolean.TRUE : null);

        // Exit asks first; on confirm the host's game ends, the screen closes and the backend
        // frees the place.
        game.findViewById(R.id.id_btn_exit_game).performClick();
        dialogView(R.id.id_alter_btn).performClick();
        assertTrue(game.isFinishing());
        assertFalse(host.started);
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> backend.playing().isEmpty() ? Boolean.TRUE : null);
        assertEquals(0, backend.account(openId).playSince);
    }
}
