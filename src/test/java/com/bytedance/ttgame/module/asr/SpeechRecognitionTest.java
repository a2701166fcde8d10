/*
 * Runs speech recognition through the game bridge end to end against one local HTTP server that
 * answers every request: the settings fetch, the upload-parameter and upload-info calls, and the
 * storage PUT. The test points the SDK server URL at that server, sets up core data and the cache,
 * grants the microphone permission and registers the bridge module with an application provider.
 * It then calls init, start and stop in that order, waiting after each call for its bridge event.
 * Bridge events are stored by name in a map that other threads write and the test thread polls,
 * and the PUT handler records the key and size of the upload for the final checks.
 */
package com.bytedance.ttgame.module.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.rn.IResultCallback;
import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game's speech recognition through its bridge (the AsrModule the game registers): init once
 * the ASR cluster setting arrives, record, stop; the engine (stand-in) hands over its recording,
 * which is uploaded to the storage the gsdk server names and registered there, and the final
 * result reaches the game with the server's voice id. Own sandbox: the engine and SDK are process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.module.asr")
public class SpeechRecognitionTest {
    /**
     * Maps event name to payload. It is concurrent because sending threads write while await
     * reads, and a later event with the same name replaces the earlier one.
     */
    private final Map<String, HashMap> events = new ConcurrentHashMap<>();
    /**
     * Stays -1 until a PUT arrives, and read also returns -1 on an error, so the final ">= 44"
     * check fails in both cases. It is volatile because the server thread writes it.
     */
    private volatile int uploadedBytes = -1;
    private volatile String uploadedKey;

    /**
     * Picks a reply by method and path. base is the server's own URL, so the upload domain it
     * hands out points back at this same server.
     */
    private String answer(HttpExchange exchange, String base) {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            // The key is the path without its leading slash, e.g. "/store/audio/user-1/a" gives
            // "store/audio/user-1/a", which the final startsWith check expects.
            uploadedKey = path.substring(1);
            uploadedBytes = read(exchange.getRequestBody());
            return "";
        }
        // endsWith rather than equals, so the path still matches whatever prefix the client puts
        // before "gsdk/".
        if (path.endsWith("gsdk/voice/upload_params")) {
            // The domain is base plus "store", so the client's PUT lands on this server under
            // "/store/".
            return "{\"code\":0,\"message\":\"success\",\"data\":{\"domain\":\"" + base
                    + "store\",\"auth\":\"auth-1\",\"user_key\":\"user-1\"}}";
        }
        if (path.endsWith("gsdk/voice/upload_info")) {
            return "{\"code\":0,\"message\":\"success\",\"data\":{\"voice_id\":\"voice-7\"}}";
        }
        // The fallback for any other request, the settings fetch included: it carries the
        // per-language cluster map the init needs.
        return "{\"message\":\"success\",\"data\":{\"settings\":{\"gsdk_asr_cluster_new\":"
                + "{\"Chinese\":\"input_cn\",\"English\":\"input_en\"}}}}";
    }

    @Test
    public void aRecordingIsRecognisedUploadedAndReportedToTheGame() throws Exception {
        // A one-element array lets the handler lambda read a URL that only exists once the server
        // has started.
        String[] base = new String[1];
        try (LocalServer server = new LocalServer(exchange -> answer(exchange, base[0]))) {
            base[0] = server.url();
            // Set before the SDK init so requests built during init already go to the local
            // server.
            ChannelConstants.GSDK_SERVER_URL = server.url();
            Application app = RuntimeEnvironment.getApplication();
            ModuleManager.INSTANCE.setAppContext(app);
            SdkConfig sdkConfig = new SdkConfig();
            sdkConfig.appId = "1";
            sdkConfig.packageName = app.getPackageName();
            SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
            ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
            cache.init(app);
            // Without RECORD_AUDIO, start-record has no microphone to use.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // setup() takes the activity through create, start and resume, so it can act as the
            // provider's current activity.
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();

            // The module is created from its class name and reaches the app and the activity only
            // through this provider.
            RNBridgeManager.registerModule(RNBridgeManager.getBridgeInstance(
                    "com.bytedance.ttgame.module.asr.bridge.AsrModule", new IApplicationProvider() {
                        @Override
                        public Application getApplication() {
                            return app;
                        }

                        @Override
                        public Activity getCurrentActivity() {
                            return game;
                        }
                    }));
            // Every event the bridge sends to the game is stored under its name.
            RNBridgeManager.init((name, map) -> events.put(name, map));
            HashMap<String, Object> params = new HashMap<>();
            params.put("playMode", 0);
            params.put("language", 0);
            call("requestASRInit", params);
            // The init result is awaited only after this refresh, which fetches the settings the
            // server answers with the cluster map.
            cache.update();
            await("requestInitResult");
            assertEquals("Init Engine Success", events.get("requestInitResult").get("message"));

            call("requestASRStartRecord", new HashMap<>());
            await("requestStartRecordResult");
            // A start-record result without a "code" key counts as success. On failure the message
            // shows the whole payload.
            assertTrue(String.valueOf(events.get("requestStartRecordResult")),
                    !events.get("requestStartRecordResult").containsKey("code"));
            call("requestASRStopRecord", new HashMap<>());
            // Stop triggers the hand-over, the upload and the registration, so the final result is
            // the last event to wait for.
            await("requestFinalTranslateResult");

            HashMap result = events.get("requestFinalTranslateResult");
            // "voice-7" appears only in the upload_info reply, so matching it shows the
            // registration ran and its answer reached the game.
            assertEquals(String.valueOf(result), "voice-7", result.get("voiceId"));
            assertNotNull(uploadedKey);
            assertTrue(uploadedKey, uploadedKey.startsWith("store/audio/user-1/"));
            // the engine's recording: a WAV header at least
            assertTrue(uploadedBytes >= 44);
        }
    }

    /**
     * Success callbacks are ignored because results arrive as events. A failure is stored under
     * "failed:" plus the method name, so it shows up in await's message.
     */
    private void call(String method, HashMap<String, Object> params) {
        RNBridgeManager.handleMethodCall(method, params, new IResultCallback() {
            @Override
            public void onSuccess(HashMap map) {
            }

            @Override
            public void onFailed(HashMap map) {
                events.put("failed:" + method, map);
            }
        });
    }

    private void await(String event) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep followed by a main-looper drain, about 5 s, so
        // posted main-thread work runs while background threads finish.
        for (int i = 0; i < 500 && !events.containsKey(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the message lists every event received, "failed:" entries included.
        assertTrue(event + " not sent; sent: " + events, events.containsKey(event));
    }

    private static int read(InputStream in) {
        try {
            // Only the length is kept. readAllBytes needs Java 9 or later.
            return in.readAllBytes().length;
        } catch (Exception e) {
            return -1;
        }
    }
}
