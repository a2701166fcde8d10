/*
 * Computes, in pixels, the cell width and side padding of a four-column grid and a five-column
 * grid, and keeps each result in a static LayoutSpec. initSmallLayout and initLargeLayout each
 * fill their spec once, under a lock, through initLayout. initLayout reads an icon-size system
 * property and scales it by the ratio of two readings of the screen's short side. It then derives
 * the padding and cell width from the screen width and passes them to adjustLayout, which trims
 * the rounding remainder. Each method first calls PatchProxy, and on a non-null result returns
 * that result instead of running its body.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LayoutInfo {
    public static ChangeQuickRedirect redirect;
    private static final String TAG = "LayoutInfoEMUI_9_1";
    private static final float DEFAULT_ICON_DP = 60.0f;
    private static final float PADDING_DP = 3.0f;
    /**
     * Each spec object is assigned before initLayout fills it, so other threads should read it
     * only after the matching flag is true.
     */
    static LayoutSpec smallConfig;
    static LayoutSpec largeConfig;
    private static volatile boolean smallInitialized = false;
    private static volatile boolean largeInitialized = false;

    static class LayoutSpec {
        int cellWidth;
        int padding;
    }

    static class ScreenWidthHolder {
        public static ChangeQuickRedirect redirect;
        /**
         * Static and shared by both layouts; initLayout overwrites it on every run, so it holds
         * the value from the most recent layout computed.
         */
        private static float width;

        static float getWidth() {
            return width;
        }

        static void setWidth(float widthIn) {
            width = widthIn;
        }

        /**
         * Cuts a margin of about 5.2 percent of the width, truncated to an int, from each side: a
         * width of 180 gives 9 per side and 162 usable.
         */
        static float getUsableWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "6be54cb02cde45075cc3d23dc8e0c98b");
            if (proxy != null) {
                return ((Float) proxy.result).floatValue();
            }
            return getWidth() - (((int) (getWidth() * 0.052083f)) * 2);
        }
    }

    static class ScreenUtils {
        public static ChangeQuickRedirect redirect;

        ScreenUtils() {
        }

        static float toPixelsOrDefault(float sizeDp, Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(sizeDp), context}, null, redirect, true, "80f25af1bff700d8730641f3f424627a");
            if (proxy != null) {
                return ((Float) proxy.result).floatValue();
            }
            if (sizeDp == -1.0f) {
                return DeviceHardwareInfo.dpToPx(context, DEFAULT_ICON_DP);
            }
            return toPixels(context, sizeDp);
        }

        /**
         * Scales the value by the ratio of the short side from DisplayMetrics to the short side
         * from the vendor display query, then truncates it to a whole number.
         */
        static float toPixels(Context context, float sizeDP) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(sizeDP)}, null, redirect, true, "6be77144e7d9fa96b6c5dbe04b740794");
            if (proxy != null) {
                return ((Float) proxy.result).floatValue();
            }
            int minSide = getMinScreenSide(context);
            // 0 means the vendor query failed inside its own catch and left the Point at 0,0; -1
            // means an exception happened before that. Either way the value passes through
            // unchanged, which also avoids dividing by zero.
            if (minSide == -1 || minSide == 0) {
                return sizeDP;
            }
            DisplayMetrics dm = new DisplayMetrics();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(dm);
                } else {
                    ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
                }
                // Example: a value of 180, a metrics short side of 1080 and a queried short side
                // of 1440 give (int)(180 * 0.75) = 135.
                sizeDP = (float) ((int) (((double) sizeDP) * (((double) (dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels)) / ((double) minSide))));
                return sizeDP;
            } catch (Exception e) {
                return sizeDP;
            }
        }

        private static int getMinScreenSide(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, redirect, true, "4672b11ab9651db8bdb882185b0c3696");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            Point displaySize = getRealScreenSize(context);
            if (displaySize == null) {
                return -1;
            }
            return displaySize.x < displaySize.y ? displaySize.x : displaySize.y;
        }

        private static Point getRealScreenSize(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, redirect, true, "86d6f23a495a9e3cfca068b8e123c633");
            if (proxy != null) {
                return (Point) proxy.result;
            }
            try {
                Point size = new Point();
                WindowManager wm = (WindowManager) context.getSystemService("window");
                // Asks the vendor extension for the size of type 0 on the default display, using
                // id 0 when there is no default display; the call fills size in place.
                HuaweiDisplay.getHuaweiDisplaySize(0, wm.getDefaultDisplay() == null ? 0 : wm.getDefaultDisplay().getDisplayId(), size);
                return size;
            } catch (Exception e) {
                return null;
            }
        }
    }

    static class HuaweiDisplay {
        public static ChangeQuickRedirect redirect;

        HuaweiDisplay() {
        }

        static void getHuaweiDisplaySize(int type, int id, Point size) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(id), size}, null, redirect, true, "9a0e232d7230be95968c43d7489f213a") == null) {
                try {
                    Class.forName("com.huawei.android.app.WindowManagerEx").getDeclaredMethod("getDisplaySize", Integer.TYPE, Integer.TYPE, Point.class).invoke(null, Integer.valueOf(type), Integer.valueOf(id), size);
                } catch (Exception e) {
                    HostServices.logDebug(LayoutInfo.TAG + " -> getDisplaySize() of com.huawei.android.app.WindowManagerEx failed: " + e.toString());
                }
            }
        }
    }

    static class SystemPropertiesHelper {
        public static ChangeQuickRedirect redirect;

        SystemPropertiesHelper() {
        }

        static int getSystemPropertyInt(String key, int defaultValue) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, redirect, true, "e8b2e40c3439642b564b52f445688bf0");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            try {
                // Reads the integer property through a vendor class by reflection; any exception,
                // including a missing class, is logged and yields defaultValue.
                return ((Integer) Class.forName("com.huawei.android.os.SystemPropertiesEx").getMethod("getInt", String.class, Integer.TYPE).invoke(null, key, Integer.valueOf(defaultValue))).intValue();
            } catch (Exception e) {
                HostServices.logDebug(LayoutInfo.TAG + " -> getInt() of com.huawei.android.os.SystemPropertiesEx failed: " + e.toString());
                return defaultValue;
            }
        }
    }

    static class BigIconSize {
        static final String BIG_ICON_SIZE_KEY = "ro.config.app_big_icon_size";
        /**
         * Read once, when BigIconSize is first used, which happens in initLayout; later changes to
         * the property are not seen in this process.
         */
        static final int bigIconSize = SystemPropertiesHelper.getSystemPropertyInt(BIG_ICON_SIZE_KEY, -1);

        BigIconSize() {
        }
    }

    LayoutInfo() {
    }

    /**
     * Builds the four-column spec once per process with double-checked locking; later calls return
     * at once, even when given a different Context.
     */
    static void initSmallLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, "b2cab82b7262b99d451f79219e2dd166") != null) {
            return;
        }
        if (!smallInitialized) {
            synchronized (LayoutInfo.class) {
                if (!smallInitialized) {
                    smallConfig = new LayoutSpec();
                    initLayout(context, 4, smallConfig);
                    smallInitialized = true;
                }
            }
        }
    }

    /**
     * Works like initSmallLayout for a five-column spec; both use the LayoutInfo.class lock, so
     * their initLayout runs never overlap on the shared width.
     */
    static void initLargeLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, "233ca71ca6ddd58c49d1cd54c0e24dea") != null) {
            return;
        }
        if (!largeInitialized) {
            synchronized (LayoutInfo.class) {
                if (!largeInitialized) {
                    largeConfig = new LayoutSpec();
                    initLayout(context, 5, largeConfig);
                    largeInitialized = true;
                }
            }
        }
    }

    /**
     * Example: with a screen width of 1080, a usable width of 162 and 9 px for 3dp, five columns
     * give a free width of 1080 - 810 = 270. The padding is then 270 / 12 - 9 = 13, and the cell
     * width is (1080 - 26) / 5 = 210, which adjustLayout then revisits.
     */
    private static void initLayout(Context context, int column, LayoutSpec outSpec) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(column), outSpec}, null, redirect, true, "a9813c76939cbba8013587590b7d9619") != null) {
            return;
        }
        ScreenWidthHolder.setWidth(ScreenUtils.toPixelsOrDefault(BigIconSize.bigIconSize, context));
        int scWidth = DeviceHardwareInfo.getScreenWidth(context);
        int freeWidth = scWidth - (((int) (ScreenWidthHolder.getUsableWidth() * 1.0f)) * column);
        int extraPadding = DeviceHardwareInfo.dpToPx(context, PADDING_DP);
        int paddingWidth2 = freeWidth / ((column * 2) + 2) - extraPadding;
        outSpec.padding = paddingWidth2;
        outSpec.cellWidth = (scWidth - (paddingWidth2 * 2)) / column;
        adjustLayout(context, column, scWidth, outSpec);
    }

    private static void adjustLayout(Context context, int column, int screenWidth, LayoutSpec outSpec) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(column), new Integer(screenWidth), outSpec}, null, redirect, true, "3ba97caea7c128b2d5f30f21594c354c") != null) {
            return;
        }
        int paddingWidth = outSpec.padding;
        int itemWidth = outSpec.cellWidth;
        int deltaWidth = screenWidth - (itemWidth * column);
        // Equals (screenWidth - 2*padding) % column, because cellWidth came from the same
        // division; zero means the row already fits exactly.
        int deltaWidth2 = deltaWidth - (paddingWidth * 2);
        HostServices.logDebug(TAG + " -> paddingWidth:" + paddingWidth + " cellWidth:" + itemWidth + " gap:" + deltaWidth2);
        if (deltaWidth2 != 0) {
            // Try paddings up to 1dp away and keep the one leaving the smallest remainder
            int maxDelta = DeviceHardwareInfo.dpToPx(context, 1.0f);
            int gap = deltaWidth2;
            int bestPadding = paddingWidth;
            int bestCell = itemWidth;
            // For each step delta, padding + delta is tried before padding - delta; sign runs 1
            // then -1, and the loop stops when it reaches -3.
            for (int delta = 1; delta <= maxDelta; delta++) {
                int sign = 1;
                while (sign >= -1) {
                    int padding = paddingWidth + (sign * delta);
                    int cell = (screenWidth - (padding * 2)) / column;
                    // The remainder is taken modulo 2*column, and a candidate replaces the best
                    // only when strictly smaller, so on a tie the earlier candidate stays.
                    // Continuing the example with gap 4 and maxDelta of at least 2: padding 14
                    // leaves 1052 % 10 = 2, padding 12 leaves 6, and padding 15 leaves 0, so
                    // padding 15 and cell 210 are chosen.
                    int re = (screenWidth - (padding * 2)) % (column * 2);
                    if (re < gap) {
                        bestPadding = padding;
                        bestCell = cell;
                        gap = re;
                        if (re == 0) {
                            HostServices.logDebug(TAG + " -> LayoutInfoEMUI_9_1 find a suitable padding.");
                            outSpec.cellWidth = bestCell;
                            outSpec.padding = bestPadding;
                            return;
                        }
                    }
                    sign -= 2;
                }
            }
            // Without an exact fit, the smallest remainder found is kept; if dpToPx gives less
            // than 1, the loop never runs and the spec stays as it was.
            outSpec.cellWidth = bestCell;
            outSpec.padding = bestPadding;
        }
    }
}
