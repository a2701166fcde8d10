package com.elderex.p6cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.thanos.ThanosApplication;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.activity.SplashActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.lannorio.channel.ChannelAgent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * (Waits in src/test/pending until the start runs through: it moves to src/test/java as it is.)
 *
 * The start job: the app's Application comes up, the splash screen shows and hands over to the
 * main screen, the user agrees to the privacy terms, the SDK comes up with a device id and the
 * game's server list (a server is chosen), a user logs in through the channel agent, sees the
 * user info that the backend (a local server, named by the "backend_url" setting) gives, and logs
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class)
public class AppStartTest {
    private HttpServer backend;
    private String sdkServerUrl;
    private final Map<String, String> lastQuery = new HashMap<>();

    @Before
    public void startBackend() throws Exception {
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/queryUserInfo", exchange -> {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            synchronized (lastQuery) {
                lastQuery.putAll(form);
            }
            JSONObject data = new JSONObject();
            data.put("openId", "open-" + form.get("gsdkToken"));
            data.put("leftFreeTime", 90);
            data.put("leftCoin", 12);
            data.put("configVersion", "1");
            JSONObject body = new JSONObject();
            body.put("code", 0);
            body.put("data", data);
            byte[] out = body.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        // The SDK server's part: the game's server list (the other SDK requests get no answer).
        backend.createContext("/gsdk/gameinfo/server_list", exchange -> {
            byte[] out = ("{\"code\":0,\"message\":\"success\",\"data\":{\"zone_list\":[{\"zone_id\":2000,"
                    + "\"zone_name\":\"online\",\"server_list\":[{\"server_id\":8,\"server_name\":\"s8\","
                    + "\"op_status\":1}]}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        backend.start();
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = "http://127.0.0.1:" + backend.getAddress().getPort() + "/";
    }

    @After
    public void stopBackend() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        backend.stop(0);
    }

    @Test
    public void startsLogsInShowsUserInfoAndLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ThanosApplication);
        StorageUtil.savePreferenceStringWithoutAccount(app, BackendService.BACKEND_URL_KEY,
                "http://127.0.0.1:" + backend.getAddress().getPort() + "/");

        // The launcher screen shows its layout, then hands over to the main screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.findViewById(R.id.id_img_studio_logo).isShown());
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
        String deviceId = waitFor(() -> DeviceModel.getInstance().getDeviceId());
        // The server comes from the SDK's server list.
        waitFor(() -> ChooseServerModel.getInstance().isServerChosen() ? Boolean.TRUE : null);
        assertTrue(main.findViewById(R.id.id_layout_to_login).isShown());

        // Login through the channel agent; the backend's user info shows.
        main.findViewById(R.id.id_btn_login).performClick();
        TextView accountId = main.findViewById(R.id.id_text_account_id);
        waitFor(() -> accountId.getText().length() > 0 ? Boolean.TRUE : null);
        String token = AccountModel.getInstance().getAccessToken();
        assertNotNull(token);
        assertTrue(accountId.getText().toString().endsWith("open-" + token));
        assertEquals("12", ((TextView) main.findViewById(R.id.id_text_left_coin)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.id_layout_to_login).getVisibility());
        synchronized (lastQuery) {
            assertEquals(deviceId, lastQuery.get("deviceId"));
        }

        // Logout asks first; on confirm the user info is gone.
        main.findViewById(R.id.id_btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.id_alter_btn).performClick();
        waitFor(() -> AccountModel.getInstance().getAccessToken() == null ? Boolean.TRUE : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountModel.getInstance().getOpenId());
        assertEquals("", accountId.getText().toString());
        assertTrue(main.findViewById(R.id.id_layout_to_login).isShown());
    }

    /** Lets the main looper and the app's threads run until the value is there (at most 10 s). */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
