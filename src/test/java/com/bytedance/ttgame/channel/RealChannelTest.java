/*
 * Robolectric tests of RealChannel, with SdkCoreData set up for app id 1 on the bsdk channel
 * before each test. They check how the callback from getGsdkLoginSuccCallback keeps or clears the
 * is_auto_login preference, depending on the result code and message. They also check that init
 * with an empty config string reports code 1 in the main process and 0 outside it, and that login
 * after the refused init reports 1.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealChannelTest {
    private Application app;

    /**
     * Runs before each test, so every RealChannel sees the same app context and SdkCoreData;
     * Robolectric gives each test a fresh application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        sdkConfig.channel = "bsdk";
        sdkConfig.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
    }

    /** After a failed gsdk login auto login stays on only for network failures (-3000, -3011). */
    @Test
    public void failedLoginTurnsAutoLoginOffUnlessTheNetworkFailed() {
        IChannelCallback<String> afterLogin = new RealChannel().getGsdkLoginSuccCallback();

        // Starts from true, so each later check shows whether a result cleared the flag.
        SpUtil.setSharedPreferences("is_auto_login", true, app);
        // Code 0 is the success case and leaves the flag set.
        afterLogin.onResult(0, "");
        afterLogin.onResult(1, "-3000");
        afterLogin.onResult(1, "-3011");
        assertTrue(SpUtil.getSharedPreferences("is_auto_login", app, false));

        // Any other code string in the message turns the flag off.
        afterLogin.onResult(1, "-1010");
        // Reading with a default of true makes the assertion fail if the key were merely missing
        // rather than stored as false.
        assertFalse(SpUtil.getSharedPreferences("is_auto_login", app, true));

        SpUtil.setSharedPreferences("is_auto_login", true, app);
        // A message that is not a code at all also turns the flag off.
        afterLogin.onResult(1, "token expired");
        assertFalse(SpUtil.getSharedPreferences("is_auto_login", app, true));
    }

    @Test
    public void initWithoutAConfigIsRefusedInTheMainProcessOnly() {
        AtomicInteger code = new AtomicInteger(-1);
        // Per the test name, true is the main process and the empty string is the missing config;
        // the lambda keeps only the result code.
        new RealChannel().init(app, true, "", (c, m) -> code.set(c));
        assertEquals(1, code.get());

        // Outside the main process, the same call answers 0.
        new RealChannel().init(app, false, "", (c, m) -> code.set(c));
        assertEquals(0, code.get());
    }

    @Test
    public void loginAfterARefusedInitFails() {
        AtomicInteger code = new AtomicInteger(-1);
        RealChannel channel = new RealChannel();
        channel.init(app, true, "", (c, m) -> { });
        // Login is called with a null activity on the channel whose init was refused, and reports
        // 1 to its callback.
        channel.login(null, "", (c, m) -> code.set(c));
        assertEquals(1, code.get());
    }
}
