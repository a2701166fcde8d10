/*
 * Process-wide singleton that picks one INotchScreen implementation when the class is loaded and
 * forwards notch calls to it. API 28 and later always use AndroidPNotchScreen. API 26–27 choose by
 * ROM through RomUtils. Lower levels, or an unmatched ROM, leave the implementation null. In that
 * case setDisplayInNotch does nothing and getNotchInfo returns an info with both flags false.
 */
package com.bytedance.react.framework.utils.notchutil;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.impl.AndroidPNotchScreen;
import com.bytedance.react.framework.utils.notchutil.impl.HuaweiNotchScreen;
import com.bytedance.react.framework.utils.notchutil.impl.MiNotchScreen;
import com.bytedance.react.framework.utils.notchutil.impl.OppoNotchScreen;
import com.bytedance.react.framework.utils.notchutil.utils.RomUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 刘海屏管理类
 */
public class NotchScreenManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance is created eagerly at class initialization, so the implementation is chosen
     * exactly once and cannot change later.
     */
    private static final NotchScreenManager instance = new NotchScreenManager();
    private final INotchScreen notchScreen;

    public static NotchScreenManager getInstance() {
        return instance;
    }

    private NotchScreenManager() {
        notchScreen = getNotchScreen();
    }

    /**
     * 设置应用窗口在刘海屏手机使用刘海区
     */
    public void setDisplayInNotch(Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, "b965dc8f4059edb6eab4990ea0472c45");
        if (proxyResult != null) {
            return;
        }
        if (notchScreen != null) {
            notchScreen.setDisplayInNotch(window);
        }
    }

    /**
     * 获取刘海屏信息
     *
     * @param context 上下文
     * @param window  指定判断的窗口
     * @return 刘海屏信息
     */
    public INotchScreen.NotchScreenInfo getNotchInfo(Context context, Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false, "eb01e54bf5a5fa8cba5d7f33eb281036");
        if (proxyResult != null) {
            return (INotchScreen.NotchScreenInfo) proxyResult.result;
        }
        INotchScreen.NotchScreenInfo screenInfo = new INotchScreen.NotchScreenInfo();
        // hasNotch is set only when a non-empty rect list comes back; a device that reports a
        // notch but no rects still yields hasNotch false.
        if (notchScreen != null && notchScreen.hasNotch(context)) {
            List<Rect> rectList = notchScreen.getNotchRect(context, window);
            if (rectList != null && rectList.size() > 0) {
                screenInfo.hasNotch = true;
                screenInfo.notchRects = rectList;
                if (window != null) {
                    screenInfo.hasShowInNotch = notchScreen.isShowInNotch(window);
                } else {
                    // Without a window, nothing can be checked, and hasShowInNotch is reported as
                    // true.
                    screenInfo.hasShowInNotch = true;
                }
            }
        }
        return screenInfo;
    }


    private INotchScreen getNotchScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "60e9671aa4adc1221a6c0ccde697bc2a");
        if (proxyResult != null) {
            return (INotchScreen) proxyResult.result;
        }
        INotchScreen notchScreen = null;
        // P is API 28, where the platform's display cutout support is used whatever the ROM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notchScreen = new AndroidPNotchScreen();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (RomUtils.isHuawei()) {//华为
                notchScreen = new HuaweiNotchScreen();
            } else if (RomUtils.isOppo()) {//OPPO
                notchScreen = new OppoNotchScreen();
            } else if (RomUtils.isVivo()) {//VIVO
                // Vivo devices use the same HuaweiNotchScreen implementation as Huawei devices.
                notchScreen = new HuaweiNotchScreen();
            } else if (RomUtils.isXiaomi()) {//小米
                notchScreen = new MiNotchScreen();
            }
        }
        // Returns null below API 26, or on API 26–27 when no listed ROM matches.
        return notchScreen;
    }
}
