package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.startAndLogin;
import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.eldanex.gamesdk.WLCGGameService;
import com.elderex.backend.StandInBackend;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.WLConfigModel;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.obrevo.game.StandInGame;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;

/**
 * What the game screen's tests share: the game's servers answered by the backend stand-in (the
 * SDK's server before the Application starts, the client's backend by its setting) and the app's
 * start and login as AppStartTest goes. The SDK takes its server once in a sandbox and the client's
 * models keep the user, so each test class holds one test and a sandbox of its own (a distinct
 * instrumentedPackages).
 */
public abstract class GameScreenTestBase {
    protected static StandInBackend backend;
    private static String sdkServerUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
        backend.addServer(2000, 8, "s8", 1);
        backend.newAccountFreeTime = 90;
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        backend.stop();
    }

    /** The cloud-game tenant (a setting) and a Wi-Fi network, then the app's start and login. */
    static MainActivity loggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtil.savePreferenceStringWithoutAccount(app, WLConfigModel.TENANT_KEY_SETTING, "tenant-1");
        StorageUtil.savePreferenceStringWithoutAccount(app, WLConfigModel.TENANT_SECRET_SETTING, "secret-1");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        return startAndLogin(backend);
    }

    static StandInGame game() throws InterruptedException {
        return waitFor(() -> (StandInGame) WLCGGameService.getInstance().mGamePluginImpl);
    }

    /** The latest dialog once it shows the view. */
    static View dialogView(int id) throws InterruptedException {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        });
    }

    /** The line position the line dialog shows. */
    static String linePosition() throws InterruptedException {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.id_text_alter_content);
            return text != null && text.getText().toString().contains("/") ? text.getText().toString() : null;
        });
    }

    /** Start game, then the recommended node (the host's one node) is confirmed. */
    static void startGameOnRecommendedNode(MainActivity main) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.id_btn_start_game).performClick();
        View confirm = waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == before || dialog == null || !dialog.isShowing() ? null
                    : dialog.findViewById(R.id.id_text_alter_content);
            return text != null && text.getText().toString().contains("local-1") ? dialog.findViewById(R.id.id_alter_btn) : null;
        });
        confirm.performClick();
    }

    /** The game screen the main screen opened, running. */
    static GameActivity gameScreen(Application app) throws InterruptedException {
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

}
