/*
 * Drives the dynamic-page service end to end inside a started test game. Bundles are written into
 * each module's offline-package folder, and pages are opened through openModuleByUrl. After each
 * open and after a back press, the test checks both the service's open-window list and the
 * activity's content view. The open helper turns the listener's callbacks into one string and
 * insists that exactly one callback arrived. The last step calls the remaining page's utils module
 * through its catalyst instance and reads back a value stored in shared preferences.
 */
package com.bytedance.ttgame.module.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.rn.RNTestGame;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.facebook.react.bridge.WritableNativeMap;

import gsdk.impl.dynamic.DEFAULT.BundleRootView;
import gsdk.impl.dynamic.DEFAULT.GeckoPathHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dynamic pages: DynamicService opens a page's window over the game, a second one stacks on it,
 * back closes the top one, a module without its bundle opens none; the page's dynamic utils module answers.
 * Own sandbox: the SDK start and the engine are process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm"})
public class DynamicWindowTest {

    @Test
    public void windowsStackAndBackClosesTheTopOne() throws Exception {
        // RNTestGame.start returns the game activity. Both bundles are written before any open.
        // The module that never gets a bundle, dyn_absent, is the one whose open later degrades.
        Activity game = RNTestGame.start();
        putBundle("dyn_notice", "home");
        putBundle("dyn_event", "home");
        IDynamicService dynamic = ModuleManager.INSTANCE.getService(IDynamicService.class);
        ViewGroup content = game.findViewById(android.R.id.content);
        // Counted before any open, so the later checks measure only the roots the service adds,
        // one per open window, whatever views the game already holds.
        int gameViews = content.getChildCount();

        String first = open(dynamic, game, "dyn_notice");
        // Advances the main looper by a second before the second open, so any delayed work queued
        // by the first open runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = open(dynamic, game, "dyn_event");
        assertNotEquals(first, second);
        assertEquals(2, dynamic.getOpenWindowList().size());
        assertEquals(gameViews + 2, content.getChildCount());
        // The newest root sits last among the content children. Its source URL must end in
        // module/page.bundle, here dyn_event/home.bundle, which ties the window to the file
        // putBundle wrote.
        BundleRootView top = (BundleRootView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("dyn_event", top.getJSModuleName());
        assertTrue(top.getReactInstanceManager().getSourceURL(), top.getReactInstanceManager().getSourceURL().endsWith("dyn_event" + File.separator + "home.bundle"));

        // Back is sent as a down and then an up through the window callback, the way a real key
        // press arrives. Idling afterwards lets any work queued by the press run before the
        // checks.
        game.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        List<IDynamicWindow> open = dynamic.getOpenWindowList();
        assertEquals(1, open.size());
        // The window left open is the first one: its token equals the id onWindowCreated gave for
        // dyn_notice.
        assertEquals(first, open.get(0).getWindowToken());
        assertEquals(gameViews + 1, content.getChildCount());
        BundleRootView left = (BundleRootView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("dyn_notice", left.getJSModuleName());

        // a module with no bundle: the open degrades with "bundle missing" and no window opens
        assertEquals("degrade 2001", open(dynamic, game, "dyn_absent"));
        // Still one window, so the degraded open added nothing to the list.
        assertEquals(1, dynamic.getOpenWindowList().size());

        // the page asks its utils module for a value the game cached
        game.getSharedPreferences("dyn_test", Context.MODE_PRIVATE).edit().putString("greeting", "hello").apply();
        // The query names the preferences file and key written just above, with defaultValue none.
        // An answer of hello rather than none shows that the stored entry was read.
        WritableNativeMap query = new WritableNativeMap();
        query.putInt("type", 1);
        query.putString("filename", "dyn_test");
        query.putString("key", "greeting");
        query.putString("defaultValue", "none");
        RNTestGame.Answer answer = new RNTestGame.Answer();
        // callFromPage invokes the module method the way the page would and fills answer. The test
        // expects the value with no code set.
        left.getReactInstanceManager().getCurrentReactContext().getCatalystInstance()
                .callFromPage("DynamicUtilsModule", "getCachedValues", query, answer);
        assertEquals("hello", answer.value);
        assertNull(answer.code);
    }

    // Opens one module by its sslocal URL and idles the main looper so the listener's callbacks
    // run. The result is the window id, "degrade <error_code>" or "failed <message>". onError,
    // onMessage and onPageCreated are ignored and never count toward the single callback required.
    private static String open(IDynamicService dynamic, Activity game, String module) {
        final List<String> created = new ArrayList<>();
        // rctModule picks the module folder and rctModuleName picks the page, home, which matches
        // the entry putBundle writes into bundle.json.
        dynamic.openModuleByUrl(game, "sslocal://dynamic?rctModule=" + module + "&rctModuleName=home",
                new HashMap<String, Object>(), new IDynamicListener() {
                    @Override
                    public void onDegrade(HashMap<String, Object> data) {
                        created.add("degrade " + data.get("error_code"));
                    }

                    @Override
                    public void onError(GSDKError error) {
                    }

                    @Override
                    public void onFailed(String message) {
                        created.add("failed " + message);
                    }

                    @Override
                    public void onMessage(UnityMessage message) {
                    }

                    @Override
                    public void onPageCreated() {
                    }

                    @Override
                    public void onWindowCreated(String id) {
                        created.add(id);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, created.size());
        return created.get(0);
    }

    /** A dynamic module's bundle in its offline-package folder: bundle.json and the page's file. */
    private static void putBundle(String module, String page) throws IOException {
        // GeckoPathHelper gives this module's folder. mkdirs returns false when the folder already
        // exists, so isDirectory is checked first to keep repeat calls from failing.
        File dir = new File(GeckoPathHelper.getAccessKeyPath(module));
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // bundle.json maps the page to its file name, so for page home the entry home has fileName
        // home. The file written beside it is home.bundle, a one-line script that registers the
        // component.
        write(new File(dir, "bundle.json"), "{\"version\":\"1.0\",\"modules\":{\"" + page + "\":{\"fileName\":\"" + page + "\"}}}");
        write(new File(dir, page + ".bundle"), "AppRegistry.registerComponent('" + page + "');");
    }

    // Writes the text as UTF-8, replacing any earlier content. try-with-resources closes the
    // stream even when the write throws.
    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
