/*
 * Drives the upgrade check from the game-facing agent through to what the game hears, under
 * Robolectric. A LocalServer replies to each request with whatever JSON the test last put in
 * answer, records each request's path and body in request, and serves the APK text for paths
 * ending in .apk. setUp points the static SDK server URL at that server, brings up core data and
 * the main-internal service, then creates and registers a resumed activity before building the
 * agent; tearDown restores the URL and closes the server. The check and queryForOwnRule helpers
 * register a callback, start the call, and pump the main looper until the callback fires or ten
 * seconds pass.
 */
package com.bytedance.ttgame.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.upgrade.impl.R;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.android.ActivityManager;
import com.lannorio.rocketcn.RocketCNUpgradeAgent;
import com.lannorio.upgrade.CustomUIUpgradeListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The upgrade check as the main screen runs it through the game-facing upgrade agent: the upgrade
 * module asks the update platform (a server on 127.0.0.1) and hands the answer to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    private static final String NEWER = "{\"code\":0,\"data\":{\"url_type\":1,\"url\":\"http://127.0.0.1:9/game-2.0.0.apk\","
            + "\"backup_url\":\"http://127.0.0.1:9/backup.apk\",\"force_update\":%d,\"update_tips\":\"New maps\","
            + "\"apk_type\":1,\"update_type\":1,\"min_version\":\"1.0.0\",\"max_version\":\"1.9.9\","
            + "\"package\":{\"package_name\":\"com.example.game\",\"target_package_version\":\"2.0.0\","
            + "\"target_package_version_code\":200}}}";

    /**
     * Body served for any .apk path; it is 23 characters, which the download test expects as
     * totalBytes and as the saved file's text.
     */
    private static final String APK = "PK-the-new-game-package";

    /**
     * Set by each test before a check and read on the server's thread, so it is held in an
     * AtomicReference.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();
    /**
     * Holds "<path> <body>" of the latest non-.apk request; tests split it at the first space to
     * read the path and the JSON body.
     */
    private final AtomicReference<String> request = new AtomicReference<>();
    private LocalServer server;
    private String serverUrl;
    private Activity activity;
    private RocketCNUpgradeAgent agent;

    @Before
    public void setUp() throws Exception {
        // An .apk request returns before request is set, so a package download never replaces the
        // recorded check request.
        server = new LocalServer(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith(".apk")) {
                return APK;
            }
            request.set(exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody()));
            return answer.get();
        });
        // GSDK_SERVER_URL is a static field, so its previous value is kept here and put back in
        // tearDown.
        serverUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.application = app;
        AppEnvironment.context = app;
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.channel = "bsdk";
        config.channelOp = "bsdk";
        config.packageName = app.getPackageName();
        config.rawConfig = new JSONObject().put("thanos", new JSONObject().put("saveSubChannel", false).put("testMode", false));
        // Core data takes the config first, and the cache and config-ready steps run after it in
        // that order.
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        // The main-internal service is built from the same config, so appId 1234 and channel bsdk
        // are what the first test expects as aid and channel in the request body.
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering the resumed activity gives the module a screen to show its upgrade dialog on
        // and to finish when a forced upgrade is declined.
        ActivityManager.onCreateForEnder(activity, null);
        agent = new RocketCNUpgradeAgent();
    }

    @After
    public void tearDown() throws Exception {
        // Both listeners are cleared so that no callback from this test's agent runs after the
        // test ends.
        agent.setUpgradeCallback(null);
        agent.setCustomUIUpgradeListener(null);
        // The dialogs are copied into an array first, so the loop does not depend on any change
        // that dismiss makes to the instances map.
        for (UpgradeDialog dialog : UpgradeDialog.Companion.getInstances().values().toArray(new UpgradeDialog[0])) {
            dialog.dismiss();
        }
        TestServices.remove(IMainInternalService.class);
        ChannelConstants.GSDK_SERVER_URL = serverUrl;
        server.close();
    }

    /** Runs the check the way the main screen does and gives what the game's upgrade listener heard. */
    private Object[] check() throws Exception {
        // heard[0] is the success flag and heard[1] the data string; a null heard[0] means no
        // answer has come yet.
        Object[] heard = new Object[2];
        agent.setUpgradeCallback((success, data) -> {
            heard[0] = success;
            heard[1] = data;
        });
        // The loop sleeps 20 ms and then runs the main looper's due tasks, so callbacks posted to
        // the main thread get delivered. It stops after at most about 500 rounds, when ten seconds
        // have passed.
        agent.tryForceUpgradeV2();
        long end = System.currentTimeMillis() + 10_000;
        while (heard[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", heard[0]);
        return heard;
    }

    @Test
    public void aNewerVersionIsOfferedAndNoNewerVersionLetsTheGameGoOn() throws Exception {
        // force_update 0 makes this an optional upgrade, so forceUpdate is expected to be false.
        answer.set(String.format(NEWER, 0));
        Object[] offered = check();
        assertEquals(true, offered[0]);
        JSONObject result = new JSONObject((String) offered[1]);
        assertEquals("2.0.0", result.getString("targetVersion"));
        assertEquals("New maps", result.getString("text"));
        assertEquals("http://127.0.0.1:9/backup.apk", result.getString("bakUrl"));
        assertFalse(result.getBoolean("forceUpdate"));
        assertTrue(request.get(), request.get().startsWith("/gsdk/update_platform/valid "));
        // Everything after the first space is the JSON request body.
        JSONObject sent = new JSONObject(request.get().substring(request.get().indexOf(' ') + 1));
        assertEquals(1234, sent.getInt("aid"));
        assertEquals("bsdk", sent.getString("channel"));
        // Without a game dialog the module shows its own, which the player may close.
        UpgradeDialog dialog = UpgradeDialog.Companion.getInstances().get("check");
        assertTrue(dialog.isShowing());
        assertEquals("New maps", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // An answer with code 1 and no data gives success false with code -380002, and no module
        // dialog is left under "check".
        answer.set("{\"code\":1,\"message\":\"latest\"}");
        Object[] latest = check();
        assertEquals(false, latest[0]);
        assertEquals(-380002, new JSONObject((String) latest[1]).getInt("code"));
        assertNull(UpgradeDialog.Companion.getInstances().get("check"));

        // A server failure is the one answer the game offers to retry (-380003).
        server.status = 500;
        Object[] failed = check();
        assertEquals(false, failed[0]);
        assertEquals(-380003, new JSONObject((String) failed[1]).getInt("code"));
    }

    @Test
    public void aForcedUpgradeGoesToTheGamesDialogOrEndsTheGameWhenDeclined() throws Exception {
        // force_update 1 makes the upgrade forced.
        answer.set(String.format(NEWER, 1));
        AtomicReference<String> gameDialog = new AtomicReference<>();
        // The game's listener only records the dialog JSON, and ignores download progress.
        agent.setCustomUIUpgradeListener(new CustomUIUpgradeListener() {
            @Override
            public void onCustomDialog(String json) {
                gameDialog.set(json);
            }

            @Override
            public void onDownloadUpdate(String json) {
            }
        });
        check();
        JSONObject shown = new JSONObject(gameDialog.get());
        assertTrue(shown.getBoolean("forceUpdate"));
        assertEquals("New maps", shown.getString("text"));
        // While a game listener is set, the module shows no dialog of its own.
        assertNull(UpgradeDialog.Companion.getInstances().get("check"));

        // The module's own dialog for a forced upgrade cannot be closed, and declining ends the game.
        agent.setCustomUIUpgradeListener(null);
        check();
        UpgradeDialog dialog = UpgradeDialog.Companion.getInstances().get("check");
        assertTrue(dialog.isShowing());
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        // For a forced upgrade, the cancel button shows the exit string instead of a close label.
        assertEquals(activity.getString(R.string.gsdk_upgrade_exit), cancel.getText().toString());
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingInTheGamesDialogDownloadsTheNewPackage() throws Exception {
        // The device is on a working wifi network.
        android.net.ConnectivityManager connectivity = activity.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        answer.set(String.format(NEWER, 1).replace("127.0.0.1:9", server.url().substring(7, server.url().length() - 1)));
        // The list is a CopyOnWriteArrayList because progress reports may arrive on another thread
        // while the polling loop reads them.
        java.util.List<JSONObject> progress = new java.util.concurrent.CopyOnWriteArrayList<>();
        agent.setCustomUIUpgradeListener(new CustomUIUpgradeListener() {
            @Override
            public void onCustomDialog(String json) {
                // The player confirms in the game's own dialog.
                agent.startForceUpgradeV2();
            }

            @Override
            public void onDownloadUpdate(String json) {
                try {
                    progress.add(new JSONObject(json));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // The check calls onCustomDialog, and that calls startForceUpgradeV2, so confirming
        // happens inside the check.
        check();
        // The download waits for the first connectivity report (the system sends it on registering).
        activity.getApplicationContext().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        long end = System.currentTimeMillis() + 10_000;
        // Polling goes on until the latest progress report has status 3 or above, or until ten
        // seconds have passed.
        while ((progress.isEmpty() || progress.get(progress.size() - 1).getInt("status") < 3) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject last = progress.get(progress.size() - 1);
        assertEquals(3, last.getInt("status"));
        assertEquals(APK.length(), last.getLong("totalBytes"));
        // The package is saved in the "upgrade" external files folder under the target version
        // name, so target 2.0.0 gives 2.0.0.apk.
        java.io.File apk = new java.io.File(activity.getExternalFilesDir("upgrade"), "2.0.0.apk");
        assertEquals(APK, new String(java.nio.file.Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void confirmingBeforeAnyCheckAsksTheServerFirst() throws Exception {
        answer.set("{\"code\":1,\"message\":\"latest\"}");
        // A fresh UpgradeService with no earlier check is asked to start; the loop waits only
        // until the server has recorded a request.
        new UpgradeService().startForceUpgradeV2(activity);
        long end = System.currentTimeMillis() + 10_000;
        while (request.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(request.get()), String.valueOf(request.get()).startsWith("/gsdk/update_platform/valid "));
    }

    /** Asks for the upgrade under the game's own rule and gives what the game heard. */
    private Object[] queryForOwnRule() throws Exception {
        // heard[0] is the success flag and heard[1] the message, with the same polling as in
        // check.
        Object[] heard = new Object[2];
        agent.setOwnRuleRequestCallback((success, message) -> {
            heard[0] = success;
            heard[1] = message;
        });
        agent.queryForOwnRule();
        long end = System.currentTimeMillis() + 10_000;
        while (heard[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", heard[0]);
        return heard;
    }

    @Test
    public void theGamesOwnRuleGetsThePatchOrTheStorePage() throws Exception {
        // A patch (apk type 2) against the installed base version.
        answer.set(String.format(NEWER, 0).replace("\"apk_type\":1", "\"apk_type\":2")
                .replace("\"target_package_version_code\":200", "\"target_package_version_code\":200,\"target_apk_identity\":\"id-200\","
                        + "\"patch_base_version_code\":150,\"patch_base_version\":\"1.5.0\",\"patch_md5\":\"0a1b\",\"file_length\":4096"));
        Object[] patch = queryForOwnRule();
        assertEquals(true, patch[0]);
        JSONObject info = new JSONObject((String) patch[1]);
        // The patch answer comes back as upgradeType 1 with patchInfo carrying base version 1.5.0
        // and no apkInfo.
        assertEquals(1, info.getInt("upgradeType"));
        assertEquals("1.5.0", info.getJSONObject("patchInfo").getString("baseApkVersionName"));
        assertFalse(info.has("apkInfo"));

        // A store page (url type 3) is handed on as a page to open.
        answer.set("{\"code\":0,\"data\":{\"url_type\":3,\"url\":\"https://store.example/game\",\"backup_url\":\"https://store.example/\"}}");
        JSONObject store = new JSONObject((String) queryForOwnRule()[1]);
        assertEquals(4, store.getInt("upgradeType"));
        assertEquals("https://store.example/game", store.getJSONObject("apkInfo").getJSONObject("fileInfo").getString("downloadUrl"));
    }

    /**
     * Reads 4096 bytes at a time until read returns 0 or less (-1 at end of stream). Any exception
     * is rethrown unchecked so the server lambda can call this.
     */
    private static String read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
