package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.account.open.tt.impl.TtOpenApiFactory;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Sign-in through the toutiao authorization: the toutiao plug-in is set up from the channel's
 * platform id and key, the partner app (stand-in) authorizes, the sign-in host (stand-in) signs the
 * user in, and the gsdk account server (local) logs them in to the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.account.toutiao")
public class ToutiaoSignInTest {
    private static LocalServer server;
    private static volatile String answer;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(exchange -> answer);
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
        // The toutiao plug-in is set up from the channel's platform id and key, as the account
        // service's init does once its channel (RealChannel) loads.
        AccountConstants.AuthConfig.sToutiaoPlatformId = "1128";
        AccountConstants.AuthConfig.sToutiaoPlatformKey = "tt-client-key";
        ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "toutiao").init(app);
    }

    @Test
    public void partnerAuthorizationSignsTheUserIn() throws Exception {
        TtOpenApiFactory.partnerAccount = "reader-7";
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":4242,\"token\":\"game-token\",\"user_type\":1}}";

        Outcome outcome = new Outcome();
        AccountServiceHolder.getInstance().authorize(activity, Platform.Toutiao, outcome, "normal", false);
        outcome.await();

        assertNotNull(outcome.login);
        assertEquals(0, outcome.login.code);
        assertEquals("/sdk/account/v3/login/login", server.requests.get(0).getRequestURI().getPath());
        assertEquals(4242, outcome.login.data.userId);
        assertEquals("game-token", outcome.login.data.token);
        // The passport side of the sign-in stands over the server's: a toutiao user, with the
        // sign-in host's name for them.
        assertEquals(3, outcome.login.data.userType);
        assertTrue(outcome.login.data.nickname, outcome.login.data.nickname.startsWith("toutiao_v2_"));
        assertEquals(outcome.login.data.nickname, outcome.login.data.toutiaoName);
    }

    @Test
    public void failedSignInsNeverReachTheGameServer() throws Exception {
        // Nobody is signed in to the partner app: it answers a cancel.
        TtOpenApiFactory.partnerAccount = null;
        Outcome cancelled = new Outcome();
        AccountServiceHolder.getInstance().authorize(activity, Platform.Toutiao, cancelled, "normal", false);
        cancelled.await();
        assertNull(cancelled.login);
        assertNotNull(cancelled.failure);
        assertEquals(-1001, cancelled.failure.errorCode);

        // A platform the channel leaves without an id is not configured.
        Platform.Toutiao.setPlatformId("");
        Outcome unconfigured = new Outcome();
        AccountServiceHolder.getInstance().authorize(activity, Platform.Toutiao, unconfigured, "normal", false);
        unconfigured.await();
        assertNotNull(unconfigured.failure);
        assertEquals(-105020, unconfigured.failure.errorCode);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void comingBackBeforeThePartnerAnswersCancelsOnce() throws Exception {
        TtOpenApiFactory.partnerAccount = "reader-9";
        answer = "{\"code\":0,\"data\":{\"user_id\":1}}";

        Outcome outcome = new Outcome();
        AccountServiceHolder.getInstance().authorize(activity, Platform.Toutiao, outcome, "normal", false);
        // The host activity hands its result on before the partner app's answer arrives.
        AccountServiceHolder.getInstance().onActivityResult(1, Activity.RESULT_CANCELED, null);
        outcome.await();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(outcome.login);
        assertEquals(-1001, outcome.failure.errorCode);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void refusedGameLoginIsAFailure() throws Exception {
        TtOpenApiFactory.partnerAccount = "reader-8";
        answer = "{\"code\":-1010,\"message\":\"account banned\"}";

        Outcome outcome = new Outcome();
        AccountServiceHolder.getInstance().authorize(activity, Platform.Toutiao, outcome, "normal", false);
        outcome.await();

        assertNull(outcome.login);
        assertEquals(-1010, outcome.failure.code);
        assertEquals("account banned", outcome.failure.message);
    }

    private static class Outcome implements AccountSuccessCallback {
        volatile UserInfoResponse login;
        volatile UserInfoResponse failure;

        @Override
        public void onLoginSuccess(UserInfoResponse response) {
            login = response;
        }

        @Override
        public void onBindSuccess(UserInfoResponse response) {
            failure = response;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 500 && login == null && failure == null; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
