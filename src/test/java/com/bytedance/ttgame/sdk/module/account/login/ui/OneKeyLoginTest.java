package com.bytedance.ttgame.sdk.module.account.login.ui;

import static com.bytedance.ttgame.sdk.module.account.login.ui.SdkLoginScreenTest.start;
import static com.bytedance.ttgame.sdk.module.account.login.ui.SdkLoginScreenTest.waitFor;
import static com.bytedance.ttgame.sdk.module.account.login.ui.SdkLoginScreenTest.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.account.platform.onekey.CarrierNetwork;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.OneClickLoginFragment;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.onekey.OnekeyAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService;

import gsdk.impl.account.toutiao.AbTestRegistrar;
import gsdk.impl.account.toutiao.AccountResponseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One-key (carrier) sign-in on the SDK's login screen: the screen asks the carrier (stand-in) for
 * the SIM's number; with one it opens the one-key page, whose button signs the number's user in
 * at the passport host and the game's account server (local); without one it falls back to the
 * phone (SMS) page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.sdk.module.account.platform.onekey")
public class OneKeyLoginTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(exchange ->
                "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":701,\"token\":\"game-token\",\"user_type\":2}}");
        Application app = SdkTestSetup.initWithAccountServer(server.url());
        // The account module's boot task registers the login screens' experiments.
        AbTestRegistrar.INSTANCE.init(app);
        // The channel's China Mobile one-key id and key, as the account service's init reads them.
        AccountConstants.AuthConfig.sCmAppId = "300011";
        AccountConstants.AuthConfig.sCmAppKey = "cm-key";
        ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey").init(app);
        CarrierNetwork.simCarrier = CarrierNetwork.MOBILE;
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theOneKeyPageSignsInWithACarrierNumberAndFallsBackToSmsWithout() throws Exception {
        // Wi-Fi only or no SIM: the carrier has no number, so the screen opens on the phone page.
        CarrierNetwork.number = null;
        waitForPage(start(), LoginMainFragment.class);
        assertTrue(server.requests.isEmpty());

        CarrierNetwork.number = "13900000701";
        LoginActivity activity = start();
        View page = waitForPage(activity, OneClickLoginFragment.class).requireView();
        assertEquals("139****0701", ((TextView) page.findViewById(R.id.tv_phone_number)).getText().toString());

        page.findViewById(R.id.cb_agree_protocol).performClick();
        page.findViewById(R.id.btn_login).performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(701, AccountResponseManager.getInstance().getCurrentUserInfo().getUserId());
    }

    @Test
    public void eachSignInPlatformIsFoundByItsVariant() {
        assertTrue(ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey") instanceof OnekeyAuthorizeService);
        assertTrue(ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "taptap") instanceof TaptapAuthorizeService);
        assertEquals(null, ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "kakao"));
    }
}
