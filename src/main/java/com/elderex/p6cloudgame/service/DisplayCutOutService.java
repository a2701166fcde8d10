/*
 * Keeps the most recent display cutout in static state and derives from it the left and right
 * obstruction rectangles and the safe-zone insets sent to SendDataService. updateDisplayCutout has
 * to run first: the two getters and updateSafeZone only read what it stored, so until then they
 * return null or do nothing.
 */
package com.elderex.p6cloudgame.service;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.util.List;

/**
 * 获取异形手机屏幕遮挡区域
 * android P 增加了cutout属性，用来获取屏幕对当前App的属性
 * android Q 把cutout属性拆为左右两部分，增加了一次过处理
 */
public class DisplayCutOutService {
    private static final String LOG_TAG = TagUtil.buildTag("DisplayCutOutService");

    /**
     * Last cutout passed in; null means none, and updateSafeZone then returns without sending
     * anything.
     */
    private static DisplayCutout displayCutout;
    private static Rect rectLeft = null;
    private static Rect rectRight = null;

    /**
     * 处理刘海参数
     * @param displayCutout
     */
    public static void updateDisplayCutout(DisplayCutout displayCutout, float width) {
        // Both rects are cleared before the new cutout is read, so a call with no matching region
        // does not keep the values from an earlier call.
        DisplayCutOutService.displayCutout = displayCutout;
        rectLeft = null;
        rectRight = null;
        if (displayCutout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                rectLeft = DisplayCutOutService.displayCutout.getBoundingRectLeft();
                rectRight = DisplayCutOutService.displayCutout.getBoundingRectRight();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                List<Rect> rectList = DisplayCutOutService.displayCutout.getBoundingRects();
                // With a width of 1080 the right threshold is 864: a rect starting at x=0 becomes
                // the left one, one starting at 900 becomes the right one, and a central notch
                // starting at 400 is ignored. A later match overwrites an earlier one.
                for (Rect rect : rectList) {
                    LogUtil.i(LOG_TAG, rect.toString());
                    //这里获取区域只考虑竖屏下左右4/5作为区分，未考虑屏幕旋转的情况
                    if (rect.left == 0 && rect.right != 0) {
                        rectLeft = rect;
                    } else if (rect.left >= width * 4 / 5) {
                        rectRight = rect;
                    }
                }
            }
        }
    }

    public static Rect getBoundingRectLeft() {
        return rectLeft;
    }

    public static Rect getBoundingRectRight() {
        return rectRight;
    }

    public static void updateSafeZone(Context context, float point5width, float point5height) {
        // Before Android P, or with no cutout stored, nothing is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || DisplayCutOutService.displayCutout == null) {
            return;
        }
        // Each inset is divided by the given width or height, e.g. a 90 px left inset with
        // point5width 540 gives about 0.167.
        float left = DisplayCutOutService.displayCutout.getSafeInsetLeft() / point5width;
        float right = DisplayCutOutService.displayCutout.getSafeInsetRight() / point5width;
        float top = DisplayCutOutService.displayCutout.getSafeInsetTop() / point5height;
        float bottom = DisplayCutOutService.displayCutout.getSafeInsetBottom() / point5height;
        LogUtil.i(LOG_TAG, String.format("left: %f, right: %f, top:%f, bottom:%f", left, right, top, bottom));
        SendDataService.sendUpdateSafeZoneReq(context, left, right, top, bottom);
    }
}
