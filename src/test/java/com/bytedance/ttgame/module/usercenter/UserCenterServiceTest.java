/*
 * Checks one flow: a guest opens the user centre, then binds a mobile number through the game's
 * panel, all against a LocalServer that gives the same success body for every request. The test
 * signs the guest in at the passport host and sets the same guest as the SDK's current user. It
 * opens the user centre and closes it, waits out the tap guard, and fills the bind panel with the
 * code the host issued. It then polls until the Answer callback holds a result. Main-looper tasks
 * run only when idle is called, so each UI step is followed by idle.
 */
package com.bytedance.ttgame.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.TestGame;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService;

import gsdk.impl.account.toutiao.AccountResponseManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user-centre service after RocketCn.init: it opens the user centre for the signed-in guest,
 * and the game's bind-mobile panel (RocketCn.openBindMobilePanel) binds a number to the guest with
 * the SMS code the passport host (stand-in) sent; BindMobileCallback hands the result to the game
 * and the guest keeps its account id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGame.App.class, instrumentedPackages = "com.bytedance.ttgame.module.usercenter")
public class UserCenterServiceTest {

    @Test
    public void aGuestOpensTheUserCentreAndBindsAMobileNumber() throws Exception {
        // Every request gets user_id 901, token guest-token and user_type 2. The bound user's type
        // ends up 2 even though the local guest starts as type 1.
        try (LocalServer server = new LocalServer(exchange ->
                "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":901,\"token\":\"guest-token\",\"user_type\":2}}")) {
            // Starts the SDK as the test game with its server at the local URL and returns the
            // game's activity.
            Activity game = SdkTestSetup.startAsGame(server.url());
            // A guest signed in at the passport host and in the game.
            Bundle auth = new Bundle();
            auth.putString("open_id", "guest-901");
            assertTrue(SignInHost.signIn("guest", auth).success);
            // The unique id is set to the same open id the guest signed in with at the host.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("guest-901");
            // The local current user matches the server body in id and token but starts with user
            // type 1.
            TTUserInfo guest = new TTUserInfo();
            guest.setUserId(901);
            guest.setUserType(1);
            guest.setToken("guest-token");
            AccountResponseManager.getInstance().setCurrentUserInfo(guest);

            IUserCenterService userCenter = ModuleManager.INSTANCE.getService(IUserCenterService.class);
            // showUserCenter returns 0, and its dialog appears only after the main looper runs.
            assertEquals(0, userCenter.showUserCenter(game, false, new Answer<UserInfoResult>()));
            idle();
            Dialog centre = ShadowDialog.getLatestDialog();
            assertTrue(centre.isShowing());
            assertNotNull(centre.findViewById(R.id.tv_nickname));
            centre.dismiss();
            // The panels refuse a second tap within half a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            Answer<IndependentAccountResult> bound = new Answer<>();
            // openBindMobilePanel also returns 0 before its dialog is shown.
            assertEquals(0, RocketCn.getInstance().openBindMobilePanel(game, bound));
            idle();
            Dialog panel = ShadowDialog.getLatestDialog();
            String mobile = "13800000901";
            ((EditText) panel.findViewById(R.id.et_mobile)).setText(mobile);
            // Tapping send asks the host for a code; idle lets that request finish before the code
            // is read.
            panel.findViewById(R.id.send_code).performClick();
            idle();
            ((EditText) panel.findViewById(R.id.et_password)).setText(SignInHost.lastCode(mobile));
            panel.findViewById(R.id.btn_ok).performClick();
            // Waits at most 500 rounds of 10 ms, about five seconds, for onSuccess.
            for (int i = 0; i < 500 && bound.success == null; i++) {
                Thread.sleep(10);
                idle();
            }

            assertNotNull(bound.success);
            assertEquals(0, bound.success.gsdkError.getCode());
            TTUserInfo user = AccountResponseManager.getInstance().getCurrentUserInfo();
            // The guest keeps id 901, now has the bound number, and takes user type 2 from the
            // server's answer.
            assertEquals(901, user.getUserId());
            assertEquals(mobile, user.getMobile());
            assertEquals(2, user.getUserType());
        }
    }

    /** RocketCn.init for the test game, privacy agreed, the account server at url. */

    private static void idle() {
        // Runs every task already due on the main looper, without moving its clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds the last result for each callback. The fields are volatile because the test thread
     * polls them while callbacks may set them from elsewhere, and null means not called yet.
     */
    private static class Answer<T> implements IAccountCallback<T> {
        volatile T success;
        volatile T failure;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(T result) {
            failure = result;
        }
    }
}
