/*
 * Implements INotchScreen from device-specific values rather than the platform cutout APIs.
 * Whether a notch exists comes from a reflective call in isNotch. The notch rectangle is built by
 * ScreenUtil from a fixed width and height, each scaled by display density through getDensity.
 * Each method first calls PatchProxy with changeQuickRedirect and returns any supplied result in
 * place of its own body.
 */
package com.bytedance.react.framework.utils.notchutil.impl;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.bytedance.react.framework.utils.notchutil.utils.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VivoNotchScreen implements INotchScreen {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotch() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b110d13b8381370463843d2ab19ecb1b");
        if (patchProxyResult != null){
            return (boolean) patchProxyResult.result;
        }
        // Stays false whenever the reflection fails: a missing class or method, a failed
        // instantiation or an exception thrown by the invoked method is logged and swallowed.
        boolean ret = false;
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFtFeatureSupport",
                    int.class);
            ret = (boolean)(get.invoke(FtFeature.newInstance(), 0x00000020)); //0x00000020:是否有刘海
        } catch (Exception e) {
            Log.e("tag","get error() ", e);
        }
        return ret;
    }

    public static int getNotchHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "f3a65a9a7439ce6a514df892c03a3175");
        if (patchProxyResult != null){
            return (int) patchProxyResult.result;
        }
        // Scaled by display density; at density 3.0 the height is 27 × 3.0 = 81, and the int cast
        // truncates any fraction toward zero.
        return (int) (27 * getDensity(context));
    }

    public static int getNotchWidth(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "8240f04761cedc57c12015c55f6e1b56");
        if (patchProxyResult != null){
            return (int) patchProxyResult.result;
        }
        // Same scaling as the height: at density 3.0 the width is 100 × 3.0 = 300.
        return (int) (100 * getDensity(context));
    }

    private static float getDensity(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "3f98473f75e6187be59e65782164d665");
        if (patchProxyResult != null){
            return (float) patchProxyResult.result;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean hasNotch(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "d898baf9aab5919bc85d09067e24de43");
        if (patchProxyResult != null){
            return (boolean) patchProxyResult.result;
        }
        return isNotch();
    }

    @Override
    @Deprecated
    public void setDisplayInNotch(Window window) {

    }

    @Override
    public List<Rect> getNotchRect(Context context, Window window) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false, "375cf5f82cdaab50cea96479007f5531");
        if (patchProxyResult != null){
            return (List<Rect>) patchProxyResult.result;
        }
        List<Rect> rects = new ArrayList<>();
        // The list holds exactly one rectangle, and its placement is left to
        // ScreenUtil.calculateNotchRect given the scaled width and height.
        rects.add(ScreenUtil.calculateNotchRect(context, getNotchWidth(context), getNotchHeight(context)));
        return rects;
    }

    @Override
    public boolean isShowInNotch(Window window) {
        // Returns true unconditionally, without looking at the window.
        return true;
    }
}
