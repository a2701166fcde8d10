package com.elderex.p6cloudgame.listener;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.backend.StandInBackend;
import com.elderex.p6cloudgame.AppStartTest;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.bytedance.ttgame.module.compliance.impl.realname.ui.VerifyDialog;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.ss.android.bytedcert.activities.FaceLiveSDKActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The real-name flow of a user the SDK has not verified: the real-name dialog; closing it ends
 * the real-name state; confirm runs the SDK's verification, whose face check (the identity SDK's,
 * answered by its stand-in) fails, and whose failure (the user leaves its screen) shows the SDK's
 * reason; trying again and cancelling logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.listener.RealNameVerifyListener")
public class RealNameTest {
    private static StandInBackend backend;
    private static String sdkServerUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
        backend.addServer(2000, 8, "s8", 1);
        // The SDK server's status for the account: not verified (5); the account server holds no
        // verified identity.
        backend.antiAddictionOperation = 5;
        backend.antiAddictionPollSeconds = 1;
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        backend.stop();
    }

    @Test
    public void unverifiedUserGetsTheRealNameDialog() throws Exception {
        MainActivity main = AppStartTest.startAndLogin(backend);
        Dialog dialog = waitFor(() -> shown("实名认证"));
        dialog.findViewById(R.id.id_btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AccountModel.getInstance().isInRealName());

        // The status comes again (after another): confirm; the SDK's verification screen, which
        // the user leaves (close, then exit on its retain prompt), and the SDK answers "cancelled".
        backend.antiAddictionOperation = 0;
        long polled = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > polled ? Boolean.TRUE : null);
        backend.antiAddictionOperation = 5;
        waitFor(() -> shown("实名认证")).findViewById(R.id.id_alter_btn).performClick();
        Intent verify = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(VerifyDialog.class.getName(), verify.getComponent().getClassName());
        VerifyDialog screen = Robolectric.buildActivity(VerifyDialog.class, verify).setup().get();

        // Its page asks for the face check: the identity SDK opens its face screen, whose stand-in
        // answers "not verified", and the page hears the failure.
        WebView page = findWebView(screen.getWindow().getDecorView());
        JsBridgeManager.delegateMessage(page, "bytedance://dispatch_message/?func=faceIdentify&__callback_id=face&params="
                + Uri.encode("{\"code\":\"110101199003074514\",\"name\":\"张三\",\"ticket\":\"t1\",\"youth_cert_scene\":1}"));
        Intent face = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(FaceLiveSDKActivity.class.getName(), face.getComponent().getClassName());
        Robolectric.buildActivity(FaceLiveSDKActivity.class, face).setup();
        String answer = waitFor(() -> {
            String script = shadowOf(page).getLastEvaluatedJavascript();
            return script != null && script.contains("\"face\"") ? script : null;
        });
        assertTrue(answer, answer.contains("\"error_message\":\"人脸核身未通过\""));

        screen.findViewById(R.id.img_close).performClick();
        View exit = waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree));
        exit.performClick();
        Dialog fail = waitFor(() -> shown("实名认证"));
        assertEquals("实名认证已取消", ((TextView) fail.findViewById(R.id.id_text_alter_content)).getText().toString());

        // Try again: the real-name dialog; cancel logs the user out.
        fail.findViewById(R.id.id_alter_btn).performClick();
        Dialog last = waitFor(() -> shown("实名认证"));
        assertEquals(main.getString(R.string.text_real_name_content),
                ((TextView) last.findViewById(R.id.id_text_alter_content)).getText().toString());
        last.findViewById(R.id.id_alter_btn2).performClick();
        waitFor(() -> AccountModel.getInstance().getAccessToken() == null ? Boolean.TRUE : null);
        assertNull(AccountModel.getInstance().getOpenId());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown dialog with the title, if any. */
    private static Dialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.id_record_title);
            if (dialog.isShowing() && view != null && title.contentEquals(view.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
