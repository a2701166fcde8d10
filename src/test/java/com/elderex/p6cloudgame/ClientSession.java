package com.elderex.p6cloudgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.account.platform.SignInHost;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.activity.SplashActivity;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.lannorio.channel.ChannelAgent;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The client as AppStartTest reaches it: the app started, the privacy terms agreed, a user logged
 * in on the SDK's login screen, the main screen showing the backend's user info. One local server
 * is the game's backend and the SDK server: it answers the start's requests, and by path what a
 * test adds to {@link #answers}; other paths get 404. Each test class using it needs a sandbox of
 * its own (the SDK starts once a sandbox).
 */
public final class ClientSession implements AutoCloseable {
    /** Answers by path, from the request's form fields. */
    public final Map<String, Function<Map<String, String>, String>> answers = new ConcurrentHashMap<>();
    /** The form fields of each request, by path, in order. */
    public final List<Map.Entry<String, Map<String, String>>> requests = new CopyOnWriteArrayList<>();
    /** The user the backend's queryUserInfo answers with (its openId is set at login). */
    public final JSONObject user = new JSONObject();
    private final HttpServer server;
    private final String sdkServerUrl;

    /** Before the Application starts the SDK, which takes the SDK server's url then. */
    public ClientSession() throws IOException {
        user.put("leftFreeTime", 90);
        user.put("leftCoin", 12);
        user.put("configVersion", "0");
        answers.put("/queryUserInfo", form -> {
            user.put("openId", "open-" + form.get("gsdkToken"));
            return "{\"code\":0,\"data\":" + user.toJSONString() + "}";
        });
        answers.put("/gsdk/gameinfo/server_list", form -> "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"zone_list\":[{\"zone_id\":2000,\"zone_name\":\"online\",\"server_list\":[{\"server_id\":8,"
                + "\"server_name\":\"s8\",\"op_status\":1}]}]}}");
        answers.put("/sdk/account/v3/login/login", form -> "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"user_id\":601,\"token\":\"game-token\",\"user_type\":2}}");
        answers.put("/gsdk/account/login", form -> "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"sdk_open_id\":\"sdk-7\",\"access_token\":\"token-7\"}}");
        answers.put("/gsdk/account/logout", form -> "{\"code\":0,\"message\":\"success\"}");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(exchange.getRequestBody());
            requests.add(Map.entry(path, form));
            Function<Map<String, String>, String> answer = answers.get(path);
            byte[] out = answer == null ? new byte[0] : answer.apply(form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The form fields of the last request to the path, or null. */
    public Map<String, String> last(String path) {
        Map<String, String> form = null;
        for (Map.Entry<String, Map<String, String>> request : requests) {
            if (request.getKey().equals(path)) {
                form = request.getValue();
            }
        }
        return form;
    }

    /**
     * From the launcher to the main screen with a user logged in (the mobile number and the SMS
     * code), as AppStartTest goes; returns once the main screen shows the backend's user info.
     */
    public MainActivity login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtil.savePreferenceStringWithoutAccount(app, BackendService.BACKEND_URL_KEY, url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent panel = waitFor(() -> shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(PrivacyActivity.class, panel).setup().get().findViewById(R.id.btn_agree).performClick();
        waitFor(() -> ChannelAgent.getInstance().isGSDKInitSuccess() ? Boolean.TRUE : null);
        waitFor(() -> ChooseServerModel.getInstance().isServerChosen() ? Boolean.TRUE : null);

        main.findViewById(R.id.id_btn_login).performClick();
        Intent loginScreen = waitFor(() -> shadowOf(app).getNextStartedActivity());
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
        return main;
    }

    @Override
    public void close() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        server.stop(0);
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

    private static Map<String, String> parseForm(InputStream in) throws IOException {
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
