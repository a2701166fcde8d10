/*
 * Queries HwNotchSizeUtil by reflection through the context's class loader to report whether a
 * notch exists and to build one notch rectangle from the size it returns. Any reflection failure
 * is swallowed: support becomes false and the rectangle list becomes null. isShowInNotch answers
 * true for every window.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HuaweiNotchProvider implements NotchDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isNotchSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "01b5902a286aa4e005a5769f19b9c9e1");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The static method is invoked with the class object as receiver, which reflection
            // ignores for static methods; a null return fails the unboxing cast and lands in the
            // catch as false.
            return (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public List<Rect> getNotchRects(Context context, Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false,
                "e58c2fb8cf4118d721a156d754d3405f");
        if (proxyResult != null) {
            return (List<Rect>) proxyResult.result;
        }
        try {

            ClassLoader classLoader = context.getClassLoader();
            Class<?> hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            // sizes[0] is passed as the notch width and sizes[1] as its height, and
            // NotchUtils.getNotchRect places them for the current orientation; a null or shorter
            // array throws and the method returns null.
            int[] sizes = (int[]) get.invoke(hwNotchSizeUtil);
            List<Rect> rects = new ArrayList<>();
            rects.add(NotchUtils.getNotchRect(context,sizes[0],sizes[1]));
            return rects;
        } catch (Throwable ignore) {

        }
        return null;
    }

    @Override
    public boolean isShowInNotch(Window window) {
        return true;
    }
}
