/*
 * Short-lived activity that sends the user to the system overlay-permission screen and reports the
 * outcome to MockTool. launch starts it with a flag saying whether the widget should be shown. On
 * creation or a new intent it opens the overlay settings screen for this package with request code
 * 56422, and onActivityResult passes Settings.canDrawOverlays and the flag to
 * MockTool.onSystemWindowPermissionChecked before finishing. Before API 23 it skips the settings
 * screen, reports the permission as granted at once and finishes.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionCheckActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra carrying showDebugWidget from launch to both result paths.
     */
    private static final String KEY_SHOW_DEBUG_WIDGET = "show_debug_widget";
    private static final String KEY_PERMISSION = "permissons";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ce14601eab0a17c10770d51685a3cf9") != null) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Checks only on a fresh start, so a recreated activity does not open the settings screen
        // a second time.
        if (savedInstanceState == null) {
            checkSystemWindowPermissionIfNeed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, "a11e857a85b03e85bc3469f5725e6fbe") != null) {
            return;
        }
        super.onCreate(savedInstanceState, persistentState);

        // Unlike the one-argument onCreate, this variant checks without the saved-state guard.
        checkSystemWindowPermissionIfNeed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "d80d308f45777874f85015c851147422") != null) {
            return;
        }
        super.onNewIntent(intent);

        // Repeats the request for a launch delivered to an existing instance. The flag is still
        // read through getIntent(), which returns the original intent because setIntent is not
        // called here.
        checkSystemWindowPermissionIfNeed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void checkSystemWindowPermissionIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bf45af19578581d11e853b53f369a592") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI points the settings screen at this app's own entry.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 56422);
        } else {
            Intent intent = getIntent();
            // Defaults to false when the extra is absent, which leads MockTool to
            // showMockWidget(false) and so detaches the widget.
            boolean showDebugWidget = intent.getBooleanExtra(KEY_SHOW_DEBUG_WIDGET, false);
            MockTool.inst().onSystemWindowPermissionChecked(true, showDebugWidget);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "eb8eb9956b7d02c557d75541e200e12b") != null) {
            return;
        }
        // Results for other request codes skip the report but still reach the finish below.
        if (requestCode == 56422) {
            Intent intent = getIntent();
            boolean showDebugWidget = intent.getBooleanExtra(KEY_SHOW_DEBUG_WIDGET, false);
            // resultCode is not consulted; the grant is whatever canDrawOverlays reports once the
            // settings screen returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MockTool.inst().onSystemWindowPermissionChecked(Settings.canDrawOverlays(this), showDebugWidget);
            } else {
                MockTool.inst().onSystemWindowPermissionChecked(true, showDebugWidget);
            }
        }
        // finish is posted to run later on the main thread, after onActivityResult and the
        // MockTool call above have returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "193579f02c607c78fb6a3c3b45d49d7f") != null) {
                    return;
                }
                finish();
            }
        });
    }


    public static void launch(Context context, boolean showDebugWidget) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(showDebugWidget ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "559352697cac914aea3097922e91c90a") != null) {
            return;
        }

        Intent intent = new Intent(context, PermissionCheckActivity.class);
        intent.putExtra(KEY_SHOW_DEBUG_WIDGET, showDebugWidget);
        // A non-Activity context has no task to join, so an Application context needs
        // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
