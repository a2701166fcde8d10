/*
 * Declares the notch operations each device-specific implementation provides: detecting a notch,
 * reporting its rectangles, letting a window draw into the notch area, and checking whether it
 * does. NotchScreenInfo holds the combined answer for one window. Its equals compares both flags
 * but only the first rectangle of each list. NotchScreenCallback is a hook for delivering that
 * result.
 */
package com.bytedance.react.framework.utils.notchutil;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 各种机型刘海屏判断接口
 */
public interface INotchScreen {
    /**
     * 判断是否为刘海屏手机
     *
     * @return 是是刘海屏手机返回true，否则返回false
     */
    boolean hasNotch(Context context);

    /**
     * 获取刘海屏区域的rect
     *
     * @return 刘海屏区域的rect
     */
    List<Rect> getNotchRect(Context context, Window window);

    /**
     * 设置应用窗口在刘海屏手机使用刘海区
     */
    void setDisplayInNotch(Window window);

    /**
     * 判断应用窗口是否在刘海屏手机使用刘海区
     */
    boolean isShowInNotch(Window window);


    /**
     * NotchScreenManager.getNotchInfo fills this in. When there is no notch, both flags stay false
     * and notchRects stays null.
     */
    class NotchScreenInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean hasNotch;//是否有刘海
        public boolean hasShowInNotch;//是否使用刘海
        public List<Rect> notchRects;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "9ca1888829e6a035cb9364a3927dd05a");
            if (proxyResult != null) {
                return (boolean) proxyResult.result;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof NotchScreenInfo)) {
                return false;
            }
            NotchScreenInfo sNotchScreenInfo = (NotchScreenInfo) obj;
            // Two infos are equal only when both flags match and compareNotchRects accepts the
            // other list.
            if (this.hasNotch != sNotchScreenInfo.hasNotch || this.hasShowInNotch != sNotchScreenInfo.hasShowInNotch || !compareNotchRects(sNotchScreenInfo.notchRects)) {
                return false;
            }

            return true;
        }

        public boolean compareNotchRects(List<Rect> notchRects) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{notchRects}, this, changeQuickRedirect, false, "4b8d819de11604503a7b07b9e9713651");
            if (proxyResult != null) {
                return (boolean) proxyResult.result;
            }
            // Two null lists match. When both lists are non-empty, only element 0 is compared
            // field by field; a one-rect list equals a three-rect list with the same first rect.
            // Every other case returns false, including two empty lists or one null and one empty
            // list.
            if (notchRects == null && this.notchRects == null) {
                return true;
            }

            if (notchRects != null && this.notchRects != null && notchRects.size() > 0 && this.notchRects.size() > 0) {
                Rect tempRect = notchRects.get(0);
                Rect currentRect = this.notchRects.get(0);
                if (tempRect.top != currentRect.top || tempRect.left != currentRect.left || tempRect.bottom != currentRect.bottom || tempRect.right != currentRect.right) {
                    return false;
                }
                return true;
            }
            return false;

        }
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }
}
