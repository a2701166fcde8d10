package com.elderex.p6cloudgame;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.obrevo.game.StandInGame;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.model.WLConfigModel;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.backend.StandInBackend;
import com.eldanex.gamesdk.WLCGGameService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.CustomEditText;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.sdk.account.platform.SignInHost;
import android.widget.EditText;
import android.widget.CheckBox;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.content.Context;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.lannorio.channel.ChannelAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the app under Robolectric as a device would: the manifest's Application (ThanosApplication,
 * which takes its no-hot-update path into GameApplication), then the manifest's launcher Activity,
 * then every screen that one starts, while the main looper (and its clock) runs, and taps as a user
 * would (see {@link #act}). Prints each screen it passes and the text it shows. The package carries
 * a signing certificate, as an installed APK does. The game's servers are the backend stand-in
 * (the SDK's server and the client's backend point at it), the cloud-game tenant a setting. Run with
 * {@code mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class)
public class AppLauncher {
    /** How long the app runs on its own, in milliseconds of wall time. */
    private static final long RUN_MILLIS = Long.getLong("launcher.millis", 45000);
    private final Set<Object> tapped = new HashSet<>();
    private static StandInBackend backend;
    private static String sdkServerUrl;
    private MainActivity main;
    private Intent gameIntent;

    /** Before the Application starts the SDK, which takes the SDK server's url then. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
        backend.addServer(2000, 8, "s8", 1);
        backend.newAccountFreeTime = 120;
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        backend.stop();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[app] " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        StorageUtil.savePreferenceStringWithoutAccount(app, BackendService.BACKEND_URL_KEY, backend.url());
        StorageUtil.savePreferenceStringWithoutAccount(app, WLConfigModel.TENANT_KEY_SETTING, "tenant-1");
        StorageUtil.savePreferenceStringWithoutAccount(app, WLConfigModel.TENANT_SECRET_SETTING, "secret-1");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        startScreen(intent, screens);

        long end = System.currentTimeMillis() + RUN_MILLIS;
        Dialog lastDialog = null;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                startScreen(next, screens);
            }
            for (Activity screen : new ArrayList<>(screens)) {
                if (!screen.isFinishing()) {
                    act(screen);
                } else if (screen instanceof GameActivity && tapped.add(screen)) {
                    // The game screen closed: the main screen gets its result, as the system gives it.
                    System.out.println("[screen closed] GameActivity");
                    shadowOf(main).receiveResult(gameIntent, Activity.RESULT_OK, null);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
            }
        }
        Activity last = screens.get(screens.size() - 1);
        for (Activity screen : screens) {
            if (!screen.isFinishing()) {
                last = screen;
            }
        }
        System.out.println("[screen now] " + last.getClass().getSimpleName() + ": " + texts(last.getWindow().getDecorView()));
    }

    /**
     * What a user does: agrees on the privacy panel; once the SDK is up taps login on the main
     * screen, and on the SDK's login screen types a mobile number, agrees, goes on and types the
     * SMS code the phone received; once logged in taps Start game and confirms the recommended
     * node; in the game opens the menu after a while and exits with confirm. Each button is tapped
     * once.
     */
    private void act(Activity screen) {
        tap(screen.findViewById(R.id.btn_agree));
        if (screen instanceof MainActivity) {
            main = (MainActivity) screen;
            if (ChannelAgent.getInstance().isGSDKInitSuccess() && AccountModel.getInstance().getOpenId() == null) {
                tap(screen.findViewById(R.id.id_btn_login));
            } else if (AccountModel.getInstance().getOpenId() != null && !LoadingProgressDialog.isShow()) {
                tap(screen.findViewById(R.id.id_btn_start_game));
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.id_text_alter_content);
                if (content != null && content.getText().toString().contains("local-1")) {
                    tap(dialog.findViewById(R.id.id_alter_btn));
                }
            }
        } else if (screen instanceof LoginActivity) {
            CustomEditText phone = screen.findViewById(R.id.et_phone_number);
            if (phone != null && tapped.add(phone)) {
                phone.getEtInput().setText("13800138000");
                ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
                tap(screen.findViewById(R.id.btn_next_step));
            }
            EditText code = screen.findViewById(R.id.edit_text_view);
            if (code != null && SignInHost.lastCode("13800138000") != null && tapped.add(code)) {
                code.setText(SignInHost.lastCode("13800138000"));
            }
        } else if (screen instanceof GameActivity) {
            StandInGame game = (StandInGame) WLCGGameService.getInstance().mGamePluginImpl;
            if (game == null) {
                return;
            }
            if (game.started && tapped.add(game)) {
                gameStarted = System.currentTimeMillis();
                System.out.println("[game] started: " + game.calls.keySet());
            } else if (gameStarted > 0 && System.currentTimeMillis() - gameStarted > 3000) {
                tap(screen.findViewById(R.id.id_btn_game_menu));
                if (tapped.add("menu")) {
                    System.out.println("[game menu] " + texts(screen.getWindow().getDecorView()));
                }
                tap(screen.findViewById(R.id.id_btn_exit_game));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && tapped.contains(screen.findViewById(R.id.id_btn_exit_game))) {
                    tap(dialog.findViewById(R.id.id_alter_btn));
                }
            }
        }
    }

    private long gameStarted;

    private void tap(View button) {
        if (button != null && button.isShown() && tapped.add(button)) {
            button.performClick();
        }
    }

    private void startScreen(Intent intent, List<Activity> screens) throws ClassNotFoundException {
        if (GameActivity.class.getName().equals(intent.getComponent().getClassName())) {
            gameIntent = intent;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        screens.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[screen] " + cls.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    /** The text of every shown TextView (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
