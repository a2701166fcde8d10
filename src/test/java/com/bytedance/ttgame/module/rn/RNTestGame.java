/*
 * Shared boot and page helpers for the RN tests. App puts the SDK config in place while the
 * application attaches. start then builds the launch activity, runs RocketCn.init and pumps the
 * main looper until an init callback fires. openUserCenterPage writes a bundle with putBundle and
 * asks the engine service to open the page URL. openedPage then picks that activity's intent out
 * of the game's started activities and brings a GReactNativeActivity up from it. instance reaches
 * the page's native modules, and Answer records how a page call was settled.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.RocketApplication;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.TestGame;

import gsdk.impl.compliance.privacy.PrivacyFlag;

import com.bytedance.frameworks.gpm.GPMMonitor;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The RN tests' game: RocketCn.init from the launch activity (boot tasks start the RN engine service), and bundles in their folder. */
public final class RNTestGame {
    private RNTestGame() {
    }

    /** The test game, with the share section of the SDK config the RN share module's panel reads. */
    public static class App extends RocketApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // Both launch_activity and main_activity name the test's launch activity. The share
            // value is JSON text that gives panel_1 as the panel id.
            Map<String, Object> config = new HashMap<>();
            config.put("launch_activity", TestGame.LaunchActivity.class.getCanonicalName());
            config.put("main_activity", TestGame.LaunchActivity.class.getCanonicalName());
            config.put("share", "{\"panelId\":\"panel_1\"}");
            // The config is set before super.attachBaseContext, so it is already in place while
            // the base class attaches.
            RocketCn.getInstance().setSDKConfig(config);
            super.attachBaseContext(base);
        }
    }

    public static Activity start() {
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        // The activity is created, started and resumed before init is called.
        Activity game = Robolectric.buildActivity(TestGame.LaunchActivity.class).create().start().resume().get();
        // This is a one-slot array so the anonymous callback can store the outcome: an InitResult
        // on success, or the GSDKError on failure.
        final Object[] init = new Object[1];
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                init[0] = initResult;
            }

            @Override
            public void onFailed(GSDKError failure) {
                init[0] = failure;
            }
        });
        // Records the privacy agreement in two places: in shared preferences, and by posting
        // PrivacyFlag(true) on the default EventBus.
        SpUtil.setSharedPreferences("is_agree_privacy_protection", true, app);
        EventBus.getDefault().post(new PrivacyFlag(true));
        // Runs up to 50 rounds of the main looper's queued tasks, delayed ones included, and stops
        // as soon as a callback has stored its outcome.
        for (int i = 0; i < 50 && init[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        // The failure message is the outcome as text. It shows the GSDKError, or null if neither
        // callback ran.
        assertTrue(String.valueOf(init[0]), init[0] instanceof InitResult);
        return game;
    }

    /** The RN page screen the game's last open started, created and resumed. */
    public static GReactNativeActivity openedPage(Activity game) {
        // Runs queued main-looper work first, so an activity start posted there has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextPage(game);
        assertNotNull(intent);
        // setup runs create, start, postCreate, resume and visible. The idle after it lets work
        // posted by those steps run before the page is returned.
        GReactNativeActivity page = Robolectric.buildActivity(GReactNativeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The user centre's page from a bundle put in its folder, opened through the engine service. */
    public static GReactNativeActivity openUserCenterPage(Activity game) throws IOException {
        // Writes the usercenter module with a home page at version 1.0.0, which matches the
        // rctModule and rctModuleName in the URL below.
        putBundle("usercenter", "home", "1.0.0");
        ModuleManager.INSTANCE.getService(IRNEngineService.class)
                .appOpenMarketUrl(game, "snssdk1://rnpage?rctModule=usercenter&rctModuleName=home");
        return openedPage(game);
    }

    /**
     * Pulls intents off the game's started-activity queue until one targets GReactNativeActivity.
     * Intents ahead of it are consumed and lost, and null means the queue ran out.
     */
    public static Intent nextPage(Activity game) {
        for (Intent intent = shadowOf(game).getNextStartedActivity(); intent != null; intent = shadowOf(game).getNextStartedActivity()) {
            if (GReactNativeActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The instance of the page's native modules, as the page's JavaScript reaches them. */
    public static CatalystInstance instance(GReactNativeActivity page) {
        // Looks up the page's ReactRootView by the rrv_root id. The current React context of its
        // instance manager holds the CatalystInstance.
        ReactRootView root = page.findViewById(com.bytedance.reactnative.sdk.R.id.rrv_root);
        return root.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /** Answers nothing but what a test overrides. */
    public static class PageListener implements IRNPageListener {
        @Override
        public void onWindowCreated(String windowId) {
        }

        @Override
        public void onPageCreated() {
        }

        @Override
        public void onFailed(String msg) {
        }

        @Override
        public void onNetworkError(GSDKError gsdkError) {
        }

        @Override
        public void onClose(String type, String param) {
        }

        @Override
        public void onMessage(String type, String action, HashMap<String, Object> params, String requestId) {
        }
    }

    /** Keeps how a page's call was answered. */
    public static class Answer implements Promise {
        /**
         * value stays null until resolve is called. code and message stay null until a reject is
         * called, so a resolved call leaves code null.
         */
        public Object value;
        public String code;
        public String message;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Every reject overload funnels into reject(code, message). A throwable contributes its
         * message, overloads without a code pass null, and a WritableMap is stored as its
         * String.valueOf text.
         */
        @Override
        public void reject(String code, Throwable throwable) {
            reject(code, throwable.getMessage());
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            reject(code, message);
        }

        @Override
        public void reject(Throwable throwable) {
            reject(null, throwable.getMessage());
        }

        @Override
        public void reject(String message) {
            reject(null, message);
        }

        @Override
        public void reject(String code, WritableMap userInfo) {
            reject(code, String.valueOf(userInfo));
        }
    }

    /** A module's bundle in its load folder: bundle.json naming the page's file, and the file. */
    public static void putBundle(String module, String page, String version) throws IOException {
        // The folder comes from RNConfig.getLoadPath for the module. The assert passes if the
        // folder already exists or can be created.
        File dir = new File(RNConfig.getLoadPath(module));
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // For putBundle("usercenter", "home", "1.0.0") this writes
        // {"version":"1.0.0","modules":{"home":{"fileName":"home","version":"1.0.0"}}}. It then
        // writes home.bundle holding AppRegistry.registerComponent('home');. Both files are
        // overwritten if they already exist.
        write(new File(dir, "bundle.json"), "{\"version\":\"" + version + "\",\"modules\":{\"" + page
                + "\":{\"fileName\":\"" + page + "\",\"version\":\"" + version + "\"}}}");
        write(new File(dir, page + ".bundle"), "AppRegistry.registerComponent('" + page + "');");
    }

    /** GPM's native library is not packed: its class loads without it (its native methods answer 0 or null). */
    @Implements(GPMMonitor.class)
    public static class ShadowGPMMonitor {
        /**
         * Robolectric runs this empty method in place of the class's static initializer, so none
         * of that initializer's work happens.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /**
     * Writes the text as UTF-8 and replaces any earlier content. Try-with-resources closes the
     * stream even if the write throws.
     */
    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
