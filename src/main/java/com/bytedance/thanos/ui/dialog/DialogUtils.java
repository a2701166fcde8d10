/*
 * Shows the check, install and finish dialogs by handing the work to ThreadUtils.postToMainThread.
 * Each public method picks the dialog class by host type: a plain Activity gets the OldCustom
 * fragment dialog shown through the framework FragmentManager, while an AppCompatActivity gets the
 * Custom one committed at once with showNow on the support FragmentManager. Two private helpers
 * keep one AlertDialog per type string, AppCompat and framework kinds in separate maps, and
 * expandTouchArea widens a view's touch target by a fixed margin.
 */
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.thanos.common.util.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class DialogUtils
{
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keyed by the caller's type string; entries are added by getAppCompatDialog and never removed
     * in this class.
     */
    private static Map<String, AlertDialog> appCompatDialogs =
            new HashMap<>();
    private static Map<String, android.app.AlertDialog> frameworkDialogs =
            new HashMap<>();

    /**
     * Returns the dialog already stored for type, otherwise builds an empty one on this activity
     * and stores it, so later calls with the same type get that dialog even when they pass another
     * activity.
     */
    private static AlertDialog getAppCompatDialog(Activity activity, String type)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {activity, type}, null, patchRedirect, true,
                "fb9090bea16d506604da0f54077b1157");
        if (result != null) {
            return (AlertDialog) result.result;
        }
        if (appCompatDialogs.containsKey(type) && appCompatDialogs.get(type) != null) {
            return appCompatDialogs.get(type);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        appCompatDialogs.put(type, dialog);
        return dialog;
    }

    /**
     * Same caching as getAppCompatDialog for the platform AlertDialog class, in its own map, so
     * one type can hold one dialog of each kind.
     */
    private static android.app.AlertDialog getFrameworkDialog(Activity activity, String type)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {activity, type}, null, patchRedirect, true,
                "6aa6ea750e720048eb7af440ce4de2ab");
        if (result != null) {
            return (android.app.AlertDialog) result.result;
        }
        if (frameworkDialogs.containsKey(type) && frameworkDialogs.get(type) != null) {
            return frameworkDialogs.get(type);
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        frameworkDialogs.put(type, dialog);
        return dialog;
    }

    /**
     * 显示检测弹框
     */
    public static void showCheckDialog(Activity activity, int icon, int costTimeMs, String deviceName, String
            message,
            DialogClickListener dialogClickListener, String type)
    {
        if (PatchProxy.proxy(new Object[] {
                activity,
                icon,
                costTimeMs,
                deviceName, message,
                dialogClickListener, type
        }, null, patchRedirect, true, "41cc3ca7547fccddad23df5b00bf2d33") != null) {
            return;
        }
        // The fragment transaction is made inside the posted Runnable, not on the caller's stack;
        // the arguments are captured as they are at call time.
        ThreadUtils.postToMainThread(new Runnable()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run()
            {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5635b9f60d35b0f8bd66a585a281b0ef") !=
                        null) {
                    return;
                }
                // A non-AppCompat host has only the framework FragmentManager, so it gets the
                // OldCustom variant; the type string also serves as the fragment tag.
                if (!(activity instanceof AppCompatActivity)) {
                    new OldCustomCheckFragmentDialog(activity, icon, costTimeMs, deviceName, message,
                            dialogClickListener, type).show(activity.getFragmentManager(), type);
                } else {
                    // showNow commits the fragment transaction synchronously instead of scheduling
                    // it.
                    new CustomCheckFragmentDialog(activity, icon, costTimeMs, deviceName, message,
                            dialogClickListener, type).showNow(((AppCompatActivity) activity).getSupportFragmentManager(), type);
                }
            }
        });
    }

    private static void expandTouchArea(View bt)
    {
        if (PatchProxy.proxy(new Object[] {bt}, null, patchRedirect, true, "5b849fab5bf89cd61e006f3e5008511d") != null) {
            return;
        }
        Rect bounds = new Rect();
        // The view is switched to enabled whatever its previous state.
        bt.setEnabled(true);
        // getHitRect gives the bounds in the parent's coordinates, the space in which the parent's
        // TouchDelegate checks touches.
        bt.getHitRect(bounds);

        // Pixel margin added on every side; for example a hit rect of (100, 200)-(180, 240) grows
        // to (90, 190)-(190, 250).
        int i = 10;
        bounds.right += i;
        bounds.bottom += i;
        bounds.left -= i;
        bounds.top -= i;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, bt);

        // A view holds a single TouchDelegate, so calling this for two children of one parent
        // leaves only the last one enlarged; if the parent is not a View, nothing is set.
        if (View.class.isInstance(bt.getParent())) {
            ((View) bt.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    /**
     * Same flow as showCheckDialog without the cost time; the type string again serves as the
     * fragment tag.
     */
    public static void showInstallDialog(Activity activity, int icon, String deviceName,
            String message,
            DialogClickListener dialogClickListener, String type)
    {
        if (PatchProxy.proxy(new Object[] {
                activity, icon, deviceName, message, dialogClickListener, type
        }, null, patchRedirect, true, "92d5f4b521ed12c8fa12b9d28c334fcd") != null) {
            return;
        }
        ThreadUtils.postToMainThread(new Runnable()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run()
            {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "49e8faa785c604ae5657d5c2b0e0ab0d") !=
                        null) {
                    return;
                }
                if (!(activity instanceof AppCompatActivity)) {
                    new OldCustomInstallFragmentDialog(activity, icon, deviceName, message, dialogClickListener, type).show(activity.getFragmentManager(), type);
                } else {
                    new CustomInstallFragmentDialog(activity, icon, deviceName, message, dialogClickListener, type).showNow(((AppCompatActivity) activity).getSupportFragmentManager(), type);
                }
            }
        });
    }

    /**
     * Unlike the other two, the finish dialog takes no type: the title is used as the fragment
     * tag.
     */
    public static void showFinishDialog(Activity activity, int icon, String title, String message, String
            confirmText, DialogClickListener dialogClickListener)
    {
        if (PatchProxy.proxy(new Object[] {
                activity,
                icon,
                title, message,
                confirmText,
                dialogClickListener
        }, null, patchRedirect, true, "3ac785bcc20d09623a0863938ec95d61") != null) {
            return;
        }
        ThreadUtils.postToMainThread(new Runnable()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run()
            {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ab2f4748514230d9e391a5c3ad006d65") !=
                        null) {
                    return;
                }
                if (!(activity instanceof AppCompatActivity)) {
                    new OldCustomFinishFragmentDialog(activity, icon, title, message, confirmText,
                            dialogClickListener)
                            .show(activity.getFragmentManager(), title);
                } else {
                    new CustomFinishFragmentDialog(activity, icon, title, message, confirmText, dialogClickListener).showNow(((AppCompatActivity) activity).getSupportFragmentManager(), title);
                }
            }
        });
    }
}
