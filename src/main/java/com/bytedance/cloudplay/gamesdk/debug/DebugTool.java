/*
 * Static log helpers write each message both to the Android log and to a shared Logger2, and a
 * lazily created singleton manages a floating DebugWidget. The singleton needs init first to
 * capture the application context; until then, showing the widget and copying to the clipboard do
 * nothing. Showing needs the overlay permission: with it the widget is attached and the listener
 * told, and without it PermissionCheckActivity is launched. That activity reports back through
 * onSystemWindowPermissionChecked, which re-enters showDebugWidgetInternal. Separately,
 * checkSystemWindowPermission(Activity, CheckCallback) asks for the same permission through a
 * headless PermissionReceiver fragment and answers through a callback.
 */
package com.bytedance.cloudplay.gamesdk.debug;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.cloudplay.gamesdk.debug.log.Logger2;
import com.bytedance.cloudplay.gamesdk.debug.ui.DebugWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugTool {

  /**
   * Values for setDebugFlag; only FLAG_DEBUG_DISABLE changes behaviour, by blocking
   * showDebugWidgetInternal from attaching the widget, while ENABLE and IGNORE both allow it.
   */
  public static final int FLAG_DEBUG_ENABLE = 0x01;
  public static final int FLAG_DEBUG_DISABLE = 0x02;
  public static final int FLAG_DEBUG_IGNORE = 0x00;

  /**
   * Redirect read by the PatchProxy.proxy call at the top of most DebugTool methods; whenever that
   * call returns non-null, its result or an early return replaces the method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared sink that each static log helper below feeds after writing to the Android log.
   */
  public static final Logger2 logger = new Logger2();
  private static final String TAG = "DebugTool";
  /**
   * Application context captured once by init; while it is null, showDebugWidgetInternal and
   * copy2clipboard return without doing anything.
   */
  private Context mApp = null;
  /**
   * Created on the first show that has the overlay permission, then reused for every later attach
   * and unAttach.
   */
  private DebugWidget debugWidget = null;
  private static DebugTool sInstance;
  /**
   * The default IGNORE allows showing, the same as ENABLE.
   */
  private int debugFlag = FLAG_DEBUG_IGNORE;
  /**
   * Request code PermissionReceiver and PermissionCheckActivity both use, so each can pick out the
   * overlay settings result from other activity results.
   */
  static final int SYSTEM_WINDOW_REQUEST_CODE = 56423;
  private DebugListener debugListener;

  /**
   * The levels handed to logger are verbose 1, debug 2, info 3, warn 4 and error 5; each helper
   * writes to logcat first and then to logger.
   */
  public static void v(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "606c3cac78f4c982aec13e7163d41855") != null) {
      return;
    }
    Log.v(tag, msg);
    logger.log(1, tag, msg);
  }

  public static void i(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "8b079e454c83546cfbe61163c4cadf53") != null) {
      return;
    }
    Log.i(tag, msg);
    logger.log(3, tag, msg);
  }

  public static void d(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "cf0e3350ecb5cba567651bebb5f0f87d") != null) {
      return;
    }
    Log.d(tag, msg);
    logger.log(2, tag, msg);
  }

  public static void w(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "f12c400f5ab6c35a1e279ca90c97a521") != null) {
      return;
    }
    Log.w(tag, msg);
    logger.log(4, tag, msg);
  }

  public static void e(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "3a8ac79ada3376c61042550ff8f47d42") != null) {
      return;
    }
    Log.e(tag, msg);
    logger.log(5, tag, msg);
  }

  /**
   * Same as the two-argument e, but passes the throwable to both sinks.
   */
  public static void e(String tag, String msg, Throwable tr) {
    if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "2a25ee6efe481b1f72bea97840343ac4") != null) {
      return;
    }
    Log.e(tag, msg, tr);
    logger.log(5, tag, msg, tr);
  }

  /**
   * Double-checked lazy singleton: the outer null test skips the lock once the instance exists,
   * and the inner test stops two threads that both passed the outer test from each constructing
   * one.
   */
  public static DebugTool inst() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "89302e694baea37cfd19ee28e091d062");
    if (result != null) {
      return (DebugTool)result.result;
    }
    if (sInstance == null) {
      synchronized (DebugTool.class) {
        if (sInstance == null) {
          sInstance = new DebugTool();
        }
      }
    }
    return sInstance;
  }

  private DebugTool() {
  }

  /**
   * Receives the permission outcome later, true meaning overlays may be drawn.
   */
  public interface CheckCallback {
    void onChecked(boolean granted);
  }

  /**
   * Headless fragment that opens the overlay settings screen as soon as it is attached, reports
   * the outcome through its callback, then removes itself; build it with newInstance so
   * requestCode and callback are set before attach.
   */
  public static class PermissionReceiver extends Fragment {
    static final String TAG = "PermissionReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;
    private int requestCode;
    private CheckCallback callback;

    public static PermissionReceiver newInstance(final int requestCode,
                                                 final CheckCallback callback) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), callback}, null, changeQuickRedirect, true, "16289ae1f8d9a46e5e3ddee336a84d2a");
      if (result != null) {
        return (PermissionReceiver) result.result;
      }
      PermissionReceiver permissionReceiver = new PermissionReceiver();
      permissionReceiver.setRequestCode(requestCode);
      permissionReceiver.setCallback(callback);
      return permissionReceiver;
    }

    public void setRequestCode(final int requestCode) {
      this.requestCode = requestCode;
    }

    public void setCallback(final CheckCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onAttach(final Context context) {
      if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "589dad5507ba37cb747aa563de4ffe41") != null) {
        return;
      }
      super.onAttach(context);
      // Below Android 6.0 no settings screen is started, so no result arrives;
      // checkSystemWindowPermission answers that case itself without adding this fragment.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent, requestCode);
      }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6d5708f78046b3973638674ab5897db3") != null) {
        return;
      }
      Log.d(TAG, "PermissionReceiver: onActivityResult");

      // Results with another request code skip the callback but still remove the fragment below.
      if (requestCode == this.requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          callback.onChecked(Settings.canDrawOverlays(getActivity()));
        } else {
          callback.onChecked(true);
        }
      }
      // Removing the fragment and dropping the callback leave each receiver good for one result
      // only.
      final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      fragmentTransaction.remove(this);
      fragmentTransaction.commit();
      this.callback = null;
    }
  }

  /**
   * 检查"Can draw overlays"权限（6.0以上需要，简称SYSTEM_WINDOW_PERMISSION）。
   *
   * @param activity 宿主上下文
   * @param callback 检查后的回调
   */
  public static void checkSystemWindowPermission(Activity activity, CheckCallback callback) {
    if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, "21da486aa671a9bb3e3aa1624cb7c310") != null) {
      return;
    }
    // With no callback there is no one to tell, so nothing is checked or shown.
    if (callback == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (Settings.canDrawOverlays(activity)) {
        callback.onChecked(true);
      } else {
        // The answer now arrives later from PermissionReceiver.onActivityResult; if adding or
        // committing the fragment throws, the callback gets false at once so the caller still gets
        // an answer.
        try {
          final FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
          fragmentTransaction.add(PermissionReceiver.newInstance(SYSTEM_WINDOW_REQUEST_CODE, callback), "PermissionReceiver");
          fragmentTransaction.commit();
        } catch (Exception e) {
          DebugTool.e(TAG, "Can't find ${Settings.ACTION_MANAGE_OVERLAY_PERMISSION} in settings", e);
          callback.onChecked(false);
        }
      }
    } else {
      callback.onChecked(true);
    }
  }

  public void setDebugListener(DebugListener listener){
    debugListener = listener;
  }

  /**
   * 是否有system_window权限。
   *
   * @param context 上下文
   * @return 授权状态
   */
  public static boolean checkSystemWindowPermission(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "68902dfea63dce0e1f9b2144ce84a8d0");
    if (result != null) {
      return (Boolean)result.result;
    }
    // Asks nothing of the user: true below 6.0, otherwise the current Settings.canDrawOverlays
    // state.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.canDrawOverlays(context);
    }
    return true;
  }

  public void init(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "095e106c4cd3b800ec378480a7f7d19d") != null) {
      return;
    }
    // Only the first non-null context is kept, and its application context is stored so the
    // singleton holds no Activity passed in here.
    if (context != null && mApp == null) {
      mApp = context.getApplicationContext();
    }
  }


  @SuppressWarnings("ConstantConditions")
  public void copy2clipboard(String string, boolean showToast) {
    if (PatchProxy.proxy(new Object[]{string, new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e3d936bae7cf1361912d248edabfd353") != null) {
      return;
    }
    // Does nothing before init or when the clipboard service is unavailable; the toast text comes
    // from the debug_copy_to_clip_borad string.
    if (mApp != null) {
      final ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipboard != null) {
        ClipData clip = ClipData.newPlainText("Debug Tool", string);
        clipboard.setPrimaryClip(clip);
        if (showToast) {
          Toast.makeText(mApp, mApp.getString(R.string.debug_copy_to_clip_borad), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  public boolean isShown() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "27a2984b7594b484d46f5a3391f30308");
    if (result != null) {
      return (Boolean)result.result;
    }
    // True only when a widget exists and reports itself attached.
    return debugWidget != null && debugWidget.hasAttached();
  }

  public void showDebugWidget(boolean show) {
    if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3d481030811a14baa1f9564f75a122bb") != null) {
      return;
    }
    showDebugWidgetInternal(show);
  }

  @SuppressWarnings("ConstantConditions")
  void showDebugWidgetInternal(boolean show) {
    if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f96226a2d7ec53538aa0853308d87176") != null) {
      return;
    }
    if (mApp == null) {
      return;
    }
    // Example: with debugFlag FLAG_DEBUG_DISABLE and show true, control falls to the else branch,
    // which logs switch=true and detaches any existing widget instead of showing it.
    if (debugFlag != FLAG_DEBUG_DISABLE && show) {
      if (checkSystemWindowPermission(mApp)) {
        if (debugWidget == null) {
          debugWidget = new DebugWidget(mApp);
        }
        DebugTool.i(TAG, "showDebugWidget:flag=" + debugFlag + ", switch=" + true);
        // The listener is told after each successful attach, including repeated shows.
        debugWidget.attachTo(mApp);
        if(debugListener != null) {
          debugListener.onDebugToolShow();
        }
      } else {
        // Nothing is shown now; PermissionCheckActivity asks the user and calls
        // onSystemWindowPermissionChecked with show true, which runs this method again.
        PermissionCheckActivity.launch(mApp, true);
      }
    } else {
      DebugTool.i(TAG, "showDebugWidget:flag=" + debugFlag + ", switch=" + show);
      if (debugWidget != null) {
        debugWidget.unAttach();
      }
    }
  }

  /**
   * Called by PermissionCheckActivity; a denied permission only logs an error, so the widget stays
   * hidden until the next show request.
   */
  void onSystemWindowPermissionChecked(boolean hasPermission, boolean showDebugWidget) {
    if (PatchProxy.proxy(new Object[]{new Byte(hasPermission ? (byte) 1 : (byte) 0), new Byte(showDebugWidget ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e47f20fa0b7acc5c0d9e082e12dcf06") != null) {
      return;
    }
    if (hasPermission) {
      showDebugWidgetInternal(showDebugWidget);
    } else {
      e(TAG, "onSystemWindowPermissionChecked: false");
    }
  }

  /**
   * Takes effect on the next show or hide; changing the flag does not detach a widget that is
   * already shown.
   */
  public void setDebugFlag(int debugFlag) {
    this.debugFlag = debugFlag;
  }
}
