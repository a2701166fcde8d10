/*
 * Keeps an activity's root content view sized to the part of the window that the soft keyboard
 * leaves visible. Construction finds the first child of android.R.id.content, registers a
 * global-layout listener on it and keeps its FrameLayout params. On each layout pass,
 * resizeContentForKeyboard compares the visible height with the last one seen. When the height has
 * changed, it sets the child's height from the root view's size and requests a new layout.
 * previousUsableHeight is the only state carried between passes.
 */
package gsdk.impl.compliance.realname;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SoftKeyboardResizer2 {
    public static ChangeQuickRedirect patchRedirect;

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;
    private boolean fullScreen = false;
    private int previousUsableHeight = 0;

    public SoftKeyboardResizer2(Activity act) {
        this.activity = act;
        // The listener is attached at once, so the activity's content must already be set; if it
        // is not, getChildAt(0) returns null and registering the listener throws.
        addGlobalLayoutListener();
    }

    public void addGlobalLayoutListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6a5df4773156d9af69ad6aa988e0db6e") != null) {
            return;
        }
        final SoftKeyboardResizer2 resizer = this;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            resizer.onGlobalLayout();
        });
        // The cast holds because the view is a direct child of the content FrameLayout. The resize
        // step writes its heights into this same params object.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "03f7363c743f95a8ef012f8e20863be0") != null) {
            return;
        }
        resizeContentForKeyboard(activity);
    }

    private void resizeContentForKeyboard(Activity activity) {

        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "019cbf204619ce26c5410d6c0cd6697c") != null) {
            return;
        }
        int usableHeightNow = this.computeUsableHeight();
        Log.d("possiblyResize", "possiblyResizeChildOfContent: usableHeightNow" + usableHeightNow);

        // previousUsableHeight starts at 0, so the first pass with a non-zero visible height
        // always resizes; after that, passes do nothing until the visible height changes.
        if (usableHeightNow != previousUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            Log.d("possiblyResize", "possiblyResizeChildOfContent: usableHeightSansKeyboard" + usableHeightSansKeyboard);
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            Log.d("possiblyResize", "possiblyResizeChildOfContent: heightDifference" + heightDifference);
            if (heightDifference < 0) {
                // visible area is taller than the root view: measure against the root width instead
                usableHeightSansKeyboard = contentView.getRootView().getWidth();
                heightDifference = usableHeightSansKeyboard - usableHeightNow;
            }

            // Example with a 2400 px root view. If 1400 px are visible, the difference of 1000
            // exceeds 600, so the content gets 2400 - 1000 = 1400 px. If 2270 px are visible and
            // the navigation bar is 130 px, the difference of 130 is not over 600 but reaches 130,
            // so the content gets 2400 - 130 = 2270 px.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;

                Log.d("possiblyResize", "possiblyResizeChildOfContent:  frameLayoutParams.height" + contentLayoutParams.height);

            } else if (heightDifference >= getNavigationBarHeight(activity)) {
                // only the navigation bar takes space
                contentLayoutParams.height = usableHeightSansKeyboard - getNavigationBarHeight(activity);
                Log.d("possiblyResize", "possiblyResizeChildOfContent:  frameLayoutParams.height" + contentLayoutParams.height);
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightNow;
                Log.d("possiblyResize", "possiblyResizeChildOfContent:  frameLayoutParams.height" + contentLayoutParams.height);
            }
            // Changing the params alone does not re-measure the view; requestLayout applies the
            // new height on the next layout pass.
            contentView.requestLayout();
        }
        previousUsableHeight = usableHeightNow;
    }

    /**
     * 计算目前布局可以使用的高度
     */
    private int computeUsableHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fdd64c28883a0e4ea7f5e04dcdc33f51");
        if (result != null) {
            return (Integer) result.result;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // In fullScreen mode the bottom edge counts as usable height, so any top inset is
        // included; otherwise only the span between top and bottom counts.
        if (fullScreen) {
            // 全屏模式下： return r.bottom
            return r.bottom;
        }
        // 非全屏模式下: return r.bottom - r.top
        return (r.bottom - r.top);
    }

    private int getNavigationBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "91cb94dacccd89c232a0cff5ec73f8ed");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");

        // getIdentifier returns 0 when the platform defines no navigation_bar_height dimen. The
        // height then stays 0, and the middle resize branch takes every non-negative difference up
        // to a quarter of the root.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
