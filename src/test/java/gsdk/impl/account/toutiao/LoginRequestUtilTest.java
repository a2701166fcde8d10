/*
 * Runs the ticket pair through LoginRequestUtil.Companion with no local server and no wait loop.
 * setUp initialises SdkCoreData with an app id, the "bsdk" channel and the package name, then the
 * core module cache and the post-config init. The test first signs a passport user in through
 * SignInHost. It then asks for a ticket for another device and logs in with that ticket twice.
 * Each callback stores its result in a field, and the test reads that field right after one idle()
 * of the main looper.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Remote-device login: the signed-in user gets a verify ticket for another device
 * (requestGenVerifyTicket), and that device logs in with it (requestLoginWithToken) as the same
 * passport user; a used ticket is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.account.toutiao")
public class LoginRequestUtilTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        sdkConfig.channel = "bsdk";
        sdkConfig.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
    }

    @Test
    public void verifyTicketLogsTheOtherDeviceInAsTheSameUserOnce() {
        Bundle auth = new Bundle();
        auth.putString("open_id", "dy-901");
        ApiResponse signedIn = SignInHost.signIn("aweme_v2", auth);
        // Kept to compare with the user id that the other device's login reports.
        long passportUserId = signedIn.aY.e();

        TicketCallback ticket = new TicketCallback();
        LoginRequestUtil.Companion.requestGenVerifyTicket("device-2", 4, ticket);
        idle();
        assertNotNull(ticket.success);
        // Success is also reported inside the result, as a gsdkError with code 0.
        assertEquals(0, ticket.success.gsdkError.getCode());
        // The ticket carries the user type it was requested for.
        assertEquals(4, ticket.success.userType);
        assertTrue(ticket.success.isFromPassport);

        LoginCallback first = new LoginCallback();
        // The token from the ticket result is the whole credential the other device presents.
        LoginRequestUtil.Companion.requestLoginWithToken(ticket.success.token, first);
        idle();
        assertNotNull(first.user);
        // The other device comes back as the same passport user who asked for the ticket.
        assertEquals(passportUserId, first.user.ttUserId);

        LoginCallback again = new LoginCallback();
        LoginRequestUtil.Companion.requestLoginWithToken(ticket.success.token, again);
        idle();
        assertNull(again.user);
        // Presenting the same token again fails with -100999 and no user.
        assertEquals(-100999, again.error.getCode());
    }

    /**
     * Runs the tasks already queued on the main looper once, without sleeping.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Failures are ignored, so a refused ticket request leaves success null and the following
     * assertNotNull reports it.
     */
    private static class TicketCallback implements ICallback<LatestUserInfoForZennoRio> {
        LatestUserInfoForZennoRio success;

        @Override
        public void onSuccess(LatestUserInfoForZennoRio result) {
            success = result;
        }

        @Override
        public void onFailed(LatestUserInfoForZennoRio result) {
        }
    }

    /**
     * Records either the logged-in user or the error, whichever callback fires.
     */
    private static class LoginCallback implements LoginRequestUtil.LoginCallback {
        UserInfoData user;
        GSDKError error;

        @Override
        public void onSuccess(UserInfoData userInfoData) {
            user = userInfoData;
        }

        @Override
        public void onFailed(GSDKError gsdkError) {
            error = gsdkError;
        }
    }
}
