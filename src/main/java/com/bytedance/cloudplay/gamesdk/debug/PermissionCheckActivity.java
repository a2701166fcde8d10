/*
 * Activity that gets the overlay permission for DebugTool's widget. launch stores whether the
 * widget should be shown. From Android 6.0 the activity opens the overlay settings screen and,
 * when it returns, reports Settings.canDrawOverlays and that flag to
 * DebugTool.onSystemWindowPermissionChecked before finishing. Below 6.0 it reports permission
 * granted at once and finishes.
 */
package com.bytedance.cloudplay.gamesdk.debug;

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

  private static final String KEY_PERMISSION = "permissons";
  /**
   * Extra that carries launch's showDebugWidget argument; it is read back with a default of false.
   */
  private static final String KEY_SHOW_DEBUG_WIDGET = "show_debug_widget";
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "87920fe2b3267af3cfd1c32f9219192d") != null) {
      return;
    }
    super.onCreate(savedInstanceState);
    // Only a fresh creation starts the check; a restored instance sends no second settings request
    // and waits for onActivityResult.
    if (savedInstanceState == null) {
      checkSystemWindowPermissionIfNeed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, "3db2184dcd9070c49f7a115c3fc7dbfa") != null) {
      return;
    }
    super.onCreate(savedInstanceState, persistentState);
    checkSystemWindowPermissionIfNeed();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "748de53772a8c22ddc6234927ff6b17e") != null) {
      return;
    }
    super.onNewIntent(intent);
    // Each new launch that reaches an existing instance opens the settings screen again.
    checkSystemWindowPermissionIfNeed();
  }

  private void checkSystemWindowPermissionIfNeed() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "898979a049bd4049741c41c402a21dd7") != null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
      intent.setData(Uri.parse("package:" + getPackageName()));
      startActivityForResult(intent, DebugTool.SYSTEM_WINDOW_REQUEST_CODE);
    } else {
      final boolean showDebugWidget = getIntent().getBooleanExtra(KEY_SHOW_DEBUG_WIDGET, false);
      DebugTool.inst().onSystemWindowPermissionChecked(true, showDebugWidget);
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c59cc16d42582f4079dab59ce0f0d291") != null) {
      return;
    }
    // From 6.0 the permission state is read again here instead of trusting resultCode.
    if (requestCode == DebugTool.SYSTEM_WINDOW_REQUEST_CODE) {
      final boolean showDebugWidget = getIntent().getBooleanExtra(KEY_SHOW_DEBUG_WIDGET, false);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        DebugTool.inst().onSystemWindowPermissionChecked(Settings.canDrawOverlays(this), showDebugWidget);
      } else {
        DebugTool.inst().onSystemWindowPermissionChecked(true, showDebugWidget);
      }
    }
    // Finishing is posted to the decor view so it runs after this callback returns, and it happens
    // for any request code.
    getWindow().getDecorView().post(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7d4085275a04a4d9f7ef493af9cfd412") != null) {
          return;
        }
        finish();
      }
    });
  }


  public static void launch(Context context, boolean showDebugWidget) {
    if (PatchProxy.proxy(new Object[]{context, new Byte(showDebugWidget ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "355589ad36718eca67c9e23b180393a0") != null) {
      return;
    }
    Intent intent = new Intent(context, PermissionCheckActivity.class);
    intent.putExtra(KEY_SHOW_DEBUG_WIDGET, showDebugWidget);
    // An Application context has no task of its own, so NEW_TASK is needed to start an activity
    // from it; DebugTool passes its application context here.
    if (context instanceof Application) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  }
}
