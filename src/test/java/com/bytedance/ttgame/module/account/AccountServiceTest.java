/*
 * Tests the account service against one local server shared by the whole class. Its handler keeps
 * the last request body and returns whatever the current test put in answer. setUp rebuilds core
 * data, the core module cache and the config service for each test, builds an activity, and points
 * the running retrofit service at the server. The tests cover login by code followed by logout,
 * logout while signed out, which must send no request, and a logout the server refuses. Waits poll
 * with sleeps and main-looper idling, so work posted to the main looper runs.
 */
package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages sets it apart), so no SDK service that other test
// classes created has read another server's url first.
@Config(instrumentedPackages = "com.bytedance.ttgame.module.account")
public class AccountServiceTest {
    /** The gsdk server; the SDK keeps the url it first reads, so one server serves every test. */
    private static LocalServer server;
    /**
     * The handler reads this value while tests write it, so volatile makes each new answer visible
     * to the handler.
     */
    private static volatile String answer;
    /**
     * Holds the most recent request body, which tests read after the request completes.
     */
    private static final AtomicReference<String> body = new AtomicReference<>();
    private IGameSdkConfigService config;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every request, whatever its path, gets the same reply, so each test sets answer before
        // the call that should receive it.
        server = new LocalServer(exchange -> {
            body.set(read(exchange.getRequestBody()));
            return answer;
        });
        ChannelConstants.GSDK_SERVER_URL = server.url();
    }

    /**
     * The account service's retrofit takes the gsdk server url once, when the process first asks
     * for IRetrofitService; a test class run earlier in this process may have done that, so the
     * running service is pointed at the local server too.
     */
    private static void pointAccountRetrofitAtServer() throws Exception {
        Object retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // Reflection on the private field accountGsdkUrl: renaming that field makes this throw
        // NoSuchFieldException.
        Field url = retrofitService.getClass().getDeclaredField("accountGsdkUrl");
        url.setAccessible(true);
        url.set(retrofitService, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the list makes index 0 and index 1 refer only to this test's requests.
        server.requests.clear();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        sdkConfig.channel = "bsdk";
        sdkConfig.packageName = app.getPackageName();
        // Core data is set up with this config before the core module steps and before the config
        // service is fetched and initialized.
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        config.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This runs last, once the services exist, so it finds the retrofit service in use.
        pointAccountRetrofitAtServer();
    }

    @Test
    public void loginCodeSignsTheUserInAndLogoutSignsThemOut() throws Exception {
        // An empty unique id leaves the user signed out before the login.
        config.setUniqueId("");
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);
        // A success reply with open id, token and region, which must show up in the login response
        // and the account state.
        answer = "{\"code\":0,\"data\":{\"sdk_open_id\":\"open-9\",\"access_token\":\"token-9\",\"store_region\":\"cn\"}}";

        AtomicReference<ExchangeTokenResponse> login = new AtomicReference<>();
        account.setLoginCode("code-9", new IAccountCallback<ExchangeTokenResponse>() {
            @Override
            public void onSuccess(ExchangeTokenResponse response) {
                login.set(response);
            }

            @Override
            public void onFailed(ExchangeTokenResponse response) {
            }
        });
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, idling the main looper
        // each round. It stops early once login is set.
        for (int i = 0; i < 500 && login.get() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/gsdk/account/exchange_token", server.requests.get(0).getRequestURI().getPath());
        // The exchange request body must carry the code as a form field. The body is the failure
        // message.
        assertTrue(body.get(), body.get().contains("code=code-9"));
        assertEquals("token-9", login.get().data.accessToken);
        assertTrue(account.isLogin());
        assertEquals("open-9", account.getSdkOpenId(activity));

        // The answer changes before logout, so the logout request gets a plain success.
        answer = "{\"code\":0,\"message\":\"success\"}";
        Outcome outcome = new Outcome();
        account.logout(activity, outcome);
        outcome.await();

        assertNotNull(outcome.success);
        assertEquals(0, outcome.success.gsdkError.getCode());
        // The channel's logout answers 0 at once and clears the local account before the gsdk
        // logout is sent, so the request goes out after the user is already signed out here.
        assertEquals("/gsdk/account/logout", server.requests.get(1).getRequestURI().getPath());
        assertFalse(account.isLogin());
    }

    @Test
    public void logoutWhileLoggedOutSucceedsWithoutTheServer() throws Exception {
        // The answer is set even though no request is expected, so a stray request would still
        // succeed and be caught only by the empty-requests check.
        answer = "{\"code\":0}";
        config.setUniqueId("");
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);

        Outcome outcome = new Outcome();
        // There is no await here: the callback must already have fired when logout returns.
        account.logout(activity, outcome);

        assertNotNull(outcome.success);
        assertEquals(0, outcome.success.gsdkError.getCode());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void refusedLogoutReportsTheServersError() throws Exception {
        // The error code -5 must come back as the extra error code together with the message, and
        // the success field must stay null.
        answer = "{\"code\":-5,\"message\":\"session busy\"}";
        // A non-empty unique id makes the user signed in, so logout goes on to the server.
        config.setUniqueId("open-2");
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);

        Outcome outcome = new Outcome();
        account.logout(activity, outcome);
        outcome.await();

        assertNull(outcome.success);
        assertEquals(-5, outcome.failure.gsdkError.getExtraErrorCode());
        assertEquals("session busy", outcome.failure.gsdkError.getMessage());
        // The channel's own logout has already succeeded, so the local account is gone anyway.
        assertFalse(account.isLogin());
    }

    /**
     * Returns the whole body as UTF-8 text. Any read error gives "" so the handler still answers.
     */
    private static String read(InputStream in) {
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Records whichever callback fires. The fields are volatile because the callbacks may come
     * from another thread while the test polls.
     */
    private static class Outcome implements IAccountCallback<UserInfoResult> {
        volatile UserInfoResult success;
        volatile UserInfoResult failure;

        @Override
        public void onSuccess(UserInfoResult result) {
            success = result;
        }

        @Override
        public void onFailed(UserInfoResult result) {
            failure = result;
        }

        void await() throws InterruptedException {
            // The same bound of about 5 seconds. It returns on either callback or on timeout, so
            // callers detect a timeout through null fields.
            for (int i = 0; i < 500 && success == null && failure == null; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
