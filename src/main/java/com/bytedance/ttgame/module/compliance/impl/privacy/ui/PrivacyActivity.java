/*
 * Shows the privacy screens full screen, with content driven by a navigation graph hosted in the
 * layout. onCreate hides the system bars and reapplies that whenever their visibility changes,
 * sends back presses through a callback that calls handleBackPress, and starts the graph at the
 * privacy protection screen with the launch intent's extras. Orientation comes from the SDK config
 * of the main internal service, and onDestroy marks the privacy panel as closed in the privacy
 * service.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.R;
import com.bytedance.ttgame.sdk.module.ui.BaseGameActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.compliance.privacy.PrivacyLogger;

import java.util.Objects;

public class PrivacyActivity extends BaseGameActivity {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registered in onCreate with the activity as lifecycle owner and enabled from creation, so it
     * takes each back press (logging it first), and the dispatcher removes it when the activity is
     * destroyed.
     */
    private OnBackPressedCallback backPressedCallback;

    /**
     * Both stay null when the layout has no fragment with the nav host id, since they are assigned
     * only inside that check.
     */
    NavController navController;
    NavGraph navGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each PatchProxy check runs a registered hot patch instead of the method body and returns
        // early; when proxy returns null the body runs as written.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "fce3a573ebfdeebd1cfcf06fab8ee91c") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // Hiding the bars before the listener is added covers the first display; the listener then
        // reapplies the same flags whenever the system changes bar visibility.
        hideSystemUi();

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
                        "d54ca4745bc0a7bcbc26f78bcc4e32b1") != null) {
                    return;
                }
                hideSystemUi();
            }
        });

        backPressedCallback = new OnBackPressedCallback(true) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleOnBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "d234258d40246a632f706bfc6cdd7d71") != null) {
                    return;
                }
                PrivacyLogger.instance.logEvent("PrivacyActivity", "onBackPressed");
                handleBackPress();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        Fragment hostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (hostFragment != null) {
            navController = ((NavHostFragment) hostFragment).getNavController();
            navGraph = navController.getNavInflater().inflate(R.navigation.nav_privacy_graph);
            // Setting the start destination on the inflated graph before setGraph makes
            // privacy_protection the first screen, whatever the graph resource names as its start.
            navGraph.setStartDestination(R.id.privacy_protection);

            Bundle startDestinationArgs = new Bundle();
            if (getIntent() != null) {
                // Whenever an intent exists, its extras replace the empty bundle, so the start
                // destination receives the launch extras as its arguments.
                startDestinationArgs = getIntent().getExtras();
            }

            navController.setGraph(navGraph, startDestinationArgs);
        }
    }

    private void hideSystemUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6c97226405a143deb2865c6625c7fa34") != null) {
            return;
        }
        // The window flag and the decor view flags together hide the status and navigation bars,
        // and the layout flags let content draw where the bars would be.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Called by the back callback after logging; with an empty body, a back press has no further
     * effect unless a subclass overrides this.
     */
    public void handleBackPress() {
    }

    @Override
    public int getRootResId() {
        return 0;
    }

    @Override
    protected String provideScreenOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "80687e039875c63a67150cfeb4d618cb");
        if (result != null) {
            return (String) result.result;
        }

        // The service is looked up twice, once for the null check and once for the value; with no
        // SDK config the orientation is the empty string.
        String sdkConfig =
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() !=
                null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation : "";
        return sdkConfig;
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "52358822dee1833d017913d85cebe44b") != null) {
            return;
        }
        super.onDestroy();
        PrivacyLogger.logState("PrivacyActivity", "PrivacyActivity onDestroy,setOpenPrivacyPanel false");
        // Runs after super.onDestroy; requireNonNull throws NullPointerException if no privacy
        // service is registered.
        Objects.requireNonNull(
            ModuleManager.INSTANCE.getService(IPrivacyService.class))
            .setOpenPrivacyPanel(false);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d8ec8e1bd15372f6e5370cf682249dee") != null) {
            return;
        }
        super.onAttachedToWindow();
    }
}
