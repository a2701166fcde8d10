/*
 * Process-wide UI flags and the current activity, held in static fields; reset clears both flags
 * but keeps currentActivity.
 */
package com.bytedance.thanos.ui.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public class UiState {
  public static ChangeQuickRedirect patchRedirect;

  public static boolean isReady;
  public static Activity currentActivity;

  public static boolean isBusy;

  public static void reset() {
    isReady = false;
    isBusy = false;
  }
}
