/*
 * Controls the Android status bar for an Activity or a Window: it makes the bar transparent with
 * content laid out beneath it, pads a view by the bar's height, and picks light or dark icons and
 * a bar color according to API level. applyStatusBarPadding and applyStatusBarPaddingAndMode feed
 * applyStatusBarMode, which calls setStatusBarLightMode and then setStatusBarColor.
 * setStatusBarLightMode changes system UI visibility flags, directly or through SystemUiFlagUtils,
 * and then tries two reflective vendor helpers gated by isMiui and isMeizuDevice. Every method
 * except supportsTransparentStatusBar, getSystemProperty and blendColorWithAlpha first passes its
 * arguments to PatchProxy.proxy, and a non-null result replaces the method's own work.
 */
package com.android.ttcjpaysdk.base.statusbar;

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
    public static ChangeQuickRedirect changeQuickRedirect;
  public static final int NO_FLAGS = 0;
  /**
   * Alpha that applyStatusBarMode passes to blendColorWithAlpha on API 21–22: 51/255 is 20%, so
   * each RGB channel keeps 80%.
   */
  public static final int DARK_ICON_ALPHA = 51;
  private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
  private static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";

  private static void applyTransparentStatusBar(Activity activity) {
      if(PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,"99c8da6cc1cb5640190a3448a9fb79f7")!=null){
          return;
      }
    if (activity == null) {
        return;
    }
    Window window = activity.getWindow();
    if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // 透明状态栏，5.0开始支持
        return;
    }
    // The window only honors setStatusBarColor with the draws-system-bar-backgrounds flag set and
    // the translucent-status flag cleared.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // 设置状态栏底色颜色
    window.setStatusBarColor(Color.TRANSPARENT);
    View decorView = window.getDecorView();
    // ORing keeps the flags already set; on API 21+ this adds LAYOUT_STABLE and LAYOUT_FULLSCREEN,
    // so content is drawn under the now transparent bar.
    int option = decorView.getSystemUiVisibility() | getTranslucentStatusFlags();
    decorView.setSystemUiVisibility(option);
  }

  private static int getTranslucentStatusFlags() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"0e8b5adb51be48a383b201d92955577d");
      if(patchResult!=null){
          return (Integer)patchResult.result;
      }
    // Picks the widest layout flags the API level allows: 21+ gets stable plus fullscreen layout,
    // 16–20 get stable only, and older levels get 0.
    if (supportsTransparentStatusBar()) { // 5.0
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }
    return NO_FLAGS;
  }

  // 设置状态栏透明
  public static void setStatusBarTransparent(Activity activity) {
      if(PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,"4142e381fedfc734f22b85a4cf9003c7")!=null){
          return;
      }
    if (activity == null) {
        return;
    }
    // API 21+ gets the full transparent treatment; on 16–20 only the stable-layout flag is added,
    // and below 16 nothing changes.
    if (supportsTransparentStatusBar()) {
        applyTransparentStatusBar(activity);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      SystemUiFlagUtils.setSystemUiFlags(activity,
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }

  public static boolean supportsTransparentStatusBar() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  /**
   * 给activity设置状态栏样式
   */
  public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
      if(PatchProxy.proxy(new Object[]{activity,new Byte(isLightMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"26761a98297517d1e6d4d4cec5236d2b")!=null){
          return;
      }
    // Light-status-bar flags exist from API 23, so below that, or with a null activity, this
    // overload does nothing, including the vendor helpers.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
      if (activity.getWindow().getDecorView() == null) {
        return;
      }
      // Light mode means dark icons: LIGHT_STATUS_BAR is set together with LAYOUT_FULLSCREEN,
      // while leaving light mode clears only LIGHT_STATUS_BAR and keeps the layout flag.
      if (isLightMode) {
        SystemUiFlagUtils.setSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      } else {
        SystemUiFlagUtils.clearSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      // isLightMode is passed as the vendors' dark-icon switch; each helper returns false and
      // changes nothing when its device check fails.
      setMiuiStatusBarDarkIcon(activity, isLightMode);
      setMeizuStatusBarDarkIcon(activity, isLightMode);
    }
  }

  /**
   * 给window设置状态栏样式
   */
  public static void setStatusBarLightMode(Window window, boolean isLightMode) {
      if(PatchProxy.proxy(new Object[]{window,new Byte(isLightMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"e8798f4ab4b1bfb60e78dab9262e1487")!=null){
          return;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Unlike the Activity overload, this replaces every system UI visibility flag with the
      // fullscreen flag plus, in light mode, the light-status-bar flag. The vendor calls below run
      // on any API level.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility((isLightMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : NO_FLAGS) | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.setStatusBarColor(Color.TRANSPARENT);
      }
    }
    setMiuiStatusBarDarkIcon(window, isLightMode);
    setMeizuStatusBarDarkIcon(window, isLightMode);
  }

  public static void applyStatusBarPadding(Activity activity, View view) {
      if(PatchProxy.proxy(new Object[]{activity,view},null,changeQuickRedirect,true,"893cd5863790498f440059eda928e327")!=null){
          return;
      }
     // Always requests light mode, that is, dark icons over a light bar.
     applyStatusBarPaddingAndMode(activity,view,true);
  }

  public static void applyStatusBarPaddingAndMode(Activity activity, View view, boolean lightMode) {
      if(PatchProxy.proxy(new Object[]{activity,view,new Byte(lightMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"055840bcfd9b484bfb917bfacbba9ac4")!=null){
          return;
      }
    // Nothing happens if either argument is null. setPadding replaces all four sides, so any left,
    // right or bottom padding the view had becomes 0, and on API 21+ the top becomes the status
    // bar height, e.g. 63 px when the dimen resolves to 63.
    if (view != null && activity != null) {
      if (supportsTransparentStatusBar()) {
        view.setPadding(0, getStatusBarHeight(activity), 0, 0);
      } else {
        view.setPadding(0, 0, 0, 0);
      }
      applyStatusBarMode(activity, lightMode);
    }
  }

  public static void applyStatusBarPaddingAndMode(Window window, View view, boolean lightMode) {
      if(PatchProxy.proxy(new Object[]{window,view,new Byte(lightMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"816dd571d56c962ff39ab79958a8c33f")!=null){
          return;
      }
      if (view != null && window != null) {
      if (supportsTransparentStatusBar()) {
        // Same as the Activity overload, except that the bar height is read through the window's
        // context.
        view.setPadding(0, getStatusBarHeight(window.getContext()), 0, 0);
      } else {
        view.setPadding(0, 0, 0, 0);
      }
      applyStatusBarMode(window, lightMode);
    }
  }

  // 应用状态栏背景色和字体模式
  public static void applyStatusBarMode(Activity activity, boolean lightMode) {
    if(PatchProxy.proxy(new Object[]{activity,new Byte(lightMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"a2827d31e3544ae98d353bea5e2ca984")!=null){
          return;
      }
      // Does nothing below API 21 or with a null activity.
      if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        int statusBarColor = lightMode ? Color.WHITE : Color.BLACK;
        // Worked values from blendColorWithAlpha: white becomes 0xFFCCCCCC and black stays
        // 0xFF000000; from API 23 the bar is transparent and the icon color alone shows the mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0一下没有状态栏字体变色功能，通过背景色来区分
          statusBarColor = blendColorWithAlpha(statusBarColor, DARK_ICON_ALPHA);
        } else {
          statusBarColor = Color.TRANSPARENT;
        }
        // The Activity overload of setStatusBarLightMode does nothing below API 23, so on 21–22
        // only the color step takes effect here.
        setStatusBarLightMode(activity, lightMode);
        setStatusBarColor(activity, statusBarColor);
      }
    }

  // 应用状态栏背景色和字体模式
  public static void applyStatusBarMode(Window window, boolean lightMode) {
      if(PatchProxy.proxy(new Object[]{window,new Byte(lightMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"2fbbed5d3a517fb1a012f0394d014fdf")!=null){
          return;
      }
      if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        int statusBarColor = lightMode ? Color.WHITE : Color.BLACK;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0一下没有状态栏字体变色功能，通过背景色来区分
          statusBarColor = blendColorWithAlpha(statusBarColor, DARK_ICON_ALPHA);
        } else {
          statusBarColor = Color.TRANSPARENT;
        }
        // Order matters: setStatusBarLightMode(Window) itself sets the color to transparent on API
        // 21+, so setStatusBarColor must run afterwards for the blended color to stick on API
        // 21–22.
        setStatusBarLightMode(window, lightMode);
        setStatusBarColor(window, statusBarColor);
      }
    }


  /**
   * 设置Flyme里的状态栏灰色模式
   */
  private static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity,new Byte(dark?(byte)1:(byte)0)},null,changeQuickRedirect,true,"1f2866dd9cf27c17412be53b44a08d1d");
      if(patchResult!=null){
          return (Boolean)patchResult.result;
      }
      return setMeizuStatusBarDarkIcon(activity.getWindow(), dark);
  }
  /**
   * 设置Flyme里的状态栏灰色模式
   */
  private static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{window,new Byte(dark?(byte)1:(byte)0)},null,changeQuickRedirect,true,"d695a02ea5bdcc04489312ec85414089");
      if(patchResult!=null){
          return (Boolean)patchResult.result;
      }
      boolean result = false;
      // Only acts when a window is given and isMeizuDevice reports true; otherwise it returns
      // false and changes nothing.
      if (window != null) {
      if (isMeizuDevice()) {
        try {
          WindowManager.LayoutParams lp = window.getAttributes();
          // Reads the bit from a static field and the flag word from an instance field of the
          // window's LayoutParams; where these fields do not exist, getDeclaredField throws and
          // the catch leaves the result false.
          Field darkFlag = WindowManager.LayoutParams.class
                  .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
          Field meizuFlags = WindowManager.LayoutParams.class
                  .getDeclaredField("meizuFlags");
          darkFlag.setAccessible(true);
          meizuFlags.setAccessible(true);
          int bit = darkFlag.getInt(null);
          int value = meizuFlags.getInt(lp);
          // Setting or clearing touches only this bit and leaves the rest of the flag word as it
          // was; setAttributes then applies the changed params to the window.
          if (dark) {
            value |= bit;
          } else {
            value &= ~bit;
          }
          meizuFlags.setInt(lp, value);
          window.setAttributes(lp);
          result = true;
        } catch (Throwable e) {
        }
      }
    }
    return result;
  }

  /**
   * 设置小米状态栏深色模式
   */
  private static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean darkMode) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity,new Byte(darkMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"4659223f515a2e16f27f804708544e3a");
    if(patchResult!=null){
          return (Boolean)patchResult.result;
      }
      return setMiuiStatusBarDarkIcon(activity.getWindow(), darkMode);
  }

  /**
   * 设置小米状态栏深色模式
   */
  private static boolean setMiuiStatusBarDarkIcon(Window window, boolean darkMode) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{window,new Byte(darkMode?(byte)1:(byte)0)},null,changeQuickRedirect,true,"ac19cbc9163a89434944f543730d78c8");
      if(patchResult!=null){
          return (Boolean)patchResult.result;
      }
      try {
      // Any failure in this block returns false, and the standard flags below are then left alone
      // too. This covers a null window, isMiui being false, or a missing vendor class, field or
      // setExtraFlags method.
      if (window == null || !isMiui()) {
        return false;
      }
      Class<?> clazz = window.getClass();
      Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      int darkModeFlag = field.getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
      // The flag is always the second argument, and the first is either the flag or 0, so the same
      // bit is targeted in both directions.
      extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
    } catch (Throwable e) {
      return false;
    }
    try {
      // Runs only after the vendor call succeeded; on API 23+ it also applies the standard
      // light-status-bar flags, and errors here are swallowed, so the method still returns true.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (darkMode) {
          SystemUiFlagUtils.setSystemUiFlags(window,
                  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
          SystemUiFlagUtils.clearSystemUiFlags(window,
                  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
      }
    } catch (Throwable e) {
      // ignore
    }
    return true;
  }

  public static void setStatusBarColor(Activity activity, int statusBarColor) {
      if(PatchProxy.proxy(new Object[]{activity,new Integer(statusBarColor)},null,changeQuickRedirect,true,"ee76d40b8edf604ae9ee2bcd38553484")!=null){
          return;
      }
      // Bar colors exist from API 21; the Window overload checks the level again.
      if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setStatusBarColor(activity.getWindow(),statusBarColor);
    }
  }
  
  public static void setStatusBarColor(Window window, int statusBarColor) {
      if(PatchProxy.proxy(new Object[]{window,new Integer(statusBarColor)},null,changeQuickRedirect,true,"d4bdbd1a7fd8c3c9941a1fab6c4e0cad")!=null){
          return;
      }
      if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          if (window == null) {
            return;
          }
          // Skips the write when the bar already has this exact ARGB value, e.g. transparent on
          // both sides on API 23+ right after setStatusBarLightMode(Window).
          if (window.getStatusBarColor() == statusBarColor) {
            return;
          }
          window.setStatusBarColor(statusBarColor);
        }
  }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,"a0afeaface1197ba68f4bc45a3e46ded");
        if(patchResult!=null){
            return (Integer)patchResult.result;
        }
        int statusBarHeight = 0;
        if (context == null || context.getResources() == null) {
            return statusBarHeight;
        }
        try {
            // getIdentifier returns 0 when the framework has no status_bar_height dimen;
            // getDimension then throws Resources.NotFoundException, which is caught, so the result
            // is 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            // The float pixel size is truncated, e.g. 24.75 becomes 24, and a negative value is
            // clamped to 0.
            statusBarHeight = (int) context.getResources().getDimension(resourceId);
            if (statusBarHeight < 0) {
                statusBarHeight = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
        return statusBarHeight;
    }

    public static boolean isMiui() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"31556e2249e5c543321bf14032b117f6");
        if(patchResult!=null){
            return (Boolean)patchResult.result;
        }
        // True when any one of the three properties is non-empty; getSystemProperty maps missing
        // or empty values to null.
        return getSystemProperty(MIUI_VERSION_CODE_PROP) != null || getSystemProperty(MIUI_VERSION_NAME_PROP) != null
                || getSystemProperty(MIUI_STORAGE_PROP) != null;
    }

    private static String getSystemProperty(String key) {
        try {
            // The hidden android.os.SystemProperties class is reached by reflection; any failure
            // yields null, and so does an empty value.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.length() == 0 ? null : value;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static boolean isMeizuDevice() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"6a0f4ea2dd2cca833ef3fc3f359eece6");
        if(patchResult!=null){
            return (Boolean)patchResult.result;
        }
        boolean isMeizu = false;
        try {
            // getMethod never returns null and throws NoSuchMethodException when Build lacks
            // hasSmartBar, so the result is true exactly when that method exists.
            if (Build.class.getMethod("hasSmartBar") != null) {
                isMeizu = true;
            }
        } catch (Exception e) {
        }
        return isMeizu;
    }

    /**
     * 根据背景色生成低透明度颜色
     */
    public static int blendColorWithAlpha(int representativeColor, int alpha) {
        // percent is the share of each channel that is kept: alpha 51 gives 1 - 51/255 = 0.8. Each
        // RGB channel is scaled and rounded by adding 0.5 before truncation, e.g. 255 × 0.8 + 0.5
        // = 204.5, which becomes 204 (0xCC), so white becomes 0xFFCCCCCC. The input's alpha byte
        // is dropped and the result is always fully opaque.
        float percent = 1 - (float) alpha / 255;
        int blueComponent = (int)((representativeColor & 0x000000FF) * percent + 0.5);
        int greenComponent = (int)(((representativeColor >> 8) & 0xFF) * percent + 0.5);
        int redComponent = (int)(((representativeColor >> 16) & 0xFF) * percent + 0.5);
        return ((255 << 24) | (redComponent << 16) | (greenComponent << 8)
                | blueComponent);
    }

}
