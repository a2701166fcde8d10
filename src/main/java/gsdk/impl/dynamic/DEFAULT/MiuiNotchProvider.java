/*
 * Detects a notch from a system property read by reflection on android.os.SystemProperties, and
 * sizes it from the framework dimension resources notch_width and notch_height. getNotchRects
 * hands those two sizes to NotchUtils.getNotchRect, which positions a single rectangle for the
 * current orientation. The size helpers and the property check are static and keep no state. Each
 * guarded method returns a non-null PatchProxy result instead of running its own body.
 * isShowInNotch always answers true.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MiuiNotchProvider implements NotchDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The property is read with a default of 0, so an unset property means no notch; a missing
     * class or method, or any invocation error, also gives false.
     */
    private static boolean hasMiuiNotch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "2bce80fb68f51eb0bcab4be4b9e7eb3d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        //读取系统属性 "ro.miui.notch"，值为 1 表示有刘海
        boolean result;
        try {
            @SuppressLint("PrivateApi") Class systemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = systemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            params[1] = 0;
            Integer notch = (Integer) getInt.invoke(null, params);
            result = notch == 1;
        } catch (Throwable ignore) {
            result = false;
        }
        return result;
    }

    public static int getNotchHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "1e1b5462d74522515837f228f2b69683");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        int resourceId = 0, result = 0;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource is absent, so the height stays 0 instead of
        // reaching getDimensionPixelSize, which throws for an unknown id.
        resourceId = resources.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNotchWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "ef9a307fbd72733bcee3233c6d35a6e9");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        int resourceId = 0, result = 0;
        Resources resources = context.getResources();
        // Same lookup as getNotchHeight, applied to the width; the result is 0 when the resource
        // is missing.
        resourceId = resources.getIdentifier("notch_width", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean isNotchSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "3d4a61a1bd1a6d19726f8196110c542a");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return hasMiuiNotch();
    }

    @Override
    public List<Rect> getNotchRects(Context context, Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false,
                "d84bb9bc774e55b11a835582ef43e592");
        if (proxyResult != null) {
            return (List<Rect>) proxyResult.result;
        }
        // No support check is made here: with both resources missing the sizes are 0, and the list
        // still holds one empty rectangle, e.g. (540, 0, 540, 0) on a 1080-wide portrait screen.
        Rect rect = NotchUtils.getNotchRect(context, getNotchWidth(context), getNotchHeight(context));
        List<Rect> rects = new ArrayList<>();
        rects.add(rect);
        return rects;
    }

    @Override
    public boolean isShowInNotch(Window window) {
        return true;
    }
}
