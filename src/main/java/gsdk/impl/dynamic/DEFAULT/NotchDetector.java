/*
 * Defines the contract a notch detector fulfils: whether the device reports a notch, the notch
 * rectangles for a window, and whether that window draws into the notch area. It also defines
 * NotchInfo, the value object that NotchManager fills from those three calls. NotchInfo equality
 * compares both flags and the first notch rectangle, so a freshly read state can be checked
 * against an earlier one.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public interface NotchDetector {

    boolean isNotchSupported(Context context);

    List<Rect> getNotchRects(Context context, Window window);

    boolean isShowInNotch(Window window);

    class NotchInfo {
        /**
         * Patch hook used by PatchProxy in this class's methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All three fields keep their defaults (false, false, null) when NotchManager finds no
         * notch.
         */
        public boolean hasNotch;
        public boolean showInNotch;
        public List<Rect> notchRects;

        public boolean isSameRects(List<Rect> newNotchRects) {
            // If an installed patch handles this call, PatchProxy returns a non-null result, and
            // that result is returned in place of the body below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newNotchRects}, this, NotchInfo.changeQuickRedirect, false, "59c9d8205c89d88f90a079c87df7f2ce");
            if (proxyResult != null) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else if (newNotchRects == null && this.notchRects == null) {
                return true;
            } else {
                // Apart from two nulls, a null or empty list on either side counts as different.
                if (newNotchRects == null || this.notchRects == null || newNotchRects.size() <= 0 || this.notchRects.size() <= 0) {
                    return false;
                }
                // Only the first rectangle of each list is compared, edge by edge. For example,
                // [(0,0,100,80)] and [(0,0,100,80),(200,0,300,80)] count as the same.
                Rect rect0 = this.notchRects.get(0);
                Rect rect = newNotchRects.get(0);
                if (rect0.top != rect.top || rect0.left != rect.left || rect0.bottom != rect.bottom || rect0.right != rect.right) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, NotchInfo.changeQuickRedirect, false, "6587991523dbf589bd8b2d2d92c50a34");
            if (proxyResult != null) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof NotchInfo)) {
                return false;
            }
            NotchInfo ano = (NotchInfo) obj;
            // Both flags must match, and isSameRects must accept the other object's list.
            if (this.hasNotch != ano.hasNotch || this.showInNotch != ano.showInNotch || !isSameRects(ano.notchRects)) {
                return false;
            }
            return true;
        }
    }

}
