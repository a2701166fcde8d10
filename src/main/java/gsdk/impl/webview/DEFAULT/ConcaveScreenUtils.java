/*
 * Detects whether the screen has a notch or cutout and how tall it is, picking a vendor-specific
 * probe from Build.BRAND. getNotchState runs that probe once and stores the outcome in the static
 * fields notchState, notchHeight and notchStateCached. getNotchHeight and getNotchHeightDp read
 * the stored height, and use the status bar height until detection or cacheNotchState has set it.
 * Most probes reach vendor classes, hidden system properties or framework resources by reflection
 * or resource lookup, and they turn failures into false or zero. setupNotchWindow applies vendor
 * window flags for Huawei/Honor or Xiaomi brands.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 刘海屏适配工具类
 */
public class ConcaveScreenUtils {

    /**
     * Hot-patch hook for the Robust library, passed to every PatchProxy.proxy call below. Whenever
     * such a call yields a non-null result, that value is returned, or for void methods the body
     * is skipped, instead of running the logic that follows.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final int SDK_O_MR1 = 27;
    /**
     * API level compared against Build.VERSION.SDK_INT to gate the DisplayCutout reads in the
     * OnePlus helpers.
     */
    private static final int SDK_P = 28;

    /**
     * Sentinel shared by notchState, meaning not yet known, and getOnePlusCutoutCount, meaning it
     * cannot decide.
     */
    private static final int UNKNOWN_VALUE = -1;
    /**
     * Flag passed to LayoutParamsEx.addHwFlags by addHuaweiNotchFlag.
     */
    private static final int HW_FLAG_NOTCH = 0x00000100;
    private static final int HW_FLAG_SECONDARY = 0x00000200;
    private static final int HW_FLAG_TERTIARY = 0x00000400;

    private static final String NOTCH_STATUS_KEY = "display_notch_status";

    /**
     * Feature id passed to FtFeature.isFeatureSupport in hasFtNotchFeature.
     */
    private static final int FT_FEATURE_NOTCH = 0x00000020;

    /**
     * Detection result read by all getters: 1 notch, 0 none, -1 unknown. It stays -1 for the
     * OnePlus branch and for unlisted brands, because neither assigns it.
     */
    private static int notchState = UNKNOWN_VALUE;

    /**
     * Notch height in pixels, set by getNotchState or cacheNotchState.
     */
    private static float notchHeight = 0;

    /**
     * Once true, getNotchState returns the stored state without probing and cacheNotchState does
     * nothing. No code here resets it.
     */
    private static boolean notchStateCached = false;

    // 按厂商判断是否有刘海屏并缓存结果：1 有，0 无，-1 未知
    public static int getNotchState(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "56eafffc077f03445becfc90bb31e208");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        // A null context gets the stored value without probing, which is -1 if nothing has been
        // detected or seeded yet.
        if (context == null || notchStateCached) {
            return notchState;
        }
        // Brand, not manufacturer, picks the branch, and comparisons ignore case, so "HONOR" and
        // "honor" both take the Huawei branch.
        String manufacturer = Build.BRAND;
        // The status bar height is the default height for every branch; only Huawei and Xiaomi
        // overwrite it, and only when a notch is found.
        notchHeight = ViewUtils2.getStatusBarHeight(context);
        // 华为
        if (manufacturer.equalsIgnoreCase("Honor") || manufacturer.equalsIgnoreCase("huawei")) {
            notchState = hasHuaweiNotch(context) ? 1 : 0;
            if (notchState > 0) {
                // Uses the size Huawei reports, and getHuaweiNotchHeight falls back to 28dp when
                // that is 0.
                notchHeight = getHuaweiNotchHeight(context);
            }
            notchStateCached = true;
        }
        // 小米
        else if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            notchState = isMiuiNotch() ? 1 : 0;
            if (notchState > 0) {
                // Height comes from the framework status_bar_height dimen, or 0 if that resource
                // is missing.
                notchHeight = getMiuiNotchHeight(context);
            }
            notchStateCached = true;
        }
        // oppo
        else if (manufacturer.equalsIgnoreCase("OPPO")) {
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            notchState = hasOppoScreenFeature(context, portrait) ? 1 : 0;
            notchStateCached = true;
        }
        // vivo
        else if (manufacturer.equalsIgnoreCase("vivo")) {
            // vivo goes through hasNotch, so a positive FtFeature probe or the OPPO system feature
            // both count as a notch.
            notchState = hasNotch(context) ? 1 : 0;
            notchStateCached = true;
        }
        // 三星
        else if (manufacturer.equalsIgnoreCase("samsung")) {
            // Samsung counts as notched when the framework cutout spec string is non-empty.
            notchState = hasBuiltInDisplayCutout(context) ? 1 : 0;
            notchStateCached = true;
        }
        // 一加：只记录是否能判断出结果，不更新notchState
        else if (manufacturer.equalsIgnoreCase("oneplus")) {
            // When the count is -1, for example because no Activity can be reached from context,
            // the cache stays unset and the next call probes again.
            notchStateCached = getOnePlusCutoutCount(context) != UNKNOWN_VALUE;
        }
        // 中兴
        else if (manufacturer.equalsIgnoreCase("zte")) {
            notchState = hasZteCameraNotch(context) ? 1 : 0;
            notchStateCached = true;
        }
        // 魅族
        else if (manufacturer.equalsIgnoreCase("Meizu")) {
            notchState = isMeizuFringeDevice(context) ? 1 : 0;
            notchStateCached = true;
        }
        // Lenovo
        else if (manufacturer.equalsIgnoreCase("Lenovo")){
            notchState = hasConfigNotch(context) ? 1 : 0;
            notchStateCached = true;
        }
        else {
            // Unlisted brands are cached with notchState still -1 and the status bar height as
            // notchHeight.
            notchStateCached = true;
        }
        return notchState;
    }

    // 尚未缓存时，由外部传入刘海高度和是否支持刘海屏
    public static void cacheNotchState(int height, boolean isSupport) {
        // Only a positive isSupport before detection takes effect. A false value leaves everything
        // untouched, so getNotchState still probes later.
        if (!notchStateCached && isSupport) {
            notchState = 1;
            notchHeight = height;
            notchStateCached = true;
        }
    }

    private static float pxToDp(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, patchRedirect, true, "01a7a4b0f181249fecf985b0a17d0ac1");
        if (result != null) {
            return ((Float) result.result).floatValue();
        }
        // Divides by the display density; for example, 84 px at density 3.0 gives 28 dp.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static float getNotchHeightDp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "cc3542fb14988059fae79db9e92010ce");
        if (result != null) {
            return ((Float) result.result).floatValue();
        }
        // Until detection or seeding has happened, the status bar height stands in for the notch
        // height. A null context logs an error and yields 0.
        if (context != null && notchStateCached) {
            return pxToDp(context, notchHeight);
        } else if (context != null && !notchStateCached) {
            return pxToDp(context, ViewUtils2.getStatusBarHeight(context));
        } else {
            Log.e("ConcaveScreenUtils", "context is null");
            return 0;
        }
    }

    public static float getNotchHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "aad9ff7f31c1b55d830c5ed8df1c93fa");
        if (result != null) {
            return ((Float) result.result).floatValue();
        }
        // Pixel counterpart of getNotchHeightDp, with the same fallback order.
        if (context != null && notchStateCached) {
            return notchHeight;
        } else if (context != null && !notchStateCached) {
            return ViewUtils2.getStatusBarHeight(context);
        } else {
            Log.e("ConcaveScreenUtils", "context is null");
            return 0;
        }
    }

    /**
     * @return 是否有刘海屏
     */
    @Deprecated
    public static boolean hasNotch(Context context) {
        // True when the FtFeature probes or the OPPO feature check report a notch.
        return hasVendorNotch() || hasOppoNotch(context);
    }

    /**
     * 判断是否是小米刘海屏
     */
    @Deprecated
    public static boolean isMiuiNotch() {
        try {
            // SystemProperties is hidden API, so getInt is reached by reflection. The
            // ro.miui.notch property must equal 1, and any reflection failure prints the trace and
            // returns false.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            int isNotchProp = (Integer) getIntMethod.invoke(systemPropertiesClass, "ro.miui.notch", 0);
            return isNotchProp == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取小米刘海屏的高度
     * @return 刘海屏的高度
     */
    @Deprecated
    public static int getMiuiNotchHeight(Context context) {
        int height = 0;
        // Re-checks the property, so a call on a device without a notch returns 0 even when made
        // directly.
        if (isMiuiNotch()) {
            int resourseId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourseId > 0){
                height = context.getResources().getDimensionPixelSize(resourseId);
            }
        }
        return height;
    }

    /**
     * 判断是否有刘海，通过oppo系统的feature特性字段辨别
     */
    @Deprecated
    public static boolean hasNotchByFeature(Context context, boolean isPortrait) {
        // Same as hasNotch, except that the caller's orientation is forwarded to the OPPO check.
        return hasVendorNotch() || hasOppoScreenFeature(context, isPortrait);
    }

    /**
     * 判断vivo或华为是否有刘海屏
     */
    @Deprecated
    public static boolean hasNotchAnyVendor(Context context) {
        return hasVendorNotch() || hasHuaweiNotch(context);
    }

    /**
     * 从framework中读取BuiltInDisplayCutout的配置值
     */
    @Deprecated
    public static boolean hasBuiltInDisplayCutout(Context context) {
        boolean ret = false;
        try {
            Resources resources = context.getResources();
            // The resource is the framework's cutout spec string. A missing id (0), an empty
            // string or any exception all yield false.
            int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string",
                    "android");
            String spec = null;
            if (resourceId > 0) {
                spec = resources.getString(resourceId);
            }

            if (!TextUtils.isEmpty(spec)) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 通过FtFeature判断是否有刘海屏或挖孔屏
     */
    @Deprecated
    public static boolean hasVendorNotch() {
        return hasFtNotchFeature() || hasVivoHoleScreen();
    }

    /**
     * 通过FtFeature判断是否有刘海屏
     */
    @Deprecated
    public static boolean hasFtNotchFeature() {
        try {
            // FtFeature is looked up by name; when the class is absent, Class.forName throws and
            // the result is false.
            Class clazz = Class.forName("android.util.FtFeature");
            Method method = clazz.getDeclaredMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(clazz, FT_FEATURE_NOTCH);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 只针对vivo判断是否有挖孔屏
     */
    @Deprecated
    public static boolean hasVivoHoleScreen() {
        try {
            Class clazz = Class.forName("android.util.FtFeature");
            Method method = clazz.getDeclaredMethod("isFeatureSupport", int.class);
            // Any reflection or invocation failure is swallowed and reported as false.
            return (boolean) method.invoke(clazz, "vivo.hardware.holescreen");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 只针对oppo系统判断是否是刘海屏
     */
    @Deprecated
    public static boolean hasOppoNotch(Context context) {
        return hasOppoScreenFeature(context, true);
    }

    /**
     * 通过oppo系统现有的系统特性字段判断。
     */
    @Deprecated
    public static boolean hasOppoScreenFeature(Context context, boolean isPortrait) {
        boolean ret = false;
        try {
            // Any Throwable thrown while querying the PackageManager feature leaves the result
            // false.
            ret = (boolean) context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable throwable) {
        }
        return ret;
    }

    @Deprecated
    public static boolean hasZteCameraNotch(Context context) {
        boolean ret = false;
        try {
            // Failures print a stack trace, which is itself guarded, and leave the result false.
            ret = (boolean) context.getPackageManager().hasSystemFeature("com.zte.hardware.display.camera_notch");
        } catch (Throwable throwable) {
            try {
                throwable.printStackTrace();
            } catch (Throwable e) {
            }
        }
        return ret;
    }

    /**
     * 只针对一加系统判断是否是刘海屏
     */
    @Deprecated
    public static boolean isOnePlusNotch(Context context) {
        // Brand is checked first, so the model prefixes in getOnePlusCutoutCount apply only to
        // OnePlus devices. An unknown count (-1) counts as no notch.
        return "oneplus".equalsIgnoreCase(Build.BRAND)
                && getOnePlusCutoutCount(context) > 0;
    }

    /**
     * 按机型或DisplayCutout判断一加手机的刘海数量，无法判断时返回-1
     */
    @Deprecated
    private static int getOnePlusCutoutCount(Context context) {
        String model = Build.MODEL;
        try {
            // Known model prefixes decide without touching the window: GM190/HD190 count as one
            // cutout, and GM191/HD191/GM192/HD192 count as none. For example, model GM1900 returns
            // 1.
            if (model.startsWith("GM190") || model.startsWith("HD190")) {
                return 1;
            } else if (model.startsWith("GM191") || model.startsWith("HD191")
                    || model.startsWith("GM192") || model.startsWith("HD192")) {
                return 0;
            } else {
                // Other models on API 28+ need an Activity window to read the DisplayCutout. If no
                // Activity or window is reachable, the result is -1, and a null insets or cutout
                // throws, which is caught and also gives -1.
                if (Build.VERSION.SDK_INT >= ConcaveScreenUtils.SDK_P) {
                    Activity activity = getActivity(context);
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            return window.getDecorView().getRootWindowInsets().getDisplayCutout().getBoundingRects().size();
                        }
                    }
                    return UNKNOWN_VALUE;
                } else {
                    // Below API 28, only models ending in A6000 or A6010 count as notched.
                    return (model.endsWith("A6000") || model.endsWith("A6010")) ? 1 : 0;
                }
            }
        } catch (Throwable throwable) {
            return UNKNOWN_VALUE;
        }
    }

    /**
     * 从framework中读取DisplayCutout的安全区域值
     */
    @Deprecated
    public static int getOnePlusSafeInset(Context context, boolean isTop) {
        // Brands other than OnePlus always get 0.
        if (!"oneplus".equalsIgnoreCase(Build.BRAND)) {
            return 0;
        }
        String model = Build.MODEL;
        int ret = 0;
        try {
            if (Build.VERSION.SDK_INT >= ConcaveScreenUtils.SDK_P) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        DisplayCutout displayCutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                        // isTop selects the cutout's top safe inset, otherwise its left one, both
                        // in pixels.
                        ret = isTop ? displayCutout.getSafeInsetTop() :
                                displayCutout.getSafeInsetLeft();
                    }
                }
            } else {
                if (model.endsWith("A6000") || model.endsWith("A6010")) {
                    // Below API 28 this branch yields the notch height in dp truncated to int,
                    // while the API 28+ branch yields pixel insets.
                    ret = (int) getNotchHeightDp(context);
                }
            }
        } catch (Throwable throwable) {

        }
        return ret;
    }

    private static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "f68bd12eddb87081f81ce1f1561a9ec4");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        // On API 17+, getRealMetrics gives the full display height in pixels; older levels defer
        // to ViewUtils2.getScreenHeight. A null context gives 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            (( WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
        return ViewUtils2.getScreenHeight(context);
    }

    /**
     * 判断华为 是否刘海屏
     */
    @Deprecated
    public static boolean hasHuaweiNotch(Context context) {
        try {
            try {
                // Loads the Huawei class through the context's class loader. Each failure prints
                // its trace and falls through to false, and any Throwable escaping that also
                // yields false.
                ClassLoader cl = context.getClassLoader();
                Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                return (Boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            return false;
        }
        return false;
    }

    /**
     * 获取华为刘海高度
     */
    @Deprecated
    public static int getHuaweiNotchHeight(Context context) {
        // Index 1 of the Huawei size array is the height, in the same pixel units stored in
        // notchHeight.
        int height = getHuaweiNotchSize(context)[1];
        if (height <= 0) {
            // 读取不到刘海高度时使用28dp
            height = (int) ViewUtils2.dpToPx(context, 28.0F);
        }
        return height;
    }

    @Deprecated
    public static int getHuaweiNotchWidth(Context context) {
        return getHuaweiNotchSize(context)[0];
    }

    // 获取刘海尺寸：int[0]为刘海宽度，int[1]为刘海高度
    private static int[] getHuaweiNotchSize(Context context) {
        // Starts as {0, 0}, so a null context or any reflection failure gives zero width and
        // height.
        int[] ret = new int[]{0, 0};
        if (null == context) {
            return ret;
        }
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            return ret;
        }
        return ret;
    }

    private static Activity getActivity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "7fb9e8dc775aefdb00fe02f02897b1b5");
        if (result != null) {
            return (Activity) result.result;
        }
        // Application contexts and wrappers that are not ContextThemeWrapper give null, which
        // makes the OnePlus probes report unknown or 0.
        if (context == null || (context instanceof Application)) {
            return null;
        }
        // Activity is itself a ContextThemeWrapper, so this check must come before the unwrapping
        // below. Otherwise the Activity would be skipped and its base context returned instead.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextThemeWrapper) {
            // Recurses through nested theme wrappers until an Activity, an Application or another
            // context type is reached.
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 在Activity中调用此函数进行显示刘海屏适配
     */
    public static void setupNotchWindow(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, patchRedirect, true, "46f62d210edbc340d6acce2ef27d86c5") != null) {
            return;
        }
        if (window == null)
            return;

        // Each helper checks Build.BRAND itself, so for any one device at most one of the two
        // applies its flags.
        addHuaweiNotchFlag(window);

        addXiaomiExtraFlags(window);
    }

    /**
     * 华为刘海屏
     */
    private static void addHuaweiNotchFlag(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, patchRedirect, true, "48e4a65b348e4dd47c6c514a451f135a") != null) {
            return;
        }
        String manufacturer = Build.BRAND;
        if (!("huawei".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer))) {
            return;
        }

        final WindowManager.LayoutParams attr = window.getAttributes();
        try {
            // LayoutParamsEx is built around the window's current attributes, and addHwFlags is
            // called on it with HW_FLAG_NOTCH. A missing class or method is only logged at debug
            // level.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attr);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, HW_FLAG_NOTCH);
        } catch (Exception e) {
            Log.d("ConcaveScreenUtils", e.getLocalizedMessage());
        }
    }

    /**
     * 获取是否开启刘海屏，开启刘海屏：true
     */
    public static boolean isNotchDisplayEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "c2a178212da6da84f7353e1ba05780b6");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true when the secure setting display_notch_status is 0 or absent, since the
        // default is 0; any non-zero value gives false.
        return Settings.Secure.getInt(
                context.getContentResolver(), NOTCH_STATUS_KEY, 0) == 0;
    }

    public static final int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "ebcb68995001537d83f7b114cfe1faed");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        // Reads the framework status_bar_height dimen, returning 0 if the resource id is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void addXiaomiExtraFlags(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, patchRedirect, true, "90000cbe5e1498382b13bf3a2aa1f24e") != null) {
            return;
        }
        String manufacturer = Build.BRAND;
        if (!("xiaomi".equalsIgnoreCase(manufacturer))) {
            return;
        }

        try {
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // The three bits combine to 0x700, the same values as the HW_FLAG constants.
            // addExtraFlags is reached by reflection, and if it is missing an error is logged.
            method.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
        } catch (Exception e) {
            Log.e("ConcaveScreenUtils", "addExtraFlags not found:" + e.getLocalizedMessage());
        }
    }

    public static boolean hasConfigNotch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "a5d184562ff2820ad4f3fa24333f0115");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean ret = false;
        // The framework bool config_screen_has_notch decides; a missing resource gives false. The
        // context must be non-null here.
        int resourceId = context.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        if (resourceId > 0) {
            ret = context.getResources().getBoolean(resourceId);
        }
        return ret;
    }

    public static boolean isMeizuFringeDevice(Context context) {
        boolean ret = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "3258d6ffd4c193e5464dce9aaf2cd14f");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Reads the static boolean IS_FRINGE_DEVICE from the Flyme class by reflection; a
            // missing class or field is logged and gives false.
            Class<?> aClass = Class.forName("flyme.config.FlymeFeature");
            Field field = aClass.getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) field.get(null);
        } catch (Exception e) {
            Log.e("ConcaveScreenUtils", e.toString());
        }
        return ret;
    }
}
