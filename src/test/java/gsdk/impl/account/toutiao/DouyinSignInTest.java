/*
 * Runs partner-app sign-in through LoginFacade against one local server shared by the whole class,
 * which answers both the open platform host and the account server. A static answer field sets
 * what the next response holds, and a latch can hold every response until it is released. Two
 * tests keep the partner app installed, so it answers straight to the entry activity. Three remove
 * it, so the open SDK's auth screen loads its data from the server and is then confirmed, closed,
 * or backed out of before the data arrives. Every test ends by starting the entry activity and
 * polling an Outcome.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.R;
import com.bytedance.sdk.open.douyin.settings.OpenSettings;
import com.bytedance.sdk.open.douyin.ui.DouYinAssociatedAuthActivity;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinEntryActivity;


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
 * Sign-in with the video platform, as the login screen's douyin button starts it: the douyin
 * plug-in asks the partner app (stand-in), which answers to the SDK's entry activity; the auth code
 * is exchanged at the sign-in host (stand-in) and the gsdk account server (local) logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.account.toutiao")
public class DouyinSignInTest {
    /**
     * One server serves every test; setUp clears its recorded requests so request indices start at
     * 0 in each test.
     */
    private static LocalServer server;
    /**
     * volatile because the server thread reads it while the test thread changes it between steps.
     */
    private static volatile String answer;
    /** The server answers only once this is open. */
    private static volatile CountDownLatch answering = new CountDownLatch(0);
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(exchange -> {
            try {
                // Waits at most 5 seconds and then answers anyway; on interrupt the flag is set
                // again before answering.
                answering.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return answer;
        });
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() throws Exception {
        server.requests.clear();
        // The account server's base URL is the local server.
        Application app = SdkTestSetup.initWithAccountServer(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo partner = new PackageInfo();
        partner.packageName = DouYinOpenApiFactory.PARTNER_PACKAGE;
        // An installed partner package lets login take the partner path; launchAuthScreen removes
        // it again.
        Shadows.shadowOf(app.getPackageManager()).installPackage(partner);
        // The channel's platform id and key, as the account service's init reads them.
        AccountConstants.AuthConfig.sAwemePlatformId = "2001";
        AccountConstants.AuthConfig.sAwemePlatformKey = "aw-client-key";
        ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "douyin").init(app);
    }

    @Test
    public void partnerAuthorizationSignsTheUserIn() throws Exception {
        DouYinOpenApiFactory.partnerAccount = "viewer-3";
        // The login response read back below: user id, token and user type.
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":5151,\"token\":\"dy-token\",\"user_type\":4}}";

        Outcome outcome = login();

        assertNotNull(outcome.login);
        assertEquals("/sdk/account/v3/login/login", server.requests.get(0).getRequestURI().getPath());
        assertEquals(5151, outcome.login.data.userId);
        assertEquals("dy-token", outcome.login.data.token);
        assertEquals(4, outcome.login.data.userType);
        // The response has no nickname, so the nickname checked here is made client-side; the
        // failure message prints it.
        assertTrue(outcome.login.data.nickname, outcome.login.data.nickname.startsWith("aweme_v2_"));
    }

    @Test
    public void nobodySignedInToThePartnerCancels() throws Exception {
        // With no partner account the sign-in must fail with -1001 before any request reaches the
        // server.
        DouYinOpenApiFactory.partnerAccount = null;

        Outcome outcome = login();

        assertNull(outcome.login);
        assertNotNull(outcome.failure);
        assertEquals(-1001, outcome.failure.errorCode);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void withoutThePartnerAppTheOpenSdksAuthScreenGetsTheCodeFromThePlatform() throws Exception {
        Outcome outcome = new Outcome();
        DouYinAssociatedAuthActivity screen = openAuthScreen(outcome);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its label text inside the auth container.
        screen.findViewById(R.id.auth_activity_container).findViewsWithText(confirm, "同意授权", View.FIND_VIEWS_WITH_TEXT);
        // Set just before the click, so the authorize request gets the code; the info request was
        // answered earlier in launchAuthScreen.
        answer = "{\"data\":{\"code\":\"dy-code-7\",\"error_code\":0},\"message\":\"success\"}";
        confirm.get(0).performClick();
        Intent toEntry = null;
        // Polls at most 500 times at 10 ms for the screen to start the entry activity, draining
        // the main looper so the network result can post back.
        for (int i = 0; i < 500 && toEntry == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            toEntry = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        // Switched before the entry activity runs, so the login request gets a login response
        // rather than the code response.
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":6262,\"token\":\"dy-token\",\"user_type\":4}}";
        assertEquals(DouyinEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        Robolectric.buildActivity(DouyinEntryActivity.class, toEntry).setup();
        outcome.await();

        assertNotNull(outcome.login);
        assertEquals(6262, outcome.login.data.userId);
        // Three requests in order: auth info when the screen opens, authorize on confirm, then
        // login with the code.
        assertEquals("/passport/open/mobile_auth/info/", server.requests.get(0).getRequestURI().getPath());
        assertEquals("/passport/open/mobile_auth/authorize/", server.requests.get(1).getRequestURI().getPath());
        assertEquals("/sdk/account/v3/login/login", server.requests.get(2).getRequestURI().getPath());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheAuthScreenCancelsTheSignIn() throws Exception {
        Outcome outcome = new Outcome();
        DouYinAssociatedAuthActivity screen = openAuthScreen(outcome);
        // The close button makes the screen start the entry activity, which is then built from
        // that intent.
        screen.findViewById(R.id.auth_close_iv).performClick();
        Robolectric.buildActivity(DouyinEntryActivity.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup();
        outcome.await();

        assertNull(outcome.login);
        assertEquals(-1001, outcome.failure.errorCode);
        // Only the auth info request was made.
        assertEquals(1, server.requests.size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backBeforeTheAuthDataArrivesCancelsTheSignIn() throws Exception {
        Outcome outcome = new Outcome();
        // A latch of 1 holds the auth info response, so the screen is still waiting when back is
        // pressed. Counting down in finally frees the server thread even if the launch fails, and
        // leaves the latch at zero so later tests do not wait on it.
        answering = new CountDownLatch(1);
        DouYinAssociatedAuthActivity screen;
        try {
            screen = launchAuthScreen(outcome);
            screen.onBackPressed();
        } finally {
            answering.countDown();
        }
        Robolectric.buildActivity(DouyinEntryActivity.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup();
        outcome.await();

        assertNull(outcome.login);
        assertEquals(-1001, outcome.failure.errorCode);
        assertTrue(screen.isFinishing());
    }

    /** Without the partner app the douyin login opens the open SDK's auth screen, which shows the platform's auth data. */
    private DouYinAssociatedAuthActivity openAuthScreen(Outcome outcome) throws Exception {
        DouYinAssociatedAuthActivity screen = launchAuthScreen(outcome);
        ArrayList<View> title = new ArrayList<>();
        // Polls at most 500 times at 10 ms until the title text shows or the screen finishes, then
        // requires exactly one match.
        for (int i = 0; i < 500 && title.isEmpty() && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.auth_activity_container).findViewsWithText(title, "Game 申请", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, title.size());
        return screen;
    }

    /** The auth screen as the douyin login opens it, before the platform's auth data has arrived. */
    private DouYinAssociatedAuthActivity launchAuthScreen(Outcome outcome) throws Exception {
        // Without the partner package, login falls back to the open SDK's auth screen.
        Shadows.shadowOf(activity.getPackageManager()).removePackage(DouYinOpenApiFactory.PARTNER_PACKAGE);
        OpenSettings.set(new JSONObject().put("open_host", server.url().replaceAll("/$", "")));
        // The host hands the open SDK its network, as the game's RN host does.
        OpenServiceManager.getInst().registerService(OpenNetworkService.class, new OpenNetworkOkHttpServiceImpl());
        // The auth info response returned when the screen loads its data.
        answer = "{\"status_code\":0,\"data\":{\"client_name\":\"Game\",\"normal_scopes\":[\"user_info\"]}}";
        LoginFacade.INSTANCE.loginByUserType(activity, "douyin_onekey", 4, "douyin_one_click", "expose", outcome);
        // The start intent is read from the host activity, and the screen is built from it by
        // hand.
        Intent toScreen = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DouYinAssociatedAuthActivity.class.getName(), toScreen.getComponent().getClassName());
        return Robolectric.buildActivity(DouYinAssociatedAuthActivity.class, toScreen).setup().get();
    }

    /** The douyin one-click button's login; the partner app answers to the entry activity. */
    private Outcome login() throws InterruptedException {
        Outcome outcome = new Outcome();
        LoginFacade.INSTANCE.loginByUserType(activity, "douyin_onekey", 4, "douyin_one_click", "expose", outcome);
        Intent toEntry = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DouyinEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        Robolectric.buildActivity(DouyinEntryActivity.class, toEntry).setup();
        outcome.await();
        return outcome;
    }

    /**
     * Records whichever callback fires. await polls at most 500 times at 10 ms and returns once
     * either field is set or time runs out; it asserts nothing, so callers check the fields.
     */
    static class Outcome implements ICallback<UserInfoResponse> {
        volatile UserInfoResponse login;
        volatile UserInfoResponse failure;

        @Override
        public void onSuccess(UserInfoResponse response) {
            login = response;
        }

        @Override
        public void onFailed(UserInfoResponse response) {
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
