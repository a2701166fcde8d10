package com.bytedance.ttgame.core;

import android.app.Application;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import java.lang.reflect.Field;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;

/** The account tests' SDK start: core data, cache and config as the SDK's init sets them, account server at a URL. */
public final class SdkTestSetup {
    private SdkTestSetup() {
    }

    public static Application initWithAccountServer(String accountUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        sdkConfig.channel = "bsdk";
        sdkConfig.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        Object retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        Field url = retrofitService.getClass().getDeclaredField("accountBsdkUrl");
        url.setAccessible(true);
        url.set(retrofitService, accountUrl);
        return app;
    }
}
