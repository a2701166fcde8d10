/*
 * Exercises the container SDK end to end inside Robolectric. WLCGConfig.init starts plugin
 * installation, and idling the main looper lets it proceed. The tests then check bridge calls,
 * game start, crash-plugin values, plugin updates and server-driven auto update. Tests run in name
 * order because SDK state carries from one to the next; test d ends with the plugin reset to
 * version 1, which test e expects. Install and update outcomes are captured by callbacks into
 * lists. Effects on worker threads are awaited by short sleeps while the main looper is idled.
 */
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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpServer;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowStatFs;

import app.fenlalia.FenlaLiaManager;
import app.plugin.callback.GameListenerWrapper;
import plugin.util.AesCipher;
import plugin.util.Md5Utils;

/**
 * The container SDK as the client drives it: init installs the game and crash plugins through the
 * plugin framework stand-in. The SDK is a process-wide singleton, so the first test sees the
 * install still running and the later ones an installed plugin.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WLCGConfigTest {
    /**
     * The tenant given to init. It also forms the version-list path and, through encryptForTenant,
     * the key for the encrypted list.
     */
    static final String TENANT = "tenant-1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every install result init reports in this test instance; only the last one is checked.
     */
    final List<WLPluginInstallResult> installResults = new ArrayList<>();

    /**
     * Each test calls init again with the same arguments, passing this instance's list as the
     * install-result callback.
     */
    void init() {
        Application app = RuntimeEnvironment.getApplication();
        WLCGConfig.init("com.example.host", app, TENANT, "token-1", installResults::add);
    }

    static void idle() {
        // Robolectric runs nothing posted to the main looper until it is idled. In test a the game
        // plugin is still null before this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static StandInGame game() {
        // Casts the loaded game plugin to StandInGame so tests can read what it recorded.
        return (StandInGame) WLCGGameService.getInstance().mGamePluginImpl;
    }

    /** Records what the game reports. */
    static class GameEvents extends GameListenerWrapper {
        boolean screenShown;
        String info;
        byte[] data;

        GameEvents() {
            // No inner listener is wrapped; the overrides below record the events themselves.
            super(null);
        }

        @Override
        public void startGameScreen() {
            screenShown = true;
        }

        @Override
        public void startGameInfo(int code, String message) {
            // Code and message are joined as code:message, so one string comparison checks both.
            info = code + ":" + message;
        }

        @Override
        public void onGameData(byte[] gameData) {
            data = gameData;
        }
    }

    @Test
    public void a_bridgeTasksMadeDuringInstallReachThePlugin() {
        String[] nodes = new String[1];
        ResutCallBackListener nodeListener = new ResutCallBackListener() {
            @Override
            public void succes(String data) {
                nodes[0] = data;
            }

            @Override
            public void error(int code, String msg) {
                nodes[0] = "error " + code;
            }
        };
        WLCGConfig.getNode(nodeListener);
        // Before init, getNode answers through error with code 6020.
        assertEquals("error 6020", nodes[0]);

        init();
        // setOAID and getNodeList are called after init but before idling, while the plugin is
        // still null. They must be held and passed on once it is installed.
        WLCGConfig.setOAID("oaid-42");
        WLCGConfig.getNodeList(nodeListener);
        assertEquals(null, WLCGGameService.getInstance().mGamePluginImpl);

        idle();

        // The last install result must carry code 110; earlier results are not checked.
        assertEquals(110, installResults.get(installResults.size() - 1).installResultCode);
        assertEquals("oaid-42", game().oaid);
        assertTrue(nodes[0], nodes[0].contains("local-1"));
        // The third argument of the plugin's recorded init call must be the tenant.
        assertEquals(TENANT, game().calls.get("init").get(2));
    }

    @Test
    public void b_startGameReachesThePluginAndItsListener() {
        init();
        idle();
        // setup() takes the activity through create, start and resume so it can host the game's
        // FrameLayout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartGameEntity entity = new StartGameEntity();
        entity.onlineUserId = "user-7";
        GameEvents events = new GameEvents();

        WLCGConfig.startGame(activity, new FrameLayout(activity), entity, events);
        WLCGConfig.sendDataToGame(new byte[]{1, 2, 3}, 1);

        assertTrue(events.screenShown);
        // The game reports code 1000 with a message naming the online user id.
        assertEquals("1000:game started for user-7", events.info);
        assertArrayEquals(new byte[]{1, 2, 3}, events.data);
    }

    @Test
    public void c_crashPluginTasksSetTenantUserAndVersions() throws InterruptedException {
        init();
        idle();
        // The crash plugin's catcher, cast to its Recorder so the values set on it can be read.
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
        // Starting a game also records the online user id with the crash plugin.
        assertEquals("user-9", recorder.values.get("UserId"));
    }

    File pluginFile(int versionCode) throws IOException {
        // createTempFile inserts a random part into the name, so repeated calls for one version
        // give distinct files.
        File file = File.createTempFile("obrevo_game_" + versionCode + "_", ".apk", tmp.getRoot());
        try (FileWriter writer = new FileWriter(file)) {
            // The file holds plain key=value lines. For version 2 this gives versionName 2.0.0.
            writer.write("name=obrevo_game\nversionCode=" + versionCode + "\nversionName=" + versionCode
                    + ".0.0\napplication=com.obrevo.game.GamePluginApplication\n");
        }
        return file;
    }

    /**
     * Sends one update request and idles the main looper so the result is delivered. It then
     * requires exactly one result.
     */
    WLPluginUpdateResult update(File file, int versionCode, int updateType) {
        WLPluginUpdate update = new WLPluginUpdate();
        update.setPluginName("obrevo_game");
        update.setVersionCode(versionCode);
        update.setUpdateType(updateType);
        // A null file sends neither path nor MD5, as the reset request in test d does.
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

        // updateType 0 with a newer version 2 returns 210 and installs it.
        assertEquals(210, update(pluginFile(2), 2, 0).updateResultCode);
        assertEquals("2", installedVersion());

        // Asking again for the installed version 2 returns 220 with errorCode 101.
        WLPluginUpdateResult notNewer = update(pluginFile(2), 2, 0);
        assertEquals(220, notNewer.updateResultCode);
        assertEquals(101, notNewer.errorCode);

        assertEquals(210, update(pluginFile(3), 3, 0).updateResultCode);
        // updateType 3 from installed 3 down to 2 returns 210, reports fromVersionCode 3, and
        // leaves 2 installed.
        WLPluginUpdateResult rollback = update(pluginFile(2), 2, 3);
        assertEquals(210, rollback.updateResultCode);
        assertEquals("3", rollback.fromVersionCode);
        assertEquals("2", installedVersion());

        // updateType 2 with no file returns 233 and brings back version 1.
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
        // A well-formed MD5 string that does not match the file, so the update is refused with 220
        // and -3103, and version 1 stays.
        update.setPluginMD5("0123456789abcdef0123456789abcdef");
        List<WLPluginUpdateResult> results = new ArrayList<>();
        WLCGConfig.updatePlugin(update, results::add);
        idle();
        assertEquals(220, results.get(0).updateResultCode);
        assertEquals(-3103, results.get(0).errorCode);
        assertEquals("1", installedVersion());
    }

    /** What the hotfix server sends: the version list, encrypted for the tenant. */
    static String encryptForTenant(String plain) throws Exception {
        // The key material is the MD5 hex of TENANT combined with the default key. Its first 16
        // characters become the IV and its last 16 the AES key, with their string bytes used
        // directly.
        String md5Key = Md5Utils.md5(Md5Utils.hashConcat(TENANT, AesCipher.DEFAULT_KEY));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5Key.substring(16).getBytes(), "AES"),
                new IvParameterSpec(md5Key.substring(0, 16).getBytes()));
        // The reply is the Base64 of the AES-CBC ciphertext with PKCS5 padding.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void f_autoUpdateFetchesTheVersionListAndThePluginFromTheServer() throws Exception {
        // pluginFile(2) is called twice and both files get the same content, so the served bytes
        // match the MD5 put in the list.
        byte[] plugin = Files.readAllBytes(pluginFile(2).toPath());
        // One entry for this tenant and host package in the live env, pointing to a package path
        // on this same server.
        String versionList = "[{\"id\":\"task-1\",\"tenantId\":\"" + TENANT + "\",\"systemType\":\"2\",\"appPackName\":\"com.example.host\","
                + "\"env\":\"live\",\"version\":\"1\",\"type\":1,\"status\":1,\"packageName\":\"obrevo_game.2\","
                + "\"packageAddress\":\"packages/obrevo_game_2.apk\",\"packageMd5\":\"" + Md5Utils.md5File(pluginFile(2)) + "\"}]";
        // Synchronized because the handler thread adds paths while the test thread reads them.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] reply;
            try {
                // Paths under /sdkhot/<tenant>/ get the encrypted list and the package path gets
                // the plugin bytes. Every other path gets {"code":0}.
                reply = path.startsWith("/sdkhot/" + TENANT + "/") ? encryptForTenant(versionList).getBytes(StandardCharsets.UTF_8)
                        : path.equals("/packages/obrevo_game_2.apk") ? plugin
                        : "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // The handler may only throw IOException, so encryption errors are wrapped.
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        try {
            startWithHost(server);
            WLCGConfig.setPluginAutoUpdate(true);
            // the new version is installed, then its update result is reported to the server
            for (int i = 0; i < 250 && !requests.contains("/collect/mb/producer"); i++) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            // Stopping in finally frees the port even when the wait or setup throws.
            server.stop(0);
        }
        assertEquals("2", installedVersion());
        assertTrue(requests.toString(), requests.contains("/packages/obrevo_game_2.apk"));
        assertTrue(requests.toString(), requests.contains("/collect/mb/producer"));
    }

    @Test
    public void g_autoUpdateCanBeAskedForAgainOnceTheCheckIsAnswered() throws Exception {
        List<String> listRequests = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            try {
                if (exchange.getRequestURI().getPath().startsWith("/sdkhot/")) {
                    listRequests.add(exchange.getRequestURI().getPath());
                    // An empty list means there is nothing to install, but the check still gets an
                    // answer.
                    reply = encryptForTenant("[]").getBytes(StandardCharsets.UTF_8);
                } else {
                    reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        try {
            startWithHost(server);
            // the client turns auto update on again later; each time the check runs anew
            for (int i = 0; i < 250 && listRequests.size() < 2; i++) {
                WLCGConfig.setPluginAutoUpdate(true);
                Thread.sleep(20);
                idle();
            }
        } finally {
            server.stop(0);
        }
        // Two or more list requests show that asking again after an answer starts a new check.
        assertTrue(listRequests.toString(), listRequests.size() >= 2);
    }

    /** Starts the plugin host's stand-in server and the container SDK pointed at it (live env). */
    private void startWithHost(HttpServer server) throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Registers 1 << 20 (1,048,576) total, free and available blocks for the cache directory,
        // so space queries there report room.
        ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        // The host URL and env are set before init, so init runs against this server in the live
        // env.
        WLCGConfig.getInstance().setHostUrl(app, "http://127.0.0.1:" + server.getAddress().getPort());
        WLCGConfig.setAppEnv("live");
        init();
        idle();
    }
}
