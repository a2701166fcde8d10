/*
 * Detects a notch through a package manager system feature and reads its corners from a system
 * property holding two points in the form x1,y1:x2,y2. getNotchRects parses those points into one
 * rectangle, swapping x and y in landscape and moving the rectangle to the right edge for one
 * rotation. Parsing errors of any kind are swallowed and give null, while isShowInNotch answers
 * true for every window.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OppoNotchProvider implements NotchDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isNotchSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "ff16c4d8dcc9ff9c7963c3ad83d72f88");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public List<Rect> getNotchRects(Context context, Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false,
                "c47f513e52c52b116e72667df6ac51aa");
        if (proxyResult != null) {
            return (List<Rect>) proxyResult.result;
        }
        try {
            String prop = readHeteromorphismProp();
            // An empty property returns null. split[0] is the first point and split[1] the second,
            // so "100,0:200,80" in portrait gives Rect(100, 0, 200, 80).
            if (!TextUtils.isEmpty(prop)) {
                String[] split = prop.split(":");
                String[] split1 = split[0].split(",");
                String[] split2 = split[1].split(",");
                int left;
                int top;
                int right;
                int bottom;
                if (NotchUtils.isPortrait(context)) {
                    left = Integer.valueOf(split1[0]);
                    top = Integer.valueOf(split1[1]);
                    right = Integer.valueOf(split2[0]);
                    bottom = Integer.valueOf(split2[1]);
                } else {
                    int rotation = NotchUtils.getRotation2(context);
                    // Landscape swaps each point's coordinates, so the same property gives left 0,
                    // top 100, right 80, bottom 200, which sits on the left edge.
                    left = Integer.valueOf(split1[1]);
                    top = Integer.valueOf(split1[0]);
                    right = Integer.valueOf(split2[1]);
                    bottom = Integer.valueOf(split2[0]);
                    // Rotation 3 (Surface.ROTATION_270) moves the notch to the right edge and
                    // keeps its horizontal extent: on a screen 2340 wide, left becomes 2340-(80-0)
                    // = 2260 and right becomes 2340.
                    if (rotation == 3) {
                        int width = NotchUtils.getScreenSize(context)[0];
                        left = width - (right - left);
                        right = width;
                    }
                }
                Rect rect = new Rect(left, top, right, bottom);
                List<Rect> rects = new ArrayList<>();
                rects.add(rect);
                return rects;
            }
        } catch (Throwable ignore) {

        }
        return null;
    }

    @Override
    public boolean isShowInNotch(Window window) {
        return true;
    }

    private static String readHeteromorphismProp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "a1501a490c2160812eba1a2ae489e8d6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            Class<?> systemClass = Class.forName("android.os.SystemProperties");
            Object systemObject = systemClass.newInstance();
            Method method = systemClass.getMethod("get", String.class);
            // Any failure while reaching SystemProperties returns the empty string, which
            // getNotchRects treats as no notch.
            return (String) method.invoke(systemObject, "ro.oppo.screen.heteromorphism");
        } catch (Throwable ignore) {
            return "";
        }
    }
}
