/*
 * Reports screen cutout rectangles through the platform DisplayCutout API. With a window, the
 * rectangles come from the insets attached to its decor view. Without one, they come from the
 * application's WindowManager: current window metrics on API 30 and up, the default display's
 * cutout on API 29, and nothing below that. isShowInNotch reuses the window lookup, while
 * isNotchSupported does no check at all. Each method except isNotchSupported first asks
 * PatchProxy, and a non-null result from it is returned in place of the method's own work.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 通过 DisplayCutout 获取刘海屏区域
 */
public class DisplayCutoutNotchProvider implements NotchDetector {
    /**
     * Redirect hook passed to PatchProxy.proxy at the top of each guarded method; while the proxy
     * yields a null result, the code below it runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 针对 Window 直接获取 Cutout
     * window 为空时针对 Context 拿当前 Display 的 Cutout
     */
    @Override
    public List<Rect> getNotchRects(Context context, Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false,
                "bea35fe82f0e2b297a429c9235a8e023");
        if (proxyResult != null) {
            return (List<Rect>) proxyResult.result;
        }
        // Without a window there are no decor insets, so the cutout is read from the display side
        // instead; the result is null below API 29 or when no cutout is reported.
        if (window == null) {
            WindowManager windowManager = context.getApplicationContext().getSystemService(WindowManager.class);
            DisplayCutout displayCutout = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets rootWindowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
            } else {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    displayCutout = defaultDisplay.getCutout();
                }
            }
            return displayCutout != null ? displayCutout.getBoundingRects() : null;
        }
        return getCutoutRects(window);
    }

    /**
     * 能直接获取到 rect 就不用再去判断了，因此直接调用 getCutoutRects
     */
    @Override
    public boolean isShowInNotch(Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false,
                "3f4fc59f3a38b198c59ff2b8d862dc3c");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // True exactly when getCutoutRects returns a list; window must be non-null here because
        // the lookup starts from its decor view.
        return getCutoutRects(window) != null;
    }

    private List<Rect> getCutoutRects(Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false,
                "71d98f658b94bf9e5d5fc8b905b1b603");
        if (proxyResult != null) {
            return (List<Rect>) proxyResult.result;
        }
        // getRootWindowInsets gives null until the decor view is attached, so a call made before
        // then yields null rather than rectangles.
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets != null) {
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                return displayCutout.getBoundingRects();
            }
        }
        return null;
    }

    /**
     * 统一返回 true
     */
    @Override
    public boolean isNotchSupported(Context context) {
        return true;
    }
}
