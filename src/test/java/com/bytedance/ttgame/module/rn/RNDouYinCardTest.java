/*
 * Runs the profile-card flow end to end against a LocalServer that OpenSettings sets as the open
 * host. showDouYinCard starts the card activity, which the test builds by hand so it requests the
 * profile. The server answers with seed and trace headers and a card_data field. That field is the
 * profile JSON, AES-encrypted with a key derived from those headers, then Base64-encoded; the
 * client reverses both steps. The test polls the main looper until the callback reports, then
 * checks the first request and the fields the screen shows.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openprofile.AesCipher;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.ui.DouyinCardActivity;
import com.bytedance.sdk.open.aweme.utils.Md5Utils;
import com.bytedance.sdk.open.douyin.settings.OpenSettings;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine service shows the video platform's profile card: the open SDK asks the platform's
 * server (here on 127.0.0.1) for the user's card, decrypts it, and the card screen shows the
 * profile. Own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm"})
public class RNDouYinCardTest {

    @Test
    public void theProfileCardOpensWithTheProfileTheOpenSdkFetches() throws Exception {
        Activity game = RNTestGame.start();
        final String[] profile = new String[1];
        // The handler reads profile[0] when a request arrives, so the profile can be filled in
        // below, after the server URL is known for the avatar link.
        try (LocalServer platform = new LocalServer(exchange -> {
            exchange.getResponseHeaders().add("seed", "s33d");
            exchange.getResponseHeaders().add("open_trace_id", "t1");
            // The key is the MD5 hex digest of trace id, seed and trace id, as bytes; the client
            // derives the same key from the two response headers.
            byte[] key = Md5Utils.hexDigest("t1s33dt1").getBytes(StandardCharsets.UTF_8);
            byte[] sealed = new AesCipher().encrypt(profile[0].getBytes(StandardCharsets.UTF_8), key);
            // error_code 0 in extra signals success; card_data holds the sealed profile as Base64
            // without line breaks.
            return "{\"extra\":{\"error_code\":0},\"card_data\":\"" + Base64.encodeToString(sealed, Base64.NO_WRAP) + "\"}";
        })) {
            // The avatar URL points back to this server, so the card's image loads are also served
            // and recorded there.
            profile[0] = new JSONObject().put("nickname", "Raid Leader").put("province", "Zhejiang")
                    .put("city", "Hangzhou").put("fan_count", 12345)
                    .put("avatar_168x168", new JSONObject().put("url_list", new org.json.JSONArray().put(platform.url() + "avatar.png")))
                    .toString();
            // The trailing slash is removed so that joining the host with paths that begin with
            // "/" gives a single slash.
            OpenSettings.set(new JSONObject().put("open_host", platform.url().replaceAll("/$", "")));
            HashMap<String, Object> card = new HashMap<>();
            // The two open ids become open_id and target_open_id in the query, and the client
            // token is sent as the access-token header, as the checks below expect.
            card.put("isShow", true);
            card.put("hostAccessToken", "host-token");
            card.put("hostOpenId", "open-host");
            card.put("showOpenId", "open-friend");
            card.put("clientToken", "client-token");
            final String[] answer = new String[1];
            ModuleManager.INSTANCE.getService(IRNEngineService.class).showDouYinCard(game, card, new ShowDouyinCardCallback() {
                @Override
                public void onSucc() {
                    answer[0] = "shown";
                }

                @Override
                public void onFail(String errCode, String errMsg) {
                    answer[0] = errCode + " " + errMsg;
                }
            });
            // Idling runs any posted work before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(DouyinCardActivity.class.getName(), opened.getComponent().getClassName());
            // Robolectric does not launch started intents, so the card activity is built here;
            // building it is what leads to the profile request.
            DouyinCardActivity screen = Robolectric.buildActivity(DouyinCardActivity.class, opened).setup().get();
            // Waits up to 10 seconds of wall time, idling the main looper every 20 ms so the
            // response handling posted there can run.
            long end = System.currentTimeMillis() + 10_000;
            while (answer[0] == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("shown", answer[0]);
            String asked = platform.requests.get(0).getRequestURI().toString();
            // Later requests are the card's images.
            assertTrue(asked, asked.startsWith("/user/profile/info/?open_id=open-host&target_open_id=open-friend"));
            assertEquals("client-token", platform.requests.get(0).getRequestHeaders().getFirst("access-token"));
            assertEquals("Raid Leader", ((TextView) screen.findViewById(R.id.user_nick_name)).getText().toString());
            // A fan count of 12345 must be shown as "1.2w".
            assertEquals("1.2w", ((TextView) screen.findViewById(R.id.user_fans_tv)).getText().toString());
        }
    }
}
