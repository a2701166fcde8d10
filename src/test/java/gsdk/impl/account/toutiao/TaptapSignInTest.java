/*
 * Starts a login for user type 16 through LoginFacade.loginByUserType against a local server that
 * always gives the same successful reply, for user 1616 of type 16. setUp clears the recorded
 * requests and points a fresh SDK at the server. It stores the platform id and key in
 * AccountConstants.AuthConfig before initialising the "taptap" authorize service, and logs
 * TapLoginHelper out. TapLoginHelper.appAccount then decides per test whether the sign-in goes
 * through or is cancelled. Results are awaited with DouyinSignInTest.Outcome.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.taptap.sdk.TapLoginHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * TapTap sign-in, as the login pages' TapTap entry starts it: the TapTap plug-in asks the TapTap
 * app (stand-in) for a token, the passport host (stand-in) signs its account in and the gsdk
 * account server (local) logs the user in; a cancel in the app ends with a failure and no login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.account.toutiao")
public class TaptapSignInTest {
    private static LocalServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // A fixed reply is enough: the success test needs only this one, and the cancel test only
        // checks that nothing was sent.
        server = new LocalServer(exchange ->
                "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":1616,\"token\":\"tap-token\",\"user_type\":16}}");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() throws Exception {
        server.requests.clear();
        Application app = SdkTestSetup.initWithAccountServer(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both values are set before the service's init is called on the next line.
        AccountConstants.AuthConfig.sTaptapPlatformId = "3001";
        AccountConstants.AuthConfig.sTaptapPlatformKey = "tap-client-id";
        ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "taptap").init(app);
        // Logging out before each test means one test's sign-in cannot carry over into the next.
        TapLoginHelper.logout();
    }

    @Test
    public void accountSignedInToTheAppSignsTheUserIn() throws Exception {
        TapLoginHelper.appAccount = "tapper-7";

        DouyinSignInTest.Outcome outcome = login();

        assertNotNull(outcome.login);
        assertEquals("/sdk/account/v3/login/login", server.requests.get(0).getRequestURI().getPath());
        assertEquals(1616, outcome.login.data.userId);
        assertEquals(16, outcome.login.data.userType);
        // The nickname is the assertion's message, so a failing prefix check prints it.
        assertTrue(outcome.login.data.nickname, outcome.login.data.nickname.startsWith("taptap_"));
    }

    @Test
    public void nobodySignedInToTheAppCancels() throws Exception {
        TapLoginHelper.appAccount = null;

        DouyinSignInTest.Outcome outcome = login();

        assertNull(outcome.login);
        assertNotNull(outcome.failure);
        // The passport's cancel code, so the login page stays with the cancel message.
        assertEquals(-1001, outcome.failure.errorCode);
        // After a cancel, no request reaches the game server.
        assertTrue(server.requests.isEmpty());
    }

    private DouyinSignInTest.Outcome login() throws InterruptedException {
        DouyinSignInTest.Outcome outcome = new DouyinSignInTest.Outcome();
        // Only the user type 16 and the outcome are tied to the assertions; the other strings are
        // passed as they stand.
        LoginFacade.INSTANCE.loginByUserType(activity, "phone_onekey", 16, "phone_one_click", "TapTap", outcome);
        outcome.await();
        return outcome;
    }
}
