/*
 * Full-screen activity that hosts the license update flow through a navigation graph whose start
 * destination is license_update, passing the launching intent's extras as start arguments. A
 * back-press callback registered in onCreate consumes the system back action and hands it to
 * handleBackPress. When the window is attached in sensorLandscape orientation, the window is
 * resized to fixed landscape dimensions. On destroy, the protocol service's privacy-panel flag is
 * reset to false.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.sdk.module.ui.BaseGameActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.compliance.protocol.ProtocolLogger2;

public class LicenseUpdateActivity extends BaseGameActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    NavController navController;
    NavGraph navGraph;
    private OnBackPressedCallback backPressedCallback;

    @Override
    public int getRootResId() {
        // Returns 0 rather than a container id; the layout is set in onCreate with setContentView.
        return 0;
    }

    /**
     * Empty, so with the enabled callback below routing here, pressing back neither finishes the
     * activity nor pops the navigation stack.
     */
    public void handleBackPress() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "84e2e338d86e4f851686c937c71b22ff");
        if (proxyResult != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_update);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Created enabled (true) and added with this activity as lifecycle owner, so it intercepts
        // back presses while the activity is at least started.
        backPressedCallback = new OnBackPressedCallback(true) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleOnBackPressed() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a480f6865811e477a173ca87a9bd4dd5");
                if (patchProxyResult != null) {
                    return;
                }
                ProtocolLogger2.INSTANCE.debug("PrivacyActivity", "onBackPressed");

                handleBackPress();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        FragmentManager fm = getSupportFragmentManager();
        // The NavHostFragment is looked up under the activity_license_update id in the inflated
        // layout; if it is absent, no graph is set.
        NavHostFragment host = (NavHostFragment) fm.findFragmentById(R.id.activity_license_update);
        if (host != null) {
            navController = host.getNavController();
            navGraph = navController.getNavInflater().inflate(R.navigation.nav_license_update);
            // Overrides whatever start destination the navigation resource declares, so the flow
            // opens at license_update.
            navGraph.setStartDestination(R.id.license_update);

            Bundle extras = new Bundle();
            // The empty bundle survives only when there is no intent; an intent without extras
            // yields null, which is then passed as the graph's arguments.
            if (getIntent() != null) {
                extras = getIntent().getExtras();
            }

            navController.setGraph(navGraph, extras);
        }
    }


    @Override
    protected String provideScreenOrientation() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d25e4790620abb4963de41d6ac2a8514");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // The orientation string comes from the SDK config; a missing config yields an empty
        // string, which makes adjustLandscapeWindowSize leave the window as is.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getSdkConfig().screenOrientation;
        } else {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "839924334c8a9d510585c6a83351b03d");
        if (patchProxyResult != null) {
            return;
        }
        super.onDestroy();
        ProtocolLogger2.error("PrivacyActivity", "PrivacyActivity onDestroy,setOpenPrivacyPanel false");
        // Runs after super.onDestroy each time this activity instance is destroyed, going through
        // the service interface obtained from ModuleManager.
        ModuleManager.INSTANCE.getService(IProtocolService.class).setOpenPrivacyPanel(false);
    }

    @Override
    public void onAttachedToWindow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bda1872dca4dc84f8863f207236dbea6");
        if (patchProxyResult != null) {
            return;
        }
        super.onAttachedToWindow();
        // Resizing is done here because the decor view's layout parameters are window parameters
        // once it is attached.
        adjustLandscapeWindowSize();
    }

    /**
     * 横屏模式，放大窗口
     */
    private void adjustLandscapeWindowSize() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3f659da6b85b5421e75f95ba44b4d640");
        if (patchProxyResult != null) {
            return;
        }
        // Only the exact value sensorLandscape triggers resizing; values such as landscape,
        // sensorPortrait or an empty string keep the default size.
        if ("sensorLandscape".equals(provideScreenOrientation())) {
            final View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();

            // Height and width come from the common module's landscape dimension resources,
            // already converted to pixels for the current density.
            layoutParams.height = getResources().getDimensionPixelSize(com.bytedance.ttgame.module.common.impl.R.dimen.gsdk_base_layout_landscape_height);
            layoutParams.width = getResources().getDimensionPixelSize(com.bytedance.ttgame.module.common.impl.R.dimen.gsdk_base_layout_landscape_width);

            getWindowManager().updateViewLayout(decorView, layoutParams);
        }
    }
}
