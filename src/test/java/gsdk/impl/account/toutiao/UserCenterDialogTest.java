/*
 * Drives the user centre and the phone-bind dialog through their views on a Robolectric Activity.
 * ShadowDialog.getLatestDialog supplies the dialog shown last, and views are found by R.id. The
 * current user is put straight into AccountResponseManager rather than logged in. The local server
 * replies with the static answer, and setUp clears its recorded requests and re-initialises the
 * SDK against its URL before each test.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user centre: it opens with the logged-in user, and its phone-bind dialog binds a number to
 * the signed-in account with the SMS code the passport host (stand-in) sent, then refreshes the
 * user at the gsdk account server (local).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.account.toutiao")
public class UserCenterDialogTest {
    private static LocalServer server;
    /**
     * Set by the test thread and read by the server's handler thread, hence volatile.
     */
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
    }

    @Test
    public void userCentreShowsTheLoggedInUserAndSwitchesAccount() {
        TTUserInfo user = new TTUserInfo();
        user.setUserId(801);
        user.setUserType(2);
        user.setMobile("138****0801");
        user.setNickname("player801");
        // The dialog reads the user set here; no login request is made.
        AccountResponseManager.getInstance().setCurrentUserInfo(user);

        new UserCenterDialog().show(activity);
        // Runs the work the dialog posts to the main looper before it is inspected.
        idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // A mobile user is shown by the number.
        assertEquals("138****0801", ((TextView) shown.findViewById(R.id.tv_nickname)).getText().toString());
        RecyclerView menu = shown.findViewById(R.id.ry_list);
        // Six menu entries are expected for this logged-in mobile user.
        assertEquals(6, menu.getAdapter().getItemCount());

        shown.findViewById(R.id.tv_switch_account).performClick();
        idle();
        // Switching account both closes the dialog and clears the current user.
        assertFalse(shown.isShowing());
        assertNull(AccountResponseManager.getInstance().getCurrentUserInfo());
    }

    @Test
    public void phoneBindBindsTheNumberWithTheSmsCode() throws Exception {
        // A Douyin user signed in at the passport host, and in the game.
        Bundle auth = new Bundle();
        auth.putString("open_id", "dy-802");
        // The bind is made for the account signed in here, so this sign-in has to succeed first.
        assertTrue(SignInHost.signIn("aweme_v2", auth).success);
        TTUserInfo user = new TTUserInfo();
        user.setUserId(802);
        user.setUserType(4);
        user.setToken("game-token-802");
        AccountResponseManager.getInstance().setCurrentUserInfo(user);
        // The refresh reply repeats user 802 with the same token and user type 4.
        answer = "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":802,\"token\":\"game-token-802\",\"user_type\":4}}";

        Bundle args = new Bundle();
        args.putBoolean("is_independent_open_bind_mobile", true);
        new PhoneBindDialog().show(activity, args);
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        String mobile = "13800000802";
        ((EditText) shown.findViewById(R.id.et_mobile)).setText(mobile);
        shown.findViewById(R.id.send_code).performClick();
        idle();
        // A non-null code shows that the send-code click made SignInHost issue a code for this
        // number.
        String code = SignInHost.lastCode(mobile);
        assertNotNull(code);

        ((EditText) shown.findViewById(R.id.et_password)).setText(code);
        shown.findViewById(R.id.btn_ok).performClick();
        // The dialog closing is the sign that the bind has finished; the loop waits up to about
        // 500 × 10 ms, running the main looper's queued tasks each time.
        for (int i = 0; i < 500 && shown.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }

        assertFalse(shown.isShowing());
        // The one request is the user refresh after the bind.
        assertEquals(1, server.requests.size());
        TTUserInfo bound = AccountResponseManager.getInstance().getCurrentUserInfo();
        assertEquals(mobile, bound.getMobile());
        // The type becomes 2 even though the server reply says 4, so after the bind the user is
        // shown as a mobile user.
        assertEquals(2, bound.getUserType());
        // The code was used up by the bind.
        assertNull(SignInHost.lastCode(mobile));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
