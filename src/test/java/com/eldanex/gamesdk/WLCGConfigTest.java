package com.eldanex.gamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.aliott.agileplugin.AgilePluginManager;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.obrevo.game.CrashPluginApplication;
import com.obrevo.game.StandInGame;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fenlalia.FenlaLiaManager;
import app.plugin.callback.GameListenerWrapper;
import plugin.util.Md5Utils;

/**
 * The container SDK as the client drives it: init installs the game and crash plugins through the
 * plugin framework stand-in. The SDK is a process-wide singleton, so the first test sees the
 * install still running and the later ones an installed plugin.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WLCGConfigTest {
    static final String TENANT = "tenant-1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final List<WLPluginInstallResult> installResults = new ArrayList<>();

    void init() {
        Application app = RuntimeEnvironment.getApplication();
        WLCGConfig.init("com.example.host", app, TENANT, "token-1", installResults::add);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static StandInGame game() {
        return (StandInGame) WLCGGameService.getInstance().mGamePluginImpl;
    }

    /** Records what the game reports. */
    static class GameEvents extends GameListenerWrapper {
        boolean screenShown;
        String info;
        byte[] data;

        GameEvents() {
            super(null);
        }

        @Override
        public void startGameScreen() {
            screenShown = true;
        }

        @Override
        public void startGameInfo(int code, String message) {
            info = code + ":" + message;
        }

        @Override
        public void onGameData(byte[] gameData) {
            data = gameData;
        }
    }

    @Test
    public void a_bridgeTasksMadeDuringInstallReachThePlugin() {
        init();
        String[] nodes = new String[1];
        WLCGConfig.setOAID("oaid-42");
        WLCGConfig.getNodeList(new ResutCallBackListener() {
            @Override
            public void succes(String data) {
                nodes[0] = data;
            }

            @Override
            public void error(int code, String msg) {
                nodes[0] = "error " + code;
            }
        });
        assertEquals(null, WLCGGameService.getInstance().mGamePluginImpl);

        idle();

        assertEquals(110, installResults.get(installResults.size() - 1).installResultCode);
        assertEquals("oaid-42", game().oaid);
        assertTrue(nodes[0], nodes[0].contains("local-1"));
        assertEquals(TENANT, game().calls.get("init").get(2));
    }

    @Test
    public void b_startGameReachesThePluginAndItsListener() {
        init();
        idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartGameEntity entity = new StartGameEntity();
        entity.onlineUserId = "user-7";
        GameEvents events = new GameEvents();

        WLCGConfig.startGame(activity, new FrameLayout(activity), entity, events);
        WLCGConfig.sendDataToGame(new byte[]{1, 2, 3}, 1);

        assertTrue(events.screenShown);
        assertEquals("1000:game started for user-7", events.info);
        assertArrayEquals(new byte[]{1, 2, 3}, events.data);
    }

    @Test
    public void c_crashPluginTasksSetTenantUserAndVersions() throws InterruptedException {
        init();
        idle();
        CrashPluginApplication.Recorder recorder = (CrashPluginApplication.Recorder) FenlaLiaManager.getInstance().crashCatch;
        assertNotNull(recorder);
        // the queued tasks run on the crash plugin's worker thread once it is installed
        for (int i = 0; i < 100 && !recorder.values.containsKey("GameSdkBaseVerCode"); i++) {
            Thread.sleep(20);
        }
        assertEquals(TENANT, recorder.values.get("TenantId"));
        assertEquals(WLCGConfig.getSDKVersion(), recorder.values.get("ContainerSdkVerName"));
        assertEquals("1.0.0", recorder.values.get("GameSdkVerName"));
        assertEquals("1", recorder.values.get("GameSdkVerCode"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartGameEntity entity = new StartGameEntity();
        entity.onlineUserId = "user-9";
        WLCGConfig.startGame(activity, new FrameLayout(activity), entity, new GameEvents());
        assertEquals("user-9", recorder.values.get("UserId"));
    }

    File pluginFile(int versionCode) throws IOException {
        File file = File.createTempFile("obrevo_game_" + versionCode + "_", ".apk", tmp.getRoot());
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("name=obrevo_game\nversionCode=" + versionCode + "\nversionName=" + versionCode
                    + ".0.0\napplication=com.obrevo.game.GamePluginApplication\n");
        }
        return file;
    }

    WLPluginUpdateResult update(File file, int versionCode, int updateType) {
        WLPluginUpdate update = new WLPluginUpdate();
        update.setPluginName("obrevo_game");
        update.setVersionCode(versionCode);
        update.setUpdateType(updateType);
        if (file != null) {
            update.setPluginPath(file.getAbsolutePath());
            update.setPluginMD5(Md5Utils.md5File(file));
        }
        List<WLPluginUpdateResult> results = new ArrayList<>();
        WLCGConfig.updatePlugin(update, results::add);
        idle();
        assertEquals(1, results.size());
        return results.get(0);
    }

    static String installedVersion() {
        return AgilePluginManager.instance().getPlugin("obrevo_game").getVersionCode();
    }

    @Test
    public void d_gamePluginUpdatesThenRollsBackThenResets() throws IOException {
        init();
        idle();
        assertEquals("1", installedVersion());

        assertEquals(210, update(pluginFile(2), 2, 0).updateResultCode);
        assertEquals("2", installedVersion());

        WLPluginUpdateResult notNewer = update(pluginFile(2), 2, 0);
        assertEquals(220, notNewer.updateResultCode);
        assertEquals(101, notNewer.errorCode);

        assertEquals(210, update(pluginFile(3), 3, 0).updateResultCode);
        WLPluginUpdateResult rollback = update(pluginFile(2), 2, 3);
        assertEquals(210, rollback.updateResultCode);
        assertEquals("3", rollback.fromVersionCode);
        assertEquals("2", installedVersion());

        assertEquals(233, update(null, 0, 2).updateResultCode);
        assertEquals("1", installedVersion());
    }

    @Test
    public void e_updateWithWrongMd5IsRefused() throws IOException {
        init();
        idle();
        WLPluginUpdate update = new WLPluginUpdate();
        update.setPluginName("obrevo_game");
        update.setVersionCode(5);
        update.setPluginPath(pluginFile(5).getAbsolutePath());
        update.setPluginMD5("0123456789abcdef0123456789abcdef");
        List<WLPluginUpdateResult> results = new ArrayList<>();
        WLCGConfig.updatePlugin(update, results::add);
        idle();
        assertEquals(220, results.get(0).updateResultCode);
        assertEquals(-3103, results.get(0).errorCode);
        assertEquals("1", installedVersion());
    }
}
