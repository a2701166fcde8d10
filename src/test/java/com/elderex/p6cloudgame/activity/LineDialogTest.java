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
 * The line: the dialog shows the position and the line's size as the backend answers; leaving the
 * line tells the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.listener")
public class LineDialogTest extends GameScreenTestBase {
    @Test
    public void lineDialogShowsThePositionAndLeavingTellsTheBackend() throws Exception {
        MainActivity main = loggedIn();
        String openId = AccountModel.getInstance().getOpenId();
        backend.play("player-1");
        backend.join("player-2");

        startGameOnRecommendedNode(main);
        assertEquals("2/2", linePosition());
        // One ahead leaves the line: the next answer moves the user up.
        backend.quit("player-2");
        TextView position = (TextView) dialogView(R.id.id_text_alter_content);
        waitFor(() -> "1/1".equals(position.getText().toString()) ? Boolean.TRUE : null);

        // Leaving the line asks first; on confirm the backend's line no longer holds the user.
        dialogView(R.id.id_alter_btn2).performClick();
        dialogView(R.id.id_alter_btn).performClick();
        waitFor(() -> backend.queue().isEmpty() ? Boolean.TRUE : null);
        assertEquals(Arrays.asList("player-1"), Arrays.asList(backend.playing().toArray()));
        assertFalse(backend.queue().contains(openId));
    }
}
