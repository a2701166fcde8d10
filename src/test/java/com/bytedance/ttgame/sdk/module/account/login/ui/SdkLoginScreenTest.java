package com.bytedance.ttgame.sdk.module.account.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.SwitchAccountFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.VerifyFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.function.BooleanSupplier;

import gsdk.impl.account.toutiao.AccountResponseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The SDK's own login screen as TTAccountService opens it (a plain intent for LoginActivity): no
 * history account, so it lands on the phone page; a phone number, the SMS code the sign-in host
 * sent, and the login completes at the game's account server (local). A later opening without
 * auto login lands on the account history instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginScreenTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(exchange ->
                "{\"code\":0,\"message\":\"success\",\"data\":{\"user_id\":601,\"token\":\"game-token\",\"user_type\":1}}");
        Application app = SdkTestSetup.initWithAccountServer(server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        String mobile = "13900000601";
        LoginActivity activity = openCodePage(mobile);
        // The code page asked the sign-in host for the code as it opened.
        String code = SignInHost.lastCode(mobile);
        assertNotNull(code);

        // A mistyped code is refused before the game server: the screen stays, the field is cleared.
        EditText codeField = typeCode(activity, "0000".equals(code) ? "1111" : "0000");
        waitFor(() -> codeField.getText().length() == 0);
        assertEquals("", codeField.getText().toString());
        assertFalse(activity.isFinishing());
        assertTrue(server.requests.isEmpty());

        typeCode(activity, code);

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("/sdk/account/v3/login/login", server.requests.get(0).getRequestURI().getPath());
        assertEquals(601, AccountResponseManager.getInstance().getCurrentUserInfo().getUserId());

        // With auto login off, the next opening shows the account history instead, and Enter game
        // logs the last account in again.
        SpUtil.setSharedPreferences("is_auto_login", false, RuntimeEnvironment.getApplication());
        LoginActivity again = start();
        View history = waitForPage(again, SwitchAccountFragment.class).requireView();
        assertEquals(mobile, ((TextView) history.findViewById(R.id.tv_nickname)).getText().toString());
        history.findViewById(R.id.btn_enter_game).performClick();
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing());
        assertEquals(2, server.requests.size());
    }

    /** Starts the screen, enters the number and goes on to the code page. */
    private static LoginActivity openCodePage(String mobile) throws InterruptedException {
        LoginActivity activity = start();
        View page = waitForPage(activity, LoginMainFragment.class).requireView();
        CustomEditText phoneField = page.findViewById(R.id.et_phone_number);
        phoneField.getEtInput().setText(mobile);
        page.findViewById(R.id.cb_agree_protocol).performClick();
        page.findViewById(R.id.btn_next_step).performClick();
        waitForPage(activity, VerifyFragment.class);
        waitFor(() -> SignInHost.lastCode(mobile) != null);
        return activity;
    }

    /** Starts the screen as TTAccountService does: a plain intent for LoginActivity. */
    static LoginActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    private static EditText typeCode(LoginActivity activity, String code) throws InterruptedException {
        View page = waitForPage(activity, VerifyFragment.class).requireView();
        VerificationCodeInput codeInput = page.findViewById(R.id.msg_code_view);
        EditText field = firstEditText(codeInput);
        field.setText(code);
        return field;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Fragment waitForPage(LoginActivity activity, Class<? extends Fragment> page) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.my_nav_host_fragment);
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(page.getSimpleName() + " not shown", found[0]);
        return found[0];
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
