/*
 * Keeps one NotchManager, built eagerly when the class is initialised, whose detector is chosen
 * once from the Android API level and the ROM vendor. getNotchInfo turns that detector's answers
 * into a NotchDetector.NotchInfo. It asks isNotchSupported first and reads the rectangles and the
 * show-in-notch flag only after that. A missing detector or an unsupported device therefore yields
 * an info with every field at its default.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.utils.RomUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NotchManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static NotchManager instance = new NotchManager();
    /**
     * Null when no provider matches the device; getNotchInfo then reports no notch.
     */
    private final NotchDetector notchDetector;

    private NotchManager() {
        notchDetector = createDetector();
    }

    public static NotchManager getInstance() {
        return instance;
    }

    public NotchDetector.NotchInfo getNotchInfo(Context context, Window window) {
        // A non-null result from an installed patch replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, this, NotchManager.changeQuickRedirect, false, "0a5bb099629dc3ed0ec30f6d617d3b56");
        if (proxyResult != null) {
            return (NotchDetector.NotchInfo) proxyResult.result;
        }
        NotchDetector.NotchInfo info = new NotchDetector.NotchInfo();
        if (notchDetector != null && notchDetector.isNotchSupported(context)) {
            List<Rect> notchRects = notchDetector.getNotchRects(context, window);
            // A null or empty rectangle list leaves hasNotch false even on a supported device, and
            // the rects and showInNotch stay unset.
            if (notchRects != null && notchRects.size() > 0) {
                info.hasNotch = true;
                info.notchRects = notchRects;
                if (window != null) {
                    info.showInNotch = notchDetector.isShowInNotch(window);
                } else {
                    // With no window there is no flag to read, so showInNotch is set to true.
                    info.showInNotch = true;
                }
            }
        }
        return info;
    }


    private NotchDetector createDetector() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, NotchManager.changeQuickRedirect, false, "9bba2c8f6bbfedad71197d5d8671fef9");
        if (proxyResult != null) {
            return (NotchDetector) proxyResult.result;
        }
        NotchDetector detector = null;
        // API 28 and above get DisplayCutoutNotchProvider. API 26 and 27 try vendor checks in the
        // order Huawei, Oppo, Xiaomi. Other vendors and lower API levels get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            detector = new DisplayCutoutNotchProvider();
        //8.0-27
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (RomUtils.isHuawei()) {
                detector = new HuaweiNotchProvider();
            } else if (RomUtils.isOppo()) {
                detector = new OppoNotchProvider();
            } else if (RomUtils.isHuawei()) {
                detector = new HuaweiNotchProvider();
            } else if (RomUtils.isXiaomi()) {
                detector = new MiuiNotchProvider();
            }
        }
        return detector;
    }


}
