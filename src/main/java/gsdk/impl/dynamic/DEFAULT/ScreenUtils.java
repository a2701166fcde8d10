/*
 * Reads display geometry from the window manager and scales values by the display density.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int[] getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "08f6e6eae7f314bdb90f29c9f9fcab56");
        if (result != null) {
            return (int[]) result.result;
        }
        // Index 0 holds the width and index 1 the height, in pixels.
        int []screenSize = new int[2];
        //获取屏幕原始尺寸
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        //当系统大于等于Android4.2时，通过反射获取真实尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Throwable t) {

            }
        }

        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;
        return screenSize;
    }

    public static int dpToPx(Context context, int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(dp)}, null, changeQuickRedirect,
                true, "d1ddf9db76a1d9715ff4435ed94d2838");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        // A null context yields 0 without reading the density.
        if (context != null) {
            result = (int) (dp / context.getResources().getDisplayMetrics().density + 0.5f);
        }
        return result;
    }
}
