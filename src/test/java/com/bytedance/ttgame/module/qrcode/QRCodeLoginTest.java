/*
 * Drives a scanned PC login through the game's QR agent against a local passport server. A
 * signed-in user is set directly on the account manager. authLogin sends scan_qrcode with the
 * code's token, the server answers a confirmed_url holding csrf values, and a dialog shows;
 * clicking authorise sends confirm_qrcode with those values, the decision and the user id. The
 * listener then hears ok with status 0. The second half switches to another user in the same
 * process and checks that the next confirmation carries the new user's id, not the first.
 */
package com.bytedance.ttgame.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.rocketapi.TestGame;
import com.lannorio.rocketcn.RocketCNScanQRCodeAgent;

import gsdk.impl.account.toutiao.AccountResponseManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game confirms a scanned PC login through its QR agent for the signed-in user: the code's
 * token is checked at the passport server (local), the user authorises in the dialog, and the
 * confirmation goes out with the server's csrf values; the agent's listener hears the status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGame.App.class, instrumentedPackages = "com.bytedance.ttgame.module.qrcode")
public class QRCodeLoginTest {
    /**
     * Each request as path, "?", body. Copy-on-write because the server thread writes and the test
     * thread reads.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Test
    public void theUserConfirmsTheScannedLogin() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> {
            bodies.add(exchange.getRequestURI().getPath() + "?" + read(exchange.getRequestBody()));
            // Only scan_qrcode gets a confirmed_url, whose csrf_token and csrf_ts the confirmation
            // must echo; every other path gets an empty success.
            return exchange.getRequestURI().getPath().contains("scan_qrcode")
                    ? "{\"message\":\"success\",\"data\":{\"confirmed_url\":\"https://p.example/confirm?csrf_token=c-1&csrf_ts=99\"}}"
                    : "{\"message\":\"success\",\"data\":{}}";
        })) {
            // try-with-resources closes the server when the test ends, even when an assert fails.
            Activity game = SdkTestSetup.startAsGame(server.url());
            // a signed-in mobile user
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("open-1");
            TTUserInfo user = new TTUserInfo();
            user.setUserId(501);
            user.setUserType(2);
            user.setToken("game-token");
            AccountResponseManager.getInstance().setCurrentUserInfo(user);

            // result[0] holds the ok flag and result[1] the data; null in result[0] means the
            // listener has not run yet.
            final Object[] result = new Object[2];
            new RocketCNScanQRCodeAgent().authLogin("https://p.example/qrcode?token=t-42", (ok, data) -> {
                result[0] = ok;
                result[1] = data;
            });
            Dialog dialog = null;
            // Polls for up to 500 rounds of 10 ms, about 5 s, running the main looper each time
            // until the newest dialog is showing.
            for (int i = 0; i < 500 && (dialog == null || !dialog.isShowing()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
            }
            // The first request is scan_qrcode, carrying the token from the scanned url's query.
            assertTrue(bodies.get(0), bodies.get(0).contains("scan_qrcode") && bodies.get(0).contains("token=t-42"));
            dialog.findViewById(com.bytedance.ttgame.module.account.impl.R.id.tv_authorize).performClick();
            // Waits the same way for the listener after the click, since the confirmation goes
            // over the network first.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(String.valueOf(result[1]), Boolean.TRUE, result[0]);
            // authorising answers status 0 (closing the dialog would answer 1)
            assertEquals("{\"status\":0}", result[1]);
            // The last request is the confirmation: it must carry the csrf_token from
            // confirmed_url, decision 0 and the scanned token.
            String confirm = bodies.get(bodies.size() - 1);
            assertTrue(confirm, confirm.contains("confirm_qrcode") && confirm.contains("csrf_token=c-1")
                    && confirm.contains("decision=0") && confirm.contains("token=t-42"));
            // uid is the signed-in user's id, 501.
            assertTrue(confirm, confirm.contains("uid=501"));

            // another user signs in within the same process and scans the next code
            TTUserInfo other = new TTUserInfo();
            other.setUserId(502);
            other.setUserType(2);
            other.setToken("game-token-2");
            AccountResponseManager.getInstance().setCurrentUserInfo(other);
            bodies.clear();
            result[0] = null;
            new RocketCNScanQRCodeAgent().authLogin("https://p.example/qrcode?token=t-43", (ok, data) -> result[0] = ok);
            // Starting from the first dialog makes the loop wait for a different dialog, not the
            // one already shown.
            Dialog second = dialog;
            for (int i = 0; i < 500 && (second == dialog || !second.isShowing()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                second = ShadowDialog.getLatestDialog();
            }
            second.findViewById(com.bytedance.ttgame.module.account.impl.R.id.tv_authorize).performClick();
            for (int i = 0; i < 500 && result[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            confirm = bodies.get(bodies.size() - 1);
            // the confirmation goes out for the user signed in now
            assertTrue(confirm, confirm.contains("confirm_qrcode") && confirm.contains("uid=502"));
        }
    }

    /**
     * Swallows read errors and returns an empty string, so the server lambda needs no checked
     * exception.
     */
    private static String read(InputStream in) {
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
