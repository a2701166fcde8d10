/*
 * Calls the SDK's RN modules the way a page's script would, inside a test game started through
 * RNTestGame. The page tests open a page and take its CatalystInstance, then call module methods
 * by name through callFromPage. They capture promise or callback results in RNTestGame.Answer or
 * in small arrays. Other tests build RNUtilsModule directly over the game's application, or send
 * an RNHttpRequestUtil request to a LocalServer and poll the main looper until a listener fires.
 * GameInfo supplies the server and role that the environment module and the prefetch placeholders
 * read.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.modules.RNUtilsModule;
import com.bytedance.ttgame.module.rn.utils.PreFetchParamsReplace;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import gsdk.impl.rncore.DEFAULT.RNUtilsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls from a page to the SDK's RN modules: the environment module answers with the SDK's device
 * id and the game's server, the prefetch placeholders take the device, app, server and role ids,
 * and an event the SDK sends to the page's window is emitted to the page. Own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm", "com.bytedance.react.framework"})
public class RNBridgeCallTest {

    @Test
    public void thePageGetsTheSdkValuesAndItsEvents() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        IRNEngineService rn = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        // GameInfo provides ServerID s-9 and RoleID r-7, which the assertions below expect.
        rn.setIRNCommonInterface(new GameInfo());
        // The listener fills this with the window id when the page's window is created;
        // sendEventToRN later targets that window.
        final String[] window = new String[1];
        rn.appOpenMarketUrl(game, "snssdk1://rnpage?rctModule=usercenter&rctModuleName=home", "",
                new HashMap<String, Object>(), new RNTestGame.PageListener() {
                    @Override
                    public void onWindowCreated(String windowId) {
                        window[0] = windowId;
                    }
                });
        GReactNativeActivity page = RNTestGame.openedPage(game);
        CatalystInstance instance = RNTestGame.instance(page);
        String did = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        // An empty device id would let the did comparisons below pass against an empty string, so
        // that case is ruled out first.
        assertFalse(did.isEmpty());

        RNTestGame.Answer params = new RNTestGame.Answer();
        // The Answer acts as the promise for the module method the page calls.
        instance.callFromPage("RNEnvironmentModule", "getCommonParams", params);
        assertEquals(did, ((ReadableMap) params.value).getString("did"));
        RNTestGame.Answer roleServer = new RNTestGame.Answer();
        instance.callFromPage("RNEnvironmentModule", "getGameRoleAndServer", roleServer);
        assertEquals("s-9", ((ReadableMap) roleServer.value).getString("server_id"));
        // Each placeholder is replaced by its SDK value; with server s-9 and role r-7, the
        // template becomes s-9/r-7/<device id>/<app id>.
        assertEquals("s-9/r-7/" + did + "/" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId,
                PreFetchParamsReplace.replaceParams("${server_id}/${role_id}/${device_id}/${sdk_app_id}"));

        // The payload is a JSON string; the check reads the last emitted record, since opening the
        // page may have emitted others before it.
        rn.sendEventToRN(game, "coins_changed", "{\"coins\":5}", window[0]);
        List<Object[]> events = instance.getEmittedEvents();
        Object[] last = events.get(events.size() - 1);
        // A record holds the emitter method at index 0 and its arguments at index 1: the event
        // name, then the payload.
        assertEquals("RCTDeviceEventEmitter.emit", last[0]);
        assertEquals("coins_changed", ((Object[]) last[1])[0]);
        assertTrue(String.valueOf(((Object[]) last[1])[1]).contains("\"coins\":5"));
    }

    @Test
    public void aPageRouteWithAnEmptyQueryOpensItsPage() throws Exception {
        GReactNativeActivity page = RNTestGame.openUserCenterPage(RNTestGame.start());
        // The route ends in "?" with nothing after it; the next page must still start, with its
        // module name in the rctModuleName bundle extra.
        RNTestGame.instance(page).callFromPage("RouteModule", "push", "rn://usercenter?", null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("usercenter", next.getBundleExtra("rctModuleName").getString("moduleName"));
    }

    @Test
    public void aScriptAPageLoadsAsTextKeepsItsLines() throws Exception {
        GReactNativeActivity page = RNTestGame.openUserCenterPage(RNTestGame.start());
        String source = "// adds one\nvar next = n + 1;\n";
        // util.js is written into the module folder that loadAsString resolves the bundle name
        // against.
        Files.write(new File(RNConfig.getModulePath("usercenter"), "util.js").toPath(), source.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("bundleName", "util.js");
        params.put("mouldeName", "usercenter");
        final Object[] text = new Object[1];
        // The first callback stores the text and the second marks a rejection; the check demands
        // the exact source, comment line and newlines included.
        RNTestGame.instance(page).callFromPage("LoadScriptModule", "loadAsString", params,
                (Callback) args -> text[0] = args[0], (Callback) args -> text[0] = "rejected");
        assertEquals(source, text[0]);
    }

    @Test
    public void aTextThatDoesNotDecryptStillAnswersThePage() {
        Activity game = RNTestGame.start();
        // The module is built over a bare ReactApplicationContext with no page, so only its own
        // code handles the call.
        RNUtilsModule utils = new RNUtilsModule(new ReactApplicationContext(game.getApplication()), new RNUtilsImpl());
        final boolean[] answered = new boolean[1];
        // The input is valid Base64 but not a valid ciphertext; the test passes if the promise
        // resolves at all, whatever the value.
        utils.aesDecrypt("aGVsbG8=", new RNTestGame.Answer() {
            @Override
            public void resolve(Object value) {
                answered[0] = true;
            }
        });
        assertTrue(answered[0]);
    }

    @Test
    public void aMessageWithoutAnActivityIsAnsweredAsAnError() {
        Activity game = RNTestGame.start();
        RNUtilsModule utils = new RNUtilsModule(new ReactApplicationContext(game.getApplication()), new RNUtilsImpl());
        RNTestGame.Answer answer = new RNTestGame.Answer();
        // Answer.code holds the rejection code; "-1" is expected when no activity is available to
        // receive the message.
        utils.sendMessageToUnity("pay", null, "1", answer);
        assertEquals("-1", answer.code);
    }

    @Test
    public void aRefusedRequestIsAnsweredAsAFailure() throws Exception {
        RNTestGame.start();
        final Object[] answer = new Object[1];
        // The handler returns an empty body; setting status 500 before the request makes the
        // server answer with an error.
        try (LocalServer server = new LocalServer(exchange -> "")) {
            server.status = 500;
            // Each outcome overwrites the same slot, and the loop below stops at the first one to
            // arrive.
            RNHttpRequestUtil.sendRequest(server.url() + "page/data", "get", null, null, null, 0,
                    new RNHttpRequestUtil.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            answer[0] = response;
                        }

                        @Override
                        public void onFail(String fail) {
                            answer[0] = fail;
                        }

                        @Override
                        public void onError(Exception e) {
                            answer[0] = e;
                        }
                    });
            // Up to 500 rounds of 10 ms, about 5 seconds, inside the try block, so the server is
            // still running while the request is in flight.
            for (int i = 0; i < 500 && answer[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Only a failure message that starts "network request error" passes; an exception or a
        // success body would print differently.
        assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).startsWith("network request error"));
    }

    /** The game's info for RN: its server and role. */
    private static class GameInfo implements IRNCommonInterface {
        @Override
        public List<Map<String, Object>> getPrefetchImage() {
            return null;
        }

        @Override
        public List<HashMap<String, Object>> getPrefetchData() {
            return null;
        }

        @Override
        public String[] getVersionCode(String bundleId, String engineConfig) {
            return null;
        }

        @Override
        public HashMap getBindCode() {
            return null;
        }

        @Override
        public String getUrlByIngameID(String ingameId) {
            return null;
        }

        @Override
        public Object getConfigByKey(String key) {
            return null;
        }

        @Override
        public HashMap getCommonInfo() {
            // Only this method returns data; the ServerID and RoleID keys are what the page reads
            // as server_id and role_id in the test.
            HashMap<String, Object> info = new HashMap<>();
            info.put("ServerID", "s-9");
            info.put("RoleID", "r-7");
            return info;
        }
    }
}
