/*
 * Static helpers that bring the SDK to a usable state for the tests. initCore sets the module
 * manager's context, initializes SdkCoreData for a given app id on the bsdk channel, then runs the
 * cache step and the after-config core step. initWithAccountServer adds the game SDK config
 * service and rewrites the retrofit service's private accountBsdkUrl field by reflection.
 * startAsGame instead goes through a launch activity, RocketCn.init and privacy consent, waits for
 * init's success, then sets the same field. In both, the URL is written last, once the service
 * exists.
 */
package com.bytedance.ttgame.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.RocketApplication;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.TestGame;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.lannorio.android.ActivityManager;
import gsdk.impl.compliance.privacy.PrivacyFlag;
import java.lang.reflect.Field;
import java.util.Collections;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The account tests' SDK start: core data, cache and config as the SDK's init sets them, account server at a URL. */
public final class SdkTestSetup {
    private SdkTestSetup() {
    }

    /** Core data, cache and config as the SDK's init sets them, for an app id. */
    public static Application initCore(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = appId;
        sdkConfig.channel = "bsdk";
        sdkConfig.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
        // The cache comes before initAfterConfigReady, and both come after SdkCoreData holds the
        // config.
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        return app;
    }

    /**
     * The same core start with app id 1, plus the config service and the account server URL.
     */
    public static Application initWithAccountServer(String accountUrl) throws Exception {
        Application app = initCore("1");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        Object retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // The field is private to the service's concrete class, so it is looked up on getClass()
        // and not on the interface; renaming it makes these helpers throw NoSuchFieldException.
        Field url = retrofitService.getClass().getDeclaredField("accountBsdkUrl");
        url.setAccessible(true);
        url.set(retrofitService, accountUrl);
        return app;
    }

    /**
     * The SDK started as a game starts it: its launch screen, RocketCn.init, the player's privacy
     * consent, init's success; then the account server at a URL.
     */
    public static Activity startAsGame(String url) throws Exception {
        // The cast throws ClassCastException unless the Robolectric application is a
        // RocketApplication.
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        // The launch activity is brought to resumed and handed to ActivityManager.onCreateForEnder
        // before RocketCn.init is called.
        Activity game = Robolectric.buildActivity(TestGame.LaunchActivity.class).create().start().resume().get();
        ActivityManager.onCreateForEnder(game, null);
        // Holds either the InitResult or the GSDKError, whichever callback fires; the assert below
        // prints the failure's text if init failed.
        Object[] init = new Object[1];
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
        // Consent is stored and then posted as a PrivacyFlag event, both after init has started.
        SpUtil.setSharedPreferences("is_agree_privacy_protection", true, app);
        EventBus.getDefault().post(new PrivacyFlag(true));
        // Up to 50 rounds of idling the main looper and running UI tasks, stopping once a callback
        // has filled init[0].
        for (int i = 0; i < 50 && init[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        assertTrue(String.valueOf(init[0]), init[0] instanceof InitResult);
        Object retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        Field accountUrl = retrofit.getClass().getDeclaredField("accountBsdkUrl");
        accountUrl.setAccessible(true);
        accountUrl.set(retrofit, url);
        return game;
    }
}
