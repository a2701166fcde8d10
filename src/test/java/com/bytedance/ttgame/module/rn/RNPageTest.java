/*
 * Opens a page with appOpenMarketUrl, using a page URL whose rctModule names the bundle folder and
 * whose rctModuleName names the page. The short form returns whether the page opened. The long
 * form also reports a failure code string to a PageListener. RNTestGame.putBundle is called before
 * any open, and openedPage and nextPage read the page activity the game started.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK opens an RN page through the engine service: the page screen starts and shows its root
 * view running the page from the bundle in its folder; without the bundle the open fails.
 * Own sandbox: the SDK start and the engine are process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm"})
public class RNPageTest {

    @Test
    public void thePageRunsItsBundleOrTheOpenFails() throws Exception {
        Activity game = RNTestGame.start();
        // This puts home.bundle in the usercenter load folder, which the test later deletes.
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        IRNEngineService rn = ModuleManager.INSTANCE.getService(IRNEngineService.class);

        assertTrue(rn.appOpenMarketUrl(game, "snssdk1://rnpage?rctModule=usercenter&rctModuleName=home"));
        GReactNativeActivity page = RNTestGame.openedPage(game);
        // The root view is looked up by its id in the RN SDK's resources.
        ReactRootView root = page.findViewById(com.bytedance.reactnative.sdk.R.id.rrv_root);
        assertEquals("usercenter", root.getJSModuleName());
        assertTrue(root.isApplicationRunning());
        // A source URL ending in home.bundle shows the root runs the bundle file from the module
        // folder.
        assertTrue(root.getReactInstanceManager().getSourceURL(), root.getReactInstanceManager().getSourceURL().endsWith("home.bundle"));

        // the bundle file is gone: the open fails with "bundle missing" (2001) and no page starts
        new File(RNConfig.getLoadPath("usercenter"), "home.bundle").delete();
        final String[] failure = new String[1];
        assertFalse(rn.appOpenMarketUrl(game, "snssdk1://rnpage?rctModule=usercenter&rctModuleName=home", "",
                new HashMap<String, Object>(), new RNTestGame.PageListener() {
                    @Override
                    public void onFailed(String msg) {
                        failure[0] = msg;
                    }
                }));
        // Idling delivers the failure callback in case it was posted rather than called directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2001", failure[0]);
        // A null here shows the failed open started no second page activity.
        assertNull(RNTestGame.nextPage(game));
    }



    @Test
    public void aPageUrlWithABarePercentInItsParamsFailsTheOpen() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        final String[] failure = new String[1];
        // The params hold a "%" that is not followed by two hex digits, so it is not a valid
        // percent escape; the open returns false with code "2000".
        assertFalse(ModuleManager.INSTANCE.getService(IRNEngineService.class).appOpenMarketUrl(game,
                "snssdk1://rnpage?rctModule=usercenter&rctModuleName=home&rctModuleParams={\"off\":\"50%\"}", "",
                new HashMap<String, Object>(), new RNTestGame.PageListener() {
                    @Override
                    public void onFailed(String msg) {
                        failure[0] = msg;
                    }
                }));
        // No looper idle comes before this check, so the failure is reported during the open call
        // itself.
        assertEquals("2000", failure[0]);
        assertNull(RNTestGame.nextPage(game));
    }

}
