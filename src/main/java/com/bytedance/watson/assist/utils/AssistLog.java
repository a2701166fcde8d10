/*
 * Routes log messages to the Android log, with the single-argument forms passing the shared tag to
 * the tagged forms, which do the writing. Verbose and debug output appear only if debug logging
 * was loggable for the shared tag when the class loaded; info, warn and error are always written.
 * Every method first offers its arguments to the hot-patch proxy and returns early if a patch
 * handled the call.
 */
package com.bytedance.watson.assist.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssistLog {
  // Hot-patch redirect; when a patch handles a call, the original body is skipped.
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String TAG = "watson_assist";
  /**
   * Evaluated once in the static initializer, so changing the log level for the tag later has no
   * effect until the process restarts.
   */
  private static boolean debugEnabled = Log.isLoggable(TAG, Log.DEBUG);

  public static void verbose(String msg) {
    // The proxy returns non-null only when a patch took over the call; null means fall through to
    // the normal body. Each method repeats this guard with its own method key.
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "202583ba0d547e6439753bf46633ee1b") != null) {
      return;
    }
    verbose(TAG, msg);
  }

  public static void debug(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "64187b8dcf0db3daeb9abfeaec72e511") != null) {
      return;
    }
    debug(TAG, msg);
  }

  public static void info(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "16de295a8cb1c1a88472e60528f51bfc") != null) {
      return;
    }
    info(TAG, msg);
  }

  public static void warn(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "4fe09472850d09014c3c457a05f87478") != null) {
      return;
    }
    warn(TAG, msg);
  }

  public static void error(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "f7f4cd4f7500e4911d6e47b295088981") != null) {
      return;
    }
    error(TAG, msg);
  }

  public static void verbose(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "61c22a8f942601f965ae3a27b19f4564") != null) {
      return;
    }
    // The gate uses debugEnabled, which reflects the shared tag even when a different tag is
    // passed in.
    if (debugEnabled) Log.v(tag, msg);
  }

  public static void debug(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "9e200bd421e7a110ac6f821f3aba096b") != null) {
      return;
    }
    if (debugEnabled) Log.d(tag, msg);
  }

  public static void info(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "0de67b88097693b2abcef81142c38c79") != null) {
      return;
    }
    Log.i(tag, msg);
  }

  public static void warn(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "a39b07bd63b4ec0913b3a9ce8611849a") != null) {
      return;
    }
    Log.w(tag, msg);
  }

  public static void error(String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "811f0ab23957ddeb1120f0e1ef37c19b") != null) {
      return;
    }
    Log.e(tag, msg);
  }

  public static void showToast(Context context, String msg) {
    if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, "17b5c9eeaf44c40b6155765dc75152e3") != null) {
      return;
    }
    // Toast.makeText needs a thread with a Looper, normally the main thread; LENGTH_LONG selects
    // the longer display time.
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }
}
