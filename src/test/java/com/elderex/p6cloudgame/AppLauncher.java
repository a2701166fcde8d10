package com.elderex.p6cloudgame;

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
 * a signing certificate, as an installed APK does. Run with
 * {@code mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class)
public class AppLauncher {
    /** How long the app runs on its own, in milliseconds of wall time. */
    private static final long RUN_MILLIS = Long.getLong("launcher.millis", 15000);
    private final Set<View> tapped = new HashSet<>();

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[app] " + app.getClass().getName() + " (" + app.getPackageName() + ")");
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
            for (Activity screen : screens) {
                if (!screen.isFinishing()) {
                    act(screen);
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
     * What a user does on the way in: agrees on the privacy panel, and once the SDK is up taps
     * login on the main screen (the SDK's login screen opens; signing in there needs the game's
     * account server, which only the tests run locally). Each button is tapped once.
     */
    private void act(Activity screen) {
        tap(screen.findViewById(R.id.btn_agree));
        if (ChannelAgent.getInstance().isGSDKInitSuccess()) {
            tap(screen.findViewById(R.id.id_btn_login));
        }
    }

    private void tap(View button) {
        if (button != null && button.isShown() && tapped.add(button)) {
            button.performClick();
        }
    }

    private static void startScreen(Intent intent, List<Activity> screens) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        screens.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[screen] " + cls.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    /** The text of every shown TextView (buttons included) under the view, in layout order. */
    static List<String> texts(View view) {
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
