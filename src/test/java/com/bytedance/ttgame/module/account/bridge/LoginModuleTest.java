package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.main.bridge.OptionalModuleCompat;
import com.bytedance.ttgame.module.rn.RNTestGame;
import com.facebook.react.bridge.CatalystInstance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account bridge as a page reaches it: the game registers its login module and React Native
 * (the optional-module call), a page opens, and its bridge call for the login state is answered
 * by the login module: logged out, then logged in once the SDK holds the user. Own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.account.bridge", "com.bytedance.frameworks.gpm"})
public class LoginModuleTest {

    @Test
    public void aPageAsksTheLoginState() throws Exception {
        final Activity game = RNTestGame.start();
        IApplicationProvider provider = new IApplicationProvider() {
            @Override
            public Application getApplication() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public Activity getCurrentActivity() {
                return game;
            }
        };
        RNBridgeManager.registerModule(RNBridgeManager.getBridgeInstance(LoginModule.class.getName(), provider));
        new OptionalModuleCompat("unity", provider).registerReactNativeModule();
        CatalystInstance page = RNTestGame.instance(RNTestGame.openUserCenterPage(game));

        assertFalse(loginState(page));
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("open-1");
        assertTrue(loginState(page));
    }

    private static boolean loginState(CatalystInstance page) throws Exception {
        RNTestGame.Answer answer = new RNTestGame.Answer();
        page.callFromPage("RNGBridgeModule", "call", "requestLoginState", new HashMap<String, Object>(), answer);
        return new JSONObject((String) answer.value).getBoolean("result");
    }
}
