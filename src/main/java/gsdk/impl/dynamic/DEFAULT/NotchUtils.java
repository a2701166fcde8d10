/*
 * Static helpers that turn a notch width and height into a screen rectangle. getNotchRect reads
 * the full screen size from getScreenSize and the orientation from the resource configuration. In
 * landscape it also reads the display rotation from getRotation2, then centres the notch on the
 * matching edge. All methods keep no state, and each first defers to a non-null PatchProxy result.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class NotchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isPortrait(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "75ed70bbca6e3fa0039f65ca7ef11c4d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int[] getScreenSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "463986993da4f37d7fc54378b9707873");
        if (proxyResult != null) {
            return (int[]) proxyResult.result;
        }
        // Starts from DisplayMetrics, then on API 17 and up overwrites both values with
        // Display.getRealSize via reflection, which includes system decoration areas; if that call
        // fails, the metrics values are kept.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int pixelX = displayMetrics.widthPixels;
        int pixelY = displayMetrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point point = new Point();
                Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
                getRealSize.invoke(display, point);
                pixelX = point.x;
                pixelY = point.y;
            } catch (Throwable ignore) {
            }
        }
        return new int[]{pixelX, pixelY};
    }

    public static int getRotation2(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "fb8441920346b1f21ef8eb8004d257a0");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getRotation();
    }

    public static Rect getNotchRect(Context context, int notchWidth, int notchHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, notchWidth, notchHeight}, null,
                changeQuickRedirect, true, "3b6c20c52545eeafb7aa3c32c03b6200");
        if (proxyResult != null) {
            return (Rect) proxyResult.result;
        }
        int[] screenSize = getScreenSize(context);
        int width = screenSize[0];
        int height = screenSize[1];
        int top, bottom, left, right;
        if (isPortrait(context)) {
            // Portrait places the notch centred on the top edge: width 1080 and a 560x80 notch
            // give left (1080-560)/2 = 260, right 820, top 0, bottom 80.
            left = (width - notchWidth) / 2;
            right = left + notchWidth;
            top = 0;
            bottom = notchHeight;
        } else {
            // In landscape the notch lies along a short edge, so notchWidth spans vertically and
            // notchHeight horizontally; rotation 1 (Surface.ROTATION_90) puts it on the left, e.g.
            // a 2340x1080 screen gives top 260, bottom 820, left 0, right 80.
            if (getRotation2(context) == 1) {
                top = (height - notchWidth) / 2;
                bottom = top + notchWidth;
                left = 0;
                right = notchHeight;
            } else {
                // Any other landscape rotation puts the notch on the right edge: with the same
                // numbers, left is 2340-80 = 2260 and right is 2340.
                left = width - notchHeight;
                right = width;
                top = (height - notchWidth) / 2;
                bottom = top + notchWidth;
            }
        }
        return new Rect(left, top, right, bottom);
    }
}
