package com.elderex.p6cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.backend.StandInBackend;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.activity.SplashActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.lannorio.channel.ChannelAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The start job: the app's Application comes up, the splash screen shows and hands over to the
 * main screen, the user agrees to the privacy terms, the SDK comes up with a device id and the
 * game's server list (a server is chosen), a user logs in through the channel agent, sees the
 * user info that the backend (a local server, named by the "backend_url" setting) gives, and logs
 * out.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages sets it apart): the SDK takes the server url once, as
// it starts, so no SDK started by another test class may have read another url first.
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame")
public class AppStartTest {
    private static StandInBackend backend;
    private static String sdkServerUrl;

    /** Before the Application starts the SDK, which takes the SDK server's url then. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
        backend.addServer(2000, 8, "s8", 1);
        backend.newAccountFreeTime = 90;
        backend.newAccountCoin = 12;
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        backend.stop();
    }

    @Test
    public void startsLogsInShowsUserInfoAndLogsOut() throws Exception {
        MainActivity main = startAndLogin(backend);
        TextView accountId = main.findViewById(R.id.id_text_account_id);
        String token = AccountModel.getInstance().getAccessToken();
        String openId = AccountModel.getInstance().getOpenId();
        assertEquals(token, backend.account(openId).accessToken);
        assertTrue(accountId.getText().toString().endsWith(openId));
        assertEquals("12", ((TextView) main.findViewById(R.id.id_text_left_coin)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.id_layout_to_login).getVisibility());
        assertEquals(DeviceModel.getInstance().getDeviceId(), backend.lastForm("queryUserInfo").get("deviceId"));

        // Logout asks first (its dialog shows once the account-info loading has closed); on
        // confirm the user info is gone.
        main.findViewById(R.id.id_btn_logout).performClick();
        View confirm = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_alter_btn));
        confirm.performClick();
        waitFor(() -> AccountModel.getInstance().getAccessToken() == null ? Boolean.TRUE : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountModel.getInstance().getOpenId());
        assertEquals("", accountId.getText().toString());
        assertTrue(main.findViewById(R.id.id_layout_to_login).isShown());
    }

    /** Back during the splash's wait leaves the app; the main screen does not open after it. */
    @Test
    public void backDuringTheSplashOpensNoMainScreen() throws Exception {
        // The splash waits only at the process's first start, which another test may have had.
        Field startCount = SplashActivity.class.getDeclaredField("startCount");
        startCount.setAccessible(true);
        startCount.setInt(null, 0);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup().get().onBackPressed();
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        }
    }

    /** The start alone: up to the main screen with the SDK up and a server chosen, nobody logged in. */
    public static MainActivity startToMainScreen(StandInBackend backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ThanosApplication);
        StorageUtil.savePreferenceStringWithoutAccount(app, BackendService.BACKEND_URL_KEY, backend.url());

        // The launcher screen shows its layout, then hands over to the main screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The studio logo, then (after 1.6 s) the game logo.
        assertTrue(splash.findViewById(R.id.id_img_studio_logo).isShown()
                || splash.findViewById(R.id.id_image_healthy_text).isShown());
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The main screen opens the SDK's privacy panel; the user agrees there, and the SDK comes
        // up and gives a device id.
        Intent panel = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PrivacyActivity.class.getName(), panel.getComponent().getClassName());
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, panel).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> ChannelAgent.getInstance().isGSDKInitSuccess() ? Boolean.TRUE : null);
        waitFor(() -> DeviceModel.getInstance().getDeviceId());
        // The server comes from the SDK's server list.
        waitFor(() -> ChooseServerModel.getInstance().isServerChosen() ? Boolean.TRUE : null);
        assertTrue(main.findViewById(R.id.id_layout_to_login).isShown());
        return main;
    }

    /**
     * The app's start as a user goes, up to the backend's user info on the main screen: the
     * Application, the splash screen handing over to the main screen, Agree on the SDK's privacy
     * panel, the SDK up with a device id and a server chosen from the backend's list, then login on
     * the SDK's login screen with a mobile number and the SMS code the phone received. The backend
     * must be the SDK's server (GSDK_SERVER_URL) before the Application starts.
     */
    public static MainActivity startAndLogin(StandInBackend backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = startToMainScreen(backend);

        // Login through the channel agent: the SDK's login screen opens; the user types a mobile
        // number, agrees to the terms, goes on and types the SMS code the phone received. The
        // backend's user info shows.
        main.findViewById(R.id.id_btn_login).performClick();
        Intent loginScreen = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        CustomEditText phone = waitFor(() -> login.findViewById(R.id.et_phone_number));
        phone.getEtInput().setText("13800138000");
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        login.findViewById(R.id.btn_next_step).performClick();
        String code = waitFor(() -> SignInHost.lastCode("13800138000"));
        EditText codeInput = waitFor(() -> login.findViewById(R.id.edit_text_view));
        codeInput.setText(code);
        TextView accountId = main.findViewById(R.id.id_text_account_id);
        waitFor(() -> accountId.getText().length() > 0 ? Boolean.TRUE : null);
        assertNotNull(AccountModel.getInstance().getAccessToken());
        return main;
    }

    /**
     * Lets the main looper (and its clock) and the app's threads run until the value is there (at
     * most 10 s).
     */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
