/*
 * Drives the login flows end to end against a local HTTP server whose reply body is whatever the
 * static answer field holds when a request arrives. Each test sets answer, starts a login with an
 * Outcome callback, and waits in await. await idles the Robolectric main looper so that posted
 * callbacks run. The assertions then check the captured result, the requests the server recorded
 * and the current user held by AccountResponseManager. The server is shared by every test in the
 * class, so setUp clears its request list and points a freshly initialised SDK at its URL before
 * each test.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
 * The login chain without the login screen: visitor login (LoginWithoutUiManager.loginNormal) and
 * mobile logins (LoginHelper) signed in at the passport host (stand-in) and logged in to the game
 * at the gsdk account server (local).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.account.toutiao")
public class LoginChainTest {
    private static LocalServer server;
    /**
     * Written on the test thread and read on the server's handler thread, so it is volatile; a
     * test must set it before starting the call whose reply it shapes.
     */
    private static volatile String answer;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The handler ignores the exchange and returns the current answer, so every request in a
        // test gets the same body.
        server = new LocalServer(exchange -> answer);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() throws Exception {
        // The request list outlives each test because the server is static; clearing it is what
        // lets get(0) and size() refer to this test's requests only.
        server.requests.clear();
        Application app = SdkTestSetup.initWithAccountServer(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void visitorLoginGivesAUser() throws Exception {
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":77,\"token\":\"visitor-token\",\"user_type\":1}}";

        Outcome<UserInfoResponse> outcome = new Outcome<>();
        new LoginWithoutUiManager().loginNormal(activity, 1, outcome);
        // await gives up after about 500 × 10 ms without throwing, so a callback that never comes
        // shows up as a null success in the next assertion.
        outcome.await();

        assertNotNull(outcome.success);
        assertEquals(77, outcome.success.data.userId);
        // The same 1 passed to loginNormal is expected back as loginWay.
        assertEquals(1, outcome.success.data.loginWay);
        assertTrue(server.requests.get(0).getRequestURI().getPath().contains("visitor"));
        // Besides answering the callback, the login also stores the user as current.
        assertEquals(77, AccountResponseManager.getInstance().getCurrentUserInfo().getUserId());
    }

    /** Auto login resumes the last account of the login history (its status read from the account service). */
    @Test
    public void autoLoginResumesTheLastAccount() throws Exception {
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":78,\"token\":\"visitor-78\",\"user_type\":1}}";
        Outcome<UserInfoResponse> visitor = new Outcome<>();
        new LoginWithoutUiManager().loginNormal(activity, 1, visitor);
        visitor.await();
        // The login is saved to the history in the background.
        UserInfoDao history = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        // The history query runs on its own thread through submit().get(), with the test thread
        // blocking for each answer; the loop keeps polling while the list is empty, for at most
        // 500 checks about 10 ms apart.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        for (int i = 0; i < 500 && reader.submit(() -> history.getHistoryAccountByThread().isEmpty()).get(); i++) {
            Thread.sleep(10);
        }
        reader.shutdown();
        // Clearing the current user and the recorded requests leaves the auto login with only the
        // saved history to resume from, and makes size() count only its own request.
        AccountResponseManager.getInstance().setCurrentUserInfo(null);
        server.requests.clear();

        Outcome<UserInfoResponse> auto = new Outcome<>();
        LoginFacade.INSTANCE.loginAuto(auto, false);
        auto.await();

        assertNotNull(auto.success);
        assertEquals(78, auto.success.data.userId);
        // Exactly one call reaches the game server for the resumed account.
        assertEquals(1, server.requests.size());
        assertEquals(78, AccountResponseManager.getInstance().getCurrentUserInfo().getUserId());
    }

    @Test
    public void smsCodeLoginGivesAMobileUser() throws Exception {
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":501,\"token\":\"game-token\",\"user_type\":1}}";
        String mobile = "13800000001";

        Outcome<GSDKError> sent = new Outcome<>();
        LoginHelper.INSTANCE.sendCode(mobile, 24, sent);
        sent.await();
        assertNotNull(sent.success);
        // Sending the code goes only to SignInHost; the game server sees nothing until the login
        // itself.
        assertTrue(server.requests.isEmpty());

        Outcome<UserInfoResponse> login = new Outcome<>();
        // The code passed is the one SignInHost recorded for this number when sendCode ran.
        LoginHelper.INSTANCE.verificationCodeLogin(activity, mobile, SignInHost.lastCode(mobile),
                System.currentTimeMillis(), login);
        login.await();

        assertNotNull(login.success);
        // The passport sign-in and the game login end up as a single request to this path.
        assertEquals("/sdk/account/v3/login/login", server.requests.get(0).getRequestURI().getPath());
        assertEquals(501, login.success.data.userId);
        assertEquals("game-token", login.success.data.token);
        // The passport side stands over the server's: a mobile user with its number.
        assertEquals(2, login.success.data.userType);
        assertEquals(mobile, login.success.data.mobile);
    }

    @Test
    public void passwordLoginNeedsTheSetPassword() throws Exception {
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":502,\"token\":\"t\",\"user_type\":1}}";
        String mobile = "13800000002";

        Outcome<PasswordHasSetResponse> unset = new Outcome<>();
        LoginHelper.INSTANCE.checkPasswordHasSet(mobile, unset);
        unset.await();
        // Before any password is set for the number, the check reports none.
        assertFalse(unset.success.getHasSet());

        SignInHost.setPassword(mobile, "Secret123");
        Outcome<PasswordHasSetResponse> set = new Outcome<>();
        LoginHelper.INSTANCE.checkPasswordHasSet(mobile, set);
        set.await();
        assertTrue(set.success.getHasSet());

        Outcome<UserInfoResponse> wrong = new Outcome<>();
        // The password differs from the set one only in the case of its first letter; it is
        // refused with 1009 before any request reaches the game server.
        LoginHelper.INSTANCE.passwordLogin(activity, mobile, "secret123", System.currentTimeMillis(), wrong);
        wrong.await();
        assertNull(wrong.success);
        assertEquals(1009, wrong.failure.errorCode);
        assertTrue(server.requests.isEmpty());

        Outcome<UserInfoResponse> right = new Outcome<>();
        LoginHelper.INSTANCE.passwordLogin(activity, mobile, "Secret123", System.currentTimeMillis(), right);
        right.await();
        assertEquals(502, right.success.data.userId);
        // A login by password marks the user as having one.
        assertTrue(right.success.data.hasPwd);
    }

    @Test
    public void wrongOrReusedCodeIsRefusedBeforeTheGameServer() throws Exception {
        // A minimal reply: only user_id is present, and it is enough for the first login to count
        // as a success.
        answer = "{\"code\":0,\"data\":{\"user_id\":503}}";
        String mobile = "13800000003";

        Outcome<GSDKError> badNumber = new Outcome<>();
        // Five digits is not a valid number, so sending fails through onFailed.
        LoginHelper.INSTANCE.sendCode("12345", 24, badNumber);
        badNumber.await();
        assertNull(badNumber.success);
        assertNotNull(badNumber.failure);

        Outcome<GSDKError> sent = new Outcome<>();
        LoginHelper.INSTANCE.sendCode(mobile, 24, sent);
        sent.await();
        String code = SignInHost.lastCode(mobile);
        // Picks a code that is sure to differ from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        String wrongCode = code.equals("0000") ? "1111" : "0000";

        Outcome<UserInfoResponse> wrong = new Outcome<>();
        LoginHelper.INSTANCE.verificationCodeLogin(activity, mobile, wrongCode, System.currentTimeMillis(), wrong);
        wrong.await();
        assertNull(wrong.success);
        assertEquals(1202, wrong.failure.errorCode);
        assertTrue(server.requests.isEmpty());

        Outcome<UserInfoResponse> first = new Outcome<>();
        LoginHelper.INSTANCE.verificationCodeLogin(activity, mobile, code, System.currentTimeMillis(), first);
        first.await();
        assertNotNull(first.success);

        Outcome<UserInfoResponse> again = new Outcome<>();
        LoginHelper.INSTANCE.verificationCodeLogin(activity, mobile, code, System.currentTimeMillis(), again);
        again.await();
        assertNull(again.success);
        // A code that was already used is refused with the same 1202 as a wrong one.
        assertEquals(1202, again.failure.errorCode);
        // Of the three login attempts, only the one with the fresh, correct code reached the game
        // server.
        assertEquals(1, server.requests.size());
    }

    /** A user without a succession code yet: the server answers code 0 with no code data. */
    @Test
    public void successionCodeQueryWithoutCodeDataIsAnswered() throws Exception {
        answer = "{\"code\":0,\"message\":\"success\"}";

        Outcome<TTSuccessionCodeResult> query = new Outcome<>();
        new LoginWithoutUiManager().querySuccessionCode(query);
        query.await();

        assertNotNull(query.success);
        // The result still carries a data object even though the reply had none; only its
        // succession_code is null.
        assertNull(query.success.data.succession_code);
    }

    /**
     * Captures whichever callback fires; both paths carry the same type T. The fields are volatile
     * because the callbacks may run on another thread than the one polling in await.
     */
    private static class Outcome<T> implements ICallback<T> {
        volatile T success;
        volatile T failure;
        volatile boolean done;

        @Override
        public void onSuccess(T result) {
            success = result;
            done = true;
        }

        @Override
        public void onFailed(T result) {
            failure = result;
            done = true;
        }

        /**
         * Polls up to 500 times: it sleeps 10 ms and then runs the tasks queued on the main
         * looper. It stops as soon as done is set, so its worst case is roughly five seconds.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
