/*
 * Restarts the app in two hops. launchForRestartApp stops other processes and starts this activity
 * in a new task. One second later it stops services, finishes the caller's activities and exits.
 * The new TransActivity shrinks to an invisible one-pixel window and, only on a fresh create, runs
 * restartApplication. That method starts the package's launch intent after 1.5 seconds, then
 * finishes itself and exits 0.5 seconds later. Each method first asks PatchProxy for a redirect
 * and returns early when one answers.
 */
package com.bytedance.frankie.restart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.frankie.utils.ProcessCleaner;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransActivity extends Activity {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static void launchForRestartApp(final Context context) {
    if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "85b4059461d3867ee60ca5b5a51bd6ff") != null) {
      return;
    }
    try {
      Log.d("Frankie", "TransActivity launchForRestartApp");
      // Asks ProcessCleaner to stop other processes before the relaunch sequence begins.
      ProcessCleaner.stopOtherProcesses(context);


      Intent intent = new Intent(context, TransActivity.class);
      // NEW_TASK is required because context may not be an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);

      Handler handler = new Handler(Looper.getMainLooper());
      // The one-second delay gives startActivity time to bring up TransActivity before System.exit
      // ends the calling process.
      handler.postDelayed(new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bac02dc815f9d6ad0b26deb58de078a0") != null) {
            return;
          }
          try {
            // Try kill all
            Log.d("Frankie", "TransActivity delay stop caller process");
            ProcessCleaner.stopAllServices(context);
            ProcessCleaner.finishCurrentProcessActivities(context);
            System.exit(0);
          } catch (Throwable t) {
            Log.e("Frankie", "TransActivity launchForRestartApp", t);
          }
        }
      }, 1000);


    } catch (Throwable t) {
      // Any failure in the setup, including startActivity, is logged and swallowed, so callers
      // never see an exception.
      Log.e("Frankie", "TransActivity launchForRestartApp", t);
    }
  }

  
  /**
   * Makes the window a 1x1, fully transparent, non-focusable overlay at the top-left, so nothing
   * shows during the restart. FLAG_NOT_TOUCH_MODAL lets touches outside the pixel reach windows
   * behind it. Assigning flags replaces any flags already on the window.
   */
  private void makeSelfOnePixelAndFullTranslucent() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cfced0f52d090383dc80aaf34ce77c7b") != null) {
      return;
    }
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.START | Gravity.TOP;
    params.width = 1;
    params.height = 1;
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    params.alpha = 0;
    window.setAttributes(params);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "32bd6f3a53f7c6536d7f90c23b8ffd84") != null) {
      return;
    }
    // Attributes are applied before super.onCreate; setFlags then adds FULLSCREEN while keeping
    // the flags set here.
    makeSelfOnePixelAndFullTranslucent();
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // A non-null bundle means the activity is being recreated, so the restart is not scheduled a
    // second time.
    if (savedInstanceState != null) {
      return;
    }
    restartApplication();
  }

  /**
   * After 1500 ms it starts the launcher activity, and after a further 500 ms it finishes and
   * exits, so the process ends about 2000 ms after onCreate.
   */
  private void restartApplication() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff31124a7ead6b0d18a146a823327eb1") != null) {
      return;
    }
    Log.d("Frankie", "TransActivity restartApplication");
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "376f5e7a5a01370fba9dc79b72b439c0") != null) {
          return;
        }
        Log.d("Frankie", "TransActivity delay launch application");
        try {

          String packName = getPackageName();
          // getLaunchIntentForPackage returns null when the package has no launcher activity. The
          // resulting exception is caught below, and the kill step still runs.
          Intent intent = getPackageManager().getLaunchIntentForPackage(packName);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // CLEAR_TASK together with NEW_TASK replaces any existing task of the launcher activity
          // with a fresh one.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          // Every relaunch carries this boolean extra set to true, so the launched activity can
          // check for it.
          intent.putExtra("frankie_restart_flag", true);
          startActivity(intent);

          PatchDataReport.reportRestartApp("invoke");
        } catch (Throwable t) {
          Log.e("Frankie", "TransActivity delay launch application", t);
        }

        // Posted outside the try, so the activity finishes and the process exits even when the
        // launch failed.
        handler.postDelayed(new Runnable() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6b14f9e6623e11e265f392becc75b2f3") != null) {
              return;
            }
            // kill trans activity
            Log.d("Frankie", "TransActivity delay kill self");
            TransActivity.this.finish();
            // finish alone would leave the process running; exit ends it.
            System.exit(0);
          }
        }, 500);
      }
    }, 1500);
  }

}
