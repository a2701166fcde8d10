/*
 * Screen size and UI scaling helpers. Width and height come from the current window bounds on
 * Android R and later, and from the display's real metrics before that. initUIScale sets the
 * static UIScale against an 800x360 dp reference, which needScale and getVerticalCenterTransY then
 * read. detectSizeChange and forceSyncSize pass the size to WLCGConfig.setGameResolution, using
 * the stored oldWidth and oldHeight, which initOnGameStart resets, to tell a real change from a
 * first reading.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.eldanex.gamesdk.WLCGConfig;

public class ScreenUtils {
    public static final String LOG_TAG = TagUtil.buildTag("ScreenUtils");
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.getCurrentWindowMetrics().getBounds().height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        }
    }

    public static String getResolutionStr(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // E.g. 2400 by 1080 pixels gives "2400x1080".
        return String.format("%dx%d", width, height);
    }

    public static void getDisplayInfo(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        LogUtil.i(LOG_TAG, "density = " + density);
        LogUtil.i(LOG_TAG, "densityDpi = " + densityDpi);
        LogUtil.i(LOG_TAG, "dp width =" + (dm.widthPixels/density));
        LogUtil.i(LOG_TAG, "dp height =" + (dm.heightPixels/density));
    }

    public static void adjustGameMenuByCutout(GameActivity gameActivity) {
        // From Android P on, pads the menu by the cutout's left safe inset and moves the
        // horizontal line's start margin by the same amount; with no inset the padding is cleared
        // and the original margin restored. The layout must be attached, since its root window
        // insets are read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LinearLayout layout = gameActivity.findViewById(R.id.id_menu_content_layout);
            DisplayCutout displayCutout = layout.getRootWindowInsets().getDisplayCutout();
            int cutoutOffset = 0;
            if (displayCutout != null) {
                cutoutOffset = displayCutout.getSafeInsetLeft();
            }

            if (cutoutOffset > 0) {
                layout.setPadding(cutoutOffset, 0, 0, 0);
                // set horizontal line position
                ImageView imageView = gameActivity.findViewById(R.id.id_line_horizontal);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (null == imageView.getTag()) {
                    // The tag keeps the margin before any offset, so calls don't stack: base 20 px
                    // with a 40 px inset gives 60 px on every call.
                    imageView.setTag(layoutParams.getMarginStart());
                }

                layoutParams.setMarginStart((int) imageView.getTag() + cutoutOffset);
                imageView.setLayoutParams(layoutParams);
            }
            else {
                layout.setPadding(0,0,0,0);

                ImageView imageView = gameActivity.findViewById(R.id.id_line_horizontal);
                if (null != imageView.getTag()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.setMarginStart((int) imageView.getTag());
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public static int dp2px(Context context, float dipVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 10 dp at density 2.75 is 27.5, giving 27 px.
        return (int) (dipVal*scale);
    }

    /**
     * Stays 1.0 until initUIScale runs.
     */
    public static float UIScale = 1.0f;
    public static final float DP_STANDARD_WIDTH = 800.0f;
    public static final float DP_STANDARD_HEIGHT = 360.0f;

    /**
     * needScale is true only beyond this distance from 1; e.g. 1.05 needs no scaling, 1.15 does.
     */
    private static final float SCALE_THRESHOLD = 0.1f;

    private static final float UI_TABLET_MIN_SCALE = 1.15f;

    private static final float UI_SCALE_MAX = 1.3f;

    public static void initUIScale(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // If either axis is under the reference the larger ratio is used, else the smaller;
        // screens at least 600 dp tall get at least 1.15, and the 1.3 cap applies after logging.
        // E.g. 1280x800 px at density 1 gives ratios 1.6 and 2.22, so 1.6, capped to 1.3.
        float dpx = getScreenWidth(context) / density;
        float dpY = getScreenHeight(context) / density;

        float xScale = dpx / DP_STANDARD_WIDTH;
        float yScale = dpY / DP_STANDARD_HEIGHT;
        if (xScale < 1.0f || yScale < 1.0f) {
            UIScale = Math.max(xScale, yScale);
        } else {
            // select smaller to fit
            UIScale = Math.min(xScale, yScale);
        }

        if (dpY >= 600) {
            // for large device
            UIScale = Math.max(UIScale, UI_TABLET_MIN_SCALE);
        }

        LogUtil.i(LOG_TAG, String.format("dpx: %f, dpY: %f, UIScale: %f", dpx, dpY, UIScale));

        if (UIScale > UI_SCALE_MAX) {
            UIScale = UI_SCALE_MAX;
        }
    }

    public static float getVerticalCenterTransY(Context context) {
        // Negative shift of half the extra scaled height: 1080 px at UIScale 1.2 gives -108 px.
        return -1.0f * context.getResources().getDisplayMetrics().heightPixels * (UIScale - 1.0f)/2.0f;
    }

    public static boolean needScale() {
        return Math.abs(1.0f - UIScale) > SCALE_THRESHOLD;
    }

    /**
     * Last size seen; 0 means none since initOnGameStart, so the next call only records.
     */
    private static int oldWidth = 0;

    private static int oldHeight = 0;

    /**
     * When false, sizes are still recorded by detectSizeChange but not sent to the game.
     */
    public static boolean enableSyncScreenSize = true;

    public static synchronized void detectSizeChange(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);

        // Sends the size only when an earlier one exists and width or height changed, e.g.
        // 2400x1080 to 1080x2400; both methods are synchronized on the class, so their updates of
        // the stored size don't interleave.
        if (oldWidth != 0 && oldHeight != 0 && (oldWidth != width || oldHeight != height)) {
            if (!enableSyncScreenSize) {
                LogUtil.d(LOG_TAG, "disable sync screen size to game");
            } else {
                LogUtil.i(LOG_TAG, String.format("detect size change newWidth: %d, newHeight: %d, oldWidth: %d, oldHeight: %d", width, height, oldWidth, oldHeight));
                com.eldanex.gamesdk.WLCGConfig.setGameResolution(width, height);
            }
        }
        oldWidth = width;
        oldHeight = height;
    }

    public static synchronized void forceSyncSize(Context context) {
        if (!enableSyncScreenSize) {
            LogUtil.d(LOG_TAG, "disable sync screen size to game");
            return;
        }

        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Sends even without a change and records the size, so the next detectSizeChange sees
        // none.
        com.eldanex.gamesdk.WLCGConfig.setGameResolution(width, height);

        oldWidth = width;
        oldHeight = height;

        LogUtil.d(LOG_TAG, "forceSyncSize, width:" + width + " height:" + height);
    }

    public static void initOnGameStart() {
        // The next detectSizeChange then only records the size.
        oldWidth = 0;
        oldHeight = 0;
    }
}
