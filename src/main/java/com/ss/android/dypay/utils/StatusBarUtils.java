/*
 * Adjusts an activity's status bar: it makes the bar transparent with content laid out underneath,
 * switches its icons between light and dark, sets its color, and pads a view by the bar's height.
 * Standard system UI visibility flags on the decor view are changed through addSystemUiFlags and
 * clearSystemUiFlags, which skip the write when nothing would change. setStatusBarDarkMode applies
 * the standard light-status-bar flag first and then the MIUI and Flyme window extras, which are
 * found by reflection and each guarded by a vendor check. Most methods first call the Robust
 * PatchProxy, and a non-null reply ends the method with that reply instead of running the body.
 */
package com.ss.android.dypay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

  public static ChangeQuickRedirect patchRedirect;

  public static final int MIN_ALPHA = 0x00;
  /**
   * Alpha of the mask that setStatusBarLightMode uses below API 23. 0x33 is 51 of 255, so
   * blendColorWithAlpha keeps 80% of each color channel.
   */
  public static final int DARK_MASK_ALPHA = 0x33;

  /**
   * Property keys. isMiui treats the device as MIUI if any of the first three is set to a
   * non-empty value.
   */
  private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";
  private static final String VIVO_OS_VERSION_KEY = "ro.vivo.os.version";

  /**
   * Makes the status bar fully transparent and lets content draw beneath it. It does nothing below
   * API 21 or when the activity has no window.
   */
  private static void setTransparentStatusBar(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "6f22a1e5269ce03ff9d8f12dfbbf5ec0") != null) {
      return;
    }

    if (activity == null) {
      return;
    }

    Window win = activity.getWindow();
    if (win != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Drawing system bar backgrounds must be on and the translucent flag off, or
      // setStatusBarColor has no effect.
      win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      win.setStatusBarColor(Color.TRANSPARENT);

      View decorView = win.getDecorView();
      // The layout flags are ORed into the existing visibility so that other bits, such as the
      // light status bar flag, survive. On this API 21+ path getStatusBarFlags returns
      // LAYOUT_FULLSCREEN | LAYOUT_STABLE.
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | getStatusBarFlags());
    }
  }

  /**
   * Gives the layout flags for drawing under the status bar: fullscreen plus stable on API 21+,
   * stable alone on API 16 to 20, and 0 before that.
   */
  private static int getStatusBarFlags() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4301a59c3acc476f73a167fce107b10e");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    if (isLollipopOrLater()) {
      return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }
    return 0;
  }

  /**
   * On API 21+ this gives full transparency. On API 16 to 20 it sets only the stable-layout flag
   * and leaves the bar's color unchanged.
   */
  public static void setStatusBarTranslucent(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "d4e816a263f1c5bca69d1d4e7fce3469") != null) {
      return;
    }
    if (activity == null) {
      return;
    }
    if (isLollipopOrLater()) {
      setTransparentStatusBar(activity);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }

  public static boolean isLollipopOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  /**
   * darkMode true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark icons) plus layout fullscreen. False
   * clears only the light flag and leaves fullscreen layout in place. Below API 23 nothing happens
   * at all, including the MIUI and Flyme calls that follow the standard flags.
   */
  public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
    if (PatchProxy.proxy(new Object[]{activity, new Byte(darkMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "1b6a7f966a840cc4b8cde7dc10065375") != null) {
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
      return;
    }
    if (activity.getWindow().getDecorView() == null) {
      return;
    }

    if (darkMode) {
      addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // miui主题实现dark mode
    setMiuiStatusBarDark(activity, darkMode);
    // flyme 实现dark mode
    setMeizuStatusBarDark(activity, darkMode);
  }

  /**
   * toolbar applyStatusBarPadding
   *
   * @param activity
   * @param toolbarView
   */
  public static void applyStatusBarPadding(Activity activity, View toolbarView) {
    if (PatchProxy.proxy(new Object[]{activity, toolbarView}, null, patchRedirect, true, "0f5b8587e252bc0d7ba181d59bcaf4fb") != null) {
      return;
    }
    // Both options are on. On API 21+ the view gets top padding equal to the bar height, and the
    // bar gets dark icons, with color 0 on API 23+ or 0xFFCCCCCC below it.
    setViewStatusBarPadding(activity, toolbarView, true, true);
  }

  /**
   * toolbar applyStatusBarPadding
   *
   * @param activity
   * @param customView
   * @param statusBarDarkMask
   * @param blendingWithAlpha 需要根据高度判断是否真的支持透明状态栏
   */
  public static void setViewStatusBarPadding(Activity activity, View customView,
      boolean statusBarDarkMask, boolean blendingWithAlpha) {
    if (PatchProxy.proxy(new Object[]{activity, customView, new Byte(statusBarDarkMask ? (byte) 1 : (byte) 0), new Byte(blendingWithAlpha ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "d8d08ffb9dc716d768e75c3e6419532e") != null) {
      return;
    }
    if (customView == null || activity == null) {
      return;
    }
    // Top padding keeps the view's content below a bar it now draws under. Every other case resets
    // all four paddings to 0, which discards any padding set earlier.
    if (isLollipopOrLater() && blendingWithAlpha) {
      customView.setPadding(0, getStatusBarHeight(activity), 0, 0);
    } else {
      customView.setPadding(0, 0, 0, 0);
    }
    // statusBarDarkMask is passed on as setStatusBarLightMode's lightStyle.
    setStatusBarLightMode(activity, statusBarDarkMask);
  }

  /**
   * set Status bar light mode
   *
   * @param activity
   * @param lightStyle
   */
  public static void setStatusBarLightMode(Activity activity, boolean lightStyle) {
    if (PatchProxy.proxy(new Object[]{activity, new Byte(lightStyle ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "ee204f673aeeeb9667b95f21dbf16d47") != null) {
      return;
    }
    if (activity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The mask color is white for the light style and black otherwise.
      int color = lightStyle ? Color.WHITE : Color.BLACK;
      int alpha = DARK_MASK_ALPHA;
      int statusBarColor = 0;
      // On API 23+ the bar is left transparent (0) because the icon color can be switched. Below
      // that, setStatusBarDarkMode does nothing, so an opaque dimmed mask is used instead: white
      // becomes 0xFFCCCCCC and black stays 0xFF000000.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        statusBarColor = blendColorWithAlpha(color, alpha);
      }

      // lightStyle becomes darkMode, so a light style gets dark icons.
      setStatusBarDarkMode(activity, lightStyle);
      setStatusBarColor(activity, statusBarColor);
    }
  }

  /**
   * Sets or clears Flyme's dark-icon bit on the window's layout params through reflection on
   * hidden fields. It returns true only when the bit was written back, and false off Flyme or on
   * any reflective failure.
   */
  private static boolean setMeizuStatusBarDark(Activity activity, boolean dark) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Byte(dark ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "0b532fdbf79757aab7c8e6168299af6f");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    if (activity != null && isFlyme()) {
      try {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class
            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class
            .getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        // The bit is a static field, hence getInt(null). The per-window value lives on this params
        // instance.
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        if (dark) {
          value |= bit;
        } else {
          value &= ~bit;
        }
        meizuFlags.setInt(lp, value);
        // Assigning the params back is what makes the window apply the changed bits.
        activity.getWindow().setAttributes(lp);
        return true;
      } catch (Throwable throwable) {
        return false;
      }
    }
    return false;
  }

  /**
   * Toggles MIUI's status-bar dark-mode extra flag through Window.setExtraFlags, then mirrors it
   * with the standard flag on API 23+. It returns true once the MIUI call succeeds, even if the
   * standard flags fail. A null activity or any reflective failure ends in false.
   */
  private static boolean setMiuiStatusBarDark(Activity activity, boolean darkMode) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Byte(darkMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "3d447280a11f72002947ce0dedcf0e1d");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    try {
      Window window = activity.getWindow();
      if (window != null && isMiui()) {
        Class<?> clazz = window.getClass();
        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        int darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz
            .getMethod("setExtraFlags", int.class, int.class);
        extraFlagField
            .invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);

        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When this is reached from setStatusBarDarkMode, the flags are already applied, so
            // addSystemUiFlags and clearSystemUiFlags return without writing.
            if (darkMode) {
              addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
              clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
          }
        } catch (Throwable throwable) {
          // 采用小米私有dark mode 的方式
        }

        return true;
      }
    } catch (Throwable throwable) {
      return false;
    }
    return false;
  }

  /**
   * set Status bar color
   *
   * @param activity
   * @param color
   */
  public static void setStatusBarColor(Activity activity, int color) {
    if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, patchRedirect, true, "4de8abd43b31b77de7873253abe0b36c") != null) {
      return;
    }
    if (activity == null) {
      return;
    }
    // This is a no-op below API 21, and it skips the write when the window already has this color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = activity.getWindow();
      if (window == null) {
        return;
      }
      if (window.getStatusBarColor() == color) {
        return;
      }
      window.setStatusBarColor(color);
    }
  }

  /**
   * Reads the hidden framework dimension status_bar_height by reflection and resolves it to pixels
   * with this context's resources. Any failure is logged and 0 is returned, so callers get zero
   * padding.
   */
  public static int getStatusBarHeight(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "98c617923af8952e2a64855ebe8d8eb0");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    if (context == null) {
      return 0;
    }
    int result = 0;
    try {
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object instance = c.newInstance();
      Field field = c.getField("status_bar_height");
      // The field holds a resource id. Going through toString and parseInt turns the boxed value
      // into an int.
      int x = Integer.parseInt(field.get(instance).toString());
      result = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns true when any of the three MIUI properties is non-empty. A failed lookup counts as
   * absent.
   */
  public static boolean isMiui() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "44d0c53679b90c2d286bcaf3beffd7bb");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    String miuiVersionCode = getSystemProperty(MIUI_VERSION_CODE_KEY);
    String miuiVersionName = getSystemProperty(MIUI_VERSION_NAME_KEY);
    String miuiStorage = getSystemProperty(MIUI_STORAGE_KEY);
    return miuiVersionCode != null || miuiVersionName != null || miuiStorage != null;
  }

  private static String getSystemProperty(String key) {
    try {
      Class<?> clazz = Class.forName("android.os.SystemProperties");
      Method get = clazz.getMethod("get", String.class);
      String value = (String) get.invoke(null, key);
      // Empty values are turned into null, so callers only need to test for null.
      return value == null || value.length() == 0 ? null : value;
    } catch (Throwable throwable) {
      return null;
    }
  }

  /**
   * Flyme is detected by Build having a public hasSmartBar method. getMethod throws when it is
   * missing, so any method it returns means true.
   */
  public static boolean isFlyme() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7ca5a343ef90ecfa3af7aa3c4b5d3626");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    try {
      Method method = Build.class.getMethod("hasSmartBar");
      return method != null;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 添加activity状态
   *
   * @param activity
   * @param flags Example: <code>
   *  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
   *  | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
   * </code>
   */
  public static void addSystemUiFlags(Activity activity, int flags) {
    if (PatchProxy.proxy(new Object[]{activity, new Integer(flags)}, null, patchRedirect, true, "76e2ec3ca71e4e8ab7f34ea54fc10f2e") != null) {
      return;
    }
    if (activity == null) {
      return;
    }
    View decorView = activity.getWindow().getDecorView();
    if (decorView == null) {
      return;
    }
    int uiVisibility = decorView.getSystemUiVisibility();
    // Skips the write when every requested bit is already set.
    if ((uiVisibility & flags) == flags) {
      return;
    }
    uiVisibility |= flags;
    decorView.setSystemUiVisibility(uiVisibility);
  }

  /**
   * 清除activity状态
   *
   * @param activity
   * @param flags
   */
  public static void clearSystemUiFlags(Activity activity, int flags) {
    if (PatchProxy.proxy(new Object[]{activity, new Integer(flags)}, null, patchRedirect, true, "98ea289e796d508c6f8a54116d8dc7a1") != null) {
      return;
    }
    if (activity == null) {
      return;
    }
    View decorView = activity.getWindow().getDecorView();
    if (decorView == null) {
      return;
    }
    int uiVisibility = decorView.getSystemUiVisibility();
    // Returns early only when none of the bits is set. If some are set, all requested bits are
    // cleared.
    if ((uiVisibility & flags) == 0) {
      return;
    }
    uiVisibility &= ~flags;
    decorView.setSystemUiVisibility(uiVisibility);
  }

  /**
   * blend two Color, with alpha
   *
   * @param fgcolor
   * @param alpha
   */
  public static int blendColorWithAlpha(int fgcolor, int alpha) {
    // Darkens a color toward black. Each RGB channel is multiplied by 1 - alpha/255 and rounded,
    // and the result is forced opaque, which drops the input's alpha. Example: Color.WHITE with
    // 0x33 gives a factor of 0.8, so 255 * 0.8 + 0.5 = 204.5 truncates to 204, and the result is
    // 0xFFCCCCCC.
    float transparency = 1.0f - (alpha / 255.0f);
    int r = (int) ((fgcolor >> 16 & 0xff) * transparency + 0.5);
    int g = (int) ((fgcolor >> 8 & 0xff) * transparency + 0.5);
    int b = (int) ((fgcolor & 0xff) * transparency + 0.5);

    return 0xff000000 | r << 16 | g << 8 | b;
  }
}
