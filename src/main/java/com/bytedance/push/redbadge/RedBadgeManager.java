/*
 * Keeps the app's red badge in step with whether the app is in the foreground. A count is applied
 * only while the lifecycle observer reports background, and the badge is cleared when the manager
 * starts in the foreground or when an activity starts while the observer still reports background.
 * Each action is gated by an online settings flag and handed to the red badge service from
 * PushServiceManager, and clearing runs on AsyncExecutor.
 */
package com.bytedance.push.redbadge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.push.ActivityLifecycleObserver;
import com.bytedance.push.interfaze.IRedBadgeManager;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedBadgeManager implements IRedBadgeManager {
    public static ChangeQuickRedirect patchRedirect;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new com.bytedance.common.push.SimpleActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onActivityStarted(Activity activity) {
            // A non-null result from PatchProxy.proxy ends the callback before its own logic runs,
            // the same gate every method here uses.
            if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "102131d5720719a8efa0dbe48e5500c7") != null) {
                return;
            }
            // Coming back to the foreground clears the badge
            if (ActivityLifecycleObserver.getInstance().isBackground()) {
                RedBadgeManager.this.removeBadgeCount();
            }
        }
    };
    /**
     * Used both to look up PushOnlineSettings and as the target passed to the badge service.
     */
    private final Context context;

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "97911ebf4be5dc21d7708c1f2dcd6cf9") != null) {
            return;
        }
        ActivityLifecycleObserver.getInstance().registerCallbacks(this.lifecycleCallbacks);
        // The callback only clears when the observer reports background, so a manager started
        // while already in the foreground clears the badge here.
        if (!ActivityLifecycleObserver.getInstance().isBackground()) {
            removeBadgeCount();
        }
    }

    public RedBadgeManager(Context context2) {
        this.context = context2;
    }

    @Override
    public void applyCount(int i) {
        // A count is passed on only if i > 0, so applyCount(0) leaves an existing badge untouched
        // rather than clearing it.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, "0825b659497b73a131ee4c449df6933d") == null && ActivityLifecycleObserver.getInstance().isBackground()) {
            PushOnlineSettings pushOnlineSettings = SettingsManager.obtain(this.context, PushOnlineSettings.class);
            if (pushOnlineSettings != null && pushOnlineSettings.isApplyRedBadgeEnabled() && i > 0) {
                PushServiceManager.get().getIRedBadgeExternalService().applyCount(this.context, i);
            }
        }
    }

    private void removeBadgeCount() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "20d3fee17e4a99f9da2478e1b6320013") == null) {
            // Runs off the caller's thread, so this method returns before the settings are read or
            // the badge is removed.
            com.bytedance.common.push.AsyncExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9fb84aee97080bcf79b951582ea463d4") == null) {
                        PushOnlineSettings pushOnlineSettings = SettingsManager.obtain(RedBadgeManager.this.context, PushOnlineSettings.class);
                        if (pushOnlineSettings != null && pushOnlineSettings.isRemoveRedBadgeEnabled()) {
                            PushServiceManager.get().getIRedBadgeExternalService().removeCount(RedBadgeManager.this.context);
                        }
                    }
                }
            });
        }
    }
}
