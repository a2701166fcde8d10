/*
 * Wraps the NotificationManager's cached system service in a dynamic proxy so that notifications
 * can be rewritten before they are posted. install replaces the static sService field with a proxy
 * built by wrap. invoke forwards calls to the real service, with two exceptions:
 * enqueueNotificationWithTag is forwarded only when shouldEnqueue succeeds, and toString returns a
 * marker-prefixed string. shouldEnqueue finds the Notification argument, maps its small icon id
 * through AnimationResourceMapper, and rebuilds the Icon. It then swaps the ApplicationInfo in
 * extras and lets correctNotificationViews clone every RemoteViews and map its layout and action
 * view ids. Whenever a positive id maps to zero or below, the notification is dropped.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.widget.RemoteViews;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.util.AnimationResourceMapper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotificationManagerHook implements InvocationHandler {
    /**
     * Every method first calls PatchProxy.proxy with this field and its own key string; a non-null
     * result replaces the method body, and its result is returned instead.
     */
    public static ChangeQuickRedirect redirect;
    private static final String TAG = "ThanosNotificationHook";
    /**
     * install checks for the same "T_HOOK->" text as a literal, so the two values must stay equal
     * or double wrapping is no longer detected.
     */
    private static final String HOOK_MARKER = "T_HOOK->";

    /**
     * Compared with action.getClass().getName() in correctAction to choose the extra id fixups for
     * remove and add actions.
     */
    private static final String REMOVE_ACTION_CLASS = "android.widget.RemoteViews$ViewGroupActionRemove";
    private static final String ADD_ACTION_CLASS = "android.widget.RemoteViews$ViewGroupActionAdd";

    /**
     * The real service that every call not handled in invoke is forwarded to, and whose text
     * follows the marker in toString.
     */
    private final Object wrapped;

    /**
     * Does nothing below Lollipop; all errors are printed and swallowed, so on failure the app
     * keeps posting through the unwrapped service.
     */
    public static synchronized void install() {
        if (PatchProxy.proxy(new Object[0], null, redirect, true, "e61f34549747016aa6308fcb9d36736f") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // The static getService is called with no parameters, and its result is the instance
            // that sService holds once it is set.
            Object service = MethodInvoker.invokeStaticMethod(NotificationManager.class, "getService", (Class[]) null, (Object[]) null, true);
            // A wrapped service answers toString with HOOK_MARKER + wrapped, so this prefix check
            // stops a second install from nesting one proxy inside another.
            if (service == null || service.toString().startsWith("T_HOOK->")) {
                return;
            }
            // The field is static, so set receives a null target; from then on,
            // NotificationManager calls go through this handler.
            FieldUtils.findField(NotificationManager.class, "sService", true).set(null, wrap(service));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static Object wrap(Object service) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{service}, null, redirect, true, "048c310795b6ee58100a936d088145b1");
        if (proxy != null) {
            return (Object) proxy.result;
        }
        // The proxy implements every interface of the service's class so that it can be stored in
        // sService in place of the real object.
        return ProxyFactory.newProxyInstance(ProxyFactory.getAllInterfaces(service.getClass()), new NotificationManagerHook(service));
    }

    private NotificationManagerHook(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this, redirect, false, "b65e77e4fd63bac8f1c3d557b9bebe2b");
        if (proxy2 != null) {
            return (Object) proxy2.result;
        }
        String methodName = method.getName();
        try {
            switch (methodName) {
                case "enqueueNotificationWithTag":
                    if (shouldEnqueue(args)) {
                        // The Notification inside args has already been rewritten in place by
                        // shouldEnqueue, so the real service receives the corrected object.
                        return method.invoke(wrapped, args);
                    }
                    // Returning null without calling the service drops the notification silently;
                    // the caller gets no error.
                    return null;
                case "toString":
                    return HOOK_MARKER + wrapped;
                default:
                    break;
            }

            return method.invoke(wrapped, args);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause lets callers see the service's own exception instead of the
            // reflection wrapper.
            throw e.getCause();
        }
    }

    /**
     * Mutates the found Notification in place and returns whether it may be posted; it returns
     * false for null args or when no argument is a Notification.
     */
    private boolean shouldEnqueue(Object[] args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, this, redirect, false, "04a5e78e3ebc94fcf3c137f30dabfc84");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if (args == null) {
            return false;
        }
        int pos = -1;
        // The second-to-last argument is tried first; otherwise the array is scanned from the end.
        // Example: six args with the Notification at index 4 gives pos 4 without the loop, and
        // with it at index 2 the loop stops at 2.
        if (args.length >= 2 && args[args.length - 2] instanceof Notification) {
            pos = args.length - 2;
        } else {
            for (int i = args.length - 1; i >= 0; --i) {
                if (args[i] instanceof Notification) {
                    pos = i;
                    break;
                }
            }
        }

        if (pos < 0) {
            return false;
        }
        Notification notification = (Notification) args[pos];

        int smallIcon;
        // From M the icon id comes from the Icon, falling back to notification.icon if getResId
        // fails. mSmallIcon of a resource icon of this package is cleared so restoreSmallIcon
        // rebuilds it from the mapped id; otherwise getSmallIcon stays non-null and no rebuild happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Icon icon = notification.getSmallIcon();
            if (icon != null) {
                try {
                    // getResId is reached by reflection; if it throws, the legacy icon field below
                    // supplies the id instead.
                    smallIcon = (Integer) MethodInvoker.invokeMethod(icon, "getResId", true, new Object[0]);
                } catch (Throwable t) {
                    t.printStackTrace();
                    smallIcon = notification.icon;
                }
                try {
                    //clear mSmallIcon so that it can be rebuilt from notification.icon
                    if (AppEnvironment.context.getPackageName().equals(MethodInvoker.invokeMethod(icon, "getResPackage", true, new Object[0]))) {
                        FieldUtils.setFieldValue(notification, "mSmallIcon", null, true);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                smallIcon = notification.icon;
            }
        } else {
            smallIcon = notification.icon;
        }
        //修正app_old的资源id
        notification.icon = AnimationResourceMapper.mapAnimationResourceId(smallIcon);
        // Only a positive id that fails to map blocks posting. Example: smallIcon 0x7f080012
        // mapped to 0 returns false, while smallIcon 0 continues whatever it maps to.
        if (smallIcon > 0 && notification.icon <= 0) {
            return false;
        }
        //用修正后的 icon 重建 smallIcon
        restoreSmallIcon(notification, AppEnvironment.context.getPackageName());

        //替换 extras 中的 ApplicationInfo
        restoreApplicationInfo(notification);


        // The icon and extras changes above are already applied even if the view correction that
        // follows returns false.
        return correctNotificationViews(notification);
    }

    /**
     * Each present view is first replaced by a parcel-rebuilt RemoteViews, and only then are its
     * ids rewritten; any failed rebuild returns false at once. headsUpContentView is handled only
     * from Lollipop onward.
     */
    private boolean correctNotificationViews(Notification notification) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{notification}, this, redirect, false, "04935b13825a75ad1b5b0dba3545ea55");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if (notification.contentView != null) {
            notification.contentView = cloneRemoteViews(notification.contentView);
            if (notification.contentView == null) {
                return false;
            }
        }

        if (notification.bigContentView != null) {
            notification.bigContentView = cloneRemoteViews(notification.bigContentView);
            if (notification.bigContentView == null) {
                return false;
            }
        }

        if (notification.tickerView != null) {
            notification.tickerView = cloneRemoteViews(notification.tickerView);
            if (notification.tickerView == null) {
                return false;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (notification.headsUpContentView != null) {
                notification.headsUpContentView = cloneRemoteViews(notification.headsUpContentView);
                if (notification.headsUpContentView == null) {
                    return false;
                }
            }
        }

        // correctRemoteViews returns true for null, so absent views pass; && stops at the first
        // view that fails.
        return correctRemoteViews(notification.contentView) &&
                correctRemoteViews(notification.bigContentView) &&
                correctRemoteViews(notification.tickerView) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || correctRemoteViews(notification.headsUpContentView));
    }

    /**
     * return null if fail
     */
    private RemoteViews cloneRemoteViews(RemoteViews remoteViews) {
        // Round-trips the views through a Parcel to build a new RemoteViews from the written
        // bytes, so the id rewrites that follow touch that new object.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{remoteViews}, this, redirect, false, "54b7656566eb3f300b13472b38c096af");
        if (proxy != null) {
            return (RemoteViews) proxy.result;
        }
        if (remoteViews == null) {
            return null;
        }

        final Parcel parcel = Parcel.obtain();
        try {
            remoteViews.writeToParcel(parcel, 0);

            // Writing leaves the position at the end of the data; without rewinding, the
            // constructor would read from there.
            parcel.setDataPosition(0);

            return new RemoteViews(parcel);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths; the new RemoteViews has already been
            // read from the parcel by this point.
            parcel.recycle();
        }
    }

    /**
     * Maps mLayoutId and mLightBackgroundLayoutId, then corrects every entry in mActions. It
     * returns true for null and false on any thrown error or failed mapping.
     */
    private boolean correctRemoteViews(RemoteViews remoteViews) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{remoteViews}, this, redirect, false, "269d9cde343c8eaca87ef48e26ae111d");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        Log.d(TAG, "correctRemoteViews: " + remoteViews);
        if (remoteViews == null) {
            return true;
        }
        try {
            int originLayoutId = (Integer) FieldUtils.getFieldValue(remoteViews, "mLayoutId", true);
            int originLightBackgroundLayoutId = (Integer) FieldUtils.getFieldValue(remoteViews, "mLightBackgroundLayoutId", true);

            int correctedLayoutId = AnimationResourceMapper.mapAnimationResourceId(originLayoutId);
            int correctedLightBackgroundLayoutId = AnimationResourceMapper.mapAnimationResourceId(originLightBackgroundLayoutId);

            Log.d(TAG, "correctRemoteViews: mLayoutId: " + originLayoutId + ", correctedLayoutId: " + correctedLayoutId);
            Log.d(TAG, "correctRemoteViews: mLightBackgroundLayoutId: " + originLightBackgroundLayoutId + ", correctedLightBackgroundLayoutId: " + correctedLightBackgroundLayoutId
            );

            // Example: mLayoutId 0x7f0c0040 mapped to 0 fails, while mLightBackgroundLayoutId 0
            // passes no matter what it maps to.
            if ((originLayoutId > 0 && correctedLayoutId <= 0) || (originLightBackgroundLayoutId > 0 && correctedLightBackgroundLayoutId <= 0)) {
                return false;
            }

            // Both fields are written only after both checks pass, so a failed check leaves the
            // layout ids unchanged.
            FieldUtils.setFieldValue(remoteViews, "mLayoutId", Integer.valueOf(correctedLayoutId), true);
            FieldUtils.setFieldValue(remoteViews, "mLightBackgroundLayoutId", Integer.valueOf(correctedLightBackgroundLayoutId), true);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }

        try {
            List actions = (List) FieldUtils.getFieldValue(remoteViews, "mActions", true);
            if (actions != null) {
                for (Object action : actions) {
                    try {
                        // The loop stops at the first failing action; actions before it keep their
                        // rewritten ids.
                        if (!correctAction(action)) {
                            return false;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return false;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;

    }


    /**
     * Every non-null action has its viewId mapped first. Add actions then recurse into their
     * nested views, and remove actions also map the id of the view to keep; other action classes
     * get only the viewId fix.
     */
    private boolean correctAction(Object action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, redirect, false, "ac6cc4ffc863210d6d4b63c76f1b0b90");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        Log.d(TAG, "correctAction: " + action);
        if (action == null) {
            return true;
        }
        String fullClassName = action.getClass().getName();
        Log.d(TAG, "correctAction->fullClassName: " + fullClassName);
        if (fullClassName == null) {
            return false;
        }
        if (!correctViewId(action)) {
            return false;
        }
        switch (fullClassName) {
            case ADD_ACTION_CLASS:
                if (!correctViewGroupActionAdd(action)) {
                    return false;
                }

                break;
            case REMOVE_ACTION_CLASS:
                if (!correctViewGroupActionRemove(action)) {
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Uses the same rule as viewId: a positive mViewIdToKeep that maps to zero or below fails, and
     * any reflection error fails.
     */
    private boolean correctViewGroupActionRemove(Object action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, redirect, false, "068eb263188cd53c9c09657721c6f4f5");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        try {

            int originViewId = (Integer) FieldUtils.getFieldValue(action, "mViewIdToKeep", true);
            int correctedViewId = AnimationResourceMapper.mapAnimationResourceId(originViewId);

            Log.d(TAG, "correctViewGroupActionRemove: originId: " + originViewId + ", correctedId: " + correctedViewId);

            if (originViewId > 0 && correctedViewId <= 0) {
                return false;
            }
            FieldUtils.setFieldValue(action, "mViewIdToKeep", Integer.valueOf(correctedViewId), true);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The nested views belong to the RemoteViews already rebuilt from a parcel, so they are
     * corrected in place through correctRemoteViews without another clone.
     */
    private boolean correctViewGroupActionAdd(Object action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, redirect, false, "8ac7b599ad885f7e7bf02f30b23412ef");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        try {
            RemoteViews nestedViews = (RemoteViews) FieldUtils.getFieldValue(action, "mNestedViews", true);
            if (nestedViews != null) {
                return correctRemoteViews(nestedViews);
            }
            HotUpdateLog.logInfoNoReport("correctViewGroupActionAdd failed: action.mNestedViews == null");
            // A missing nested view is logged but counts as success, so the parent view can still
            // be posted.
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Only IllegalAccessException is caught here; other errors propagate to the per-action catch
     * in correctRemoteViews, which returns false.
     */
    private boolean correctViewId(Object action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, redirect, false, "ab78db148eeeb7c69bb6a754f29dce57");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        try {
            int originViewId = (Integer) FieldUtils.getFieldValue(action, "viewId", true);
            int correctedViewId = AnimationResourceMapper.mapAnimationResourceId(originViewId);

            Log.d(TAG, "correctViewId->originViewId: " + originViewId + ", correctedViewId: " + correctedViewId);
            if (originViewId > 0 && correctedViewId <= 0) {
                return false;
            }
            FieldUtils.setFieldValue(action, "viewId", Integer.valueOf(correctedViewId), true);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Up to M the key is "android.rebuild.applicationInfo", and after M it is "android.appInfo".
     * The value is replaced only when the key is already present and
     * ThanosApplication.oldApplication is set; otherwise extras stay as they are.
     */
    private void restoreApplicationInfo(Notification notification) {
        if (PatchProxy.proxy(new Object[]{notification}, this, redirect, false, "186ab214af405b42d5bb92cabaaab205") != null) {
            return;
        }
        String key;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            key = "android.rebuild.applicationInfo";
        } else {
            key = "android.appInfo";
        }

        Bundle extras = notification.extras;

        if (extras == null) {
            return;
        }

        if (extras.containsKey(key)
                && ThanosApplication.oldApplication != null) {
            extras.putParcelable(key, ThanosApplication.oldApplication.getApplicationInfo());
        }
    }

    /**
     * From M onward, rebuilds the Icon from the mapped notification.icon when shouldEnqueue
     * cleared mSmallIcon; an icon of 0 leaves the notification without a small icon.
     */
    private void restoreSmallIcon(Notification notification, String pkgName) {
        if (PatchProxy.proxy(new Object[]{notification, pkgName}, this, redirect, false, "bae8a36144a494c1006b8cfd05931b10") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (notification.getSmallIcon() == null && notification.icon != 0) {
            try {
                // setSmallIcon is called by reflection; a failure is printed, and posting
                // continues with whatever icon state is left.
                MethodInvoker.invokeMethod(notification, "setSmallIcon", true, new Object[]{Icon.createWithResource(pkgName, notification.icon)});
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
