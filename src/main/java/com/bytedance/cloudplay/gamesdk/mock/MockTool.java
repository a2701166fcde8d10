/*
 * Singleton that decides whether the MockWidget is attached, and that passes a listener and a
 * scene through to it. init must run first with a non-null Context: it stores the application
 * context and creates the widget once, and setMockListener and setMockScene use the widget without
 * a null check. showMockWidget attaches the widget only when mocking is enabled, a show is
 * requested and overlay drawing is allowed. Without that permission it starts
 * PermissionCheckActivity, which reports back through onSystemWindowPermissionChecked and, when
 * permission is granted, calls showMockWidget again.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bytedance.cloudplay.gamesdk.mock.ui.MockWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MockTool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MockTool sInstance;

    private Context mApp;
    /**
     * Defaults to false, so showMockWidget(true) detaches the widget until setMockEnable(true) is
     * called.
     */
    private boolean mockEnable;
    private MockWidget mockWidget;

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "d7197ac0632fdbb151d37cdf74a92b3d") != null) {
            return;
        }
        // Only the first non-null context is used; later calls keep the existing widget.
        if (context != null && mApp == null) {
            // The application context is not tied to any Activity's lifecycle, so the widget can
            // outlive the screen that called init.
            mApp = context.getApplicationContext();
            mockWidget = new MockWidget(mApp);
        }
    }

    private MockTool() {
    }

    public static MockTool inst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "88f726077ffe6c846a4d39ac05e5b40a");
        if (proxy != null) {
            return (MockTool) proxy.result;
        }
        if (sInstance == null) {
            synchronized (MockTool.class) {
                if (sInstance == null) {
                    sInstance = new MockTool();
                }
            }
        }
        return sInstance;
    }

    public void setMockListener(MockListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "3ec815545a7a49fd34cf16017de8915d") != null) {
            return;
        }
        // Throws NullPointerException if init has not created the widget yet.
        mockWidget.setMockListener(listener);
    }

    public void setMockScene(MockScene mockScene) {
        if (PatchProxy.proxy(new Object[]{mockScene}, this, changeQuickRedirect, false, "bcb1d95f290dc479dc495b322264b04a") != null) {
            return;
        }
        mockWidget.setMockScene(mockScene);
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    public void expand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "213962c7ca5df5253f3381dc63e482b2") != null) {
            return;
        }
        if (mockWidget != null) {
            mockWidget.expand();
        }
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }


    public static boolean checkSystemWindowPermission(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "aa499fe7c4b91c4320bd4b7485c20e3d");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        // Before API 23 there is no runtime overlay check, so this reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public void showMockWidget(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "61540388192236abb48efe0a8daaed1d") != null) {
            return;
        }
        if (mApp == null) {
            return;
        }

        // Every other combination, such as enabled with show false or show true while disabled,
        // detaches the widget if it exists.
        if (mockEnable && show) {
            if (checkSystemWindowPermission(mApp)) {
                mockWidget.attachTo(mApp);
            } else {
                // launch adds FLAG_ACTIVITY_NEW_TASK when the context is an Application.
                PermissionCheckActivity.launch(mApp, true);
            }
        } else {
            if (mockWidget != null) {
                mockWidget.unAttach();
            }
        }
    }

    /**
     * A denial is ignored on purpose: calling showMockWidget without the permission would launch
     * PermissionCheckActivity again.
     */
    void onSystemWindowPermissionChecked(boolean granted, boolean showWidget) {
        if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), new Byte(showWidget ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e783505c0fae3ef864a714516cbb1645") != null) {
            return;
        }
        if (granted) {
            showMockWidget(showWidget);
        }
    }
}
