/*
 * Process-wide singleton implementing IRedBadgeService that forwards setting and clearing the app
 * icon's badge count to the external red-badge service held by PushServiceManager. Callers obtain
 * it through inst(), and the private constructor prevents other instances. Every method first
 * calls PatchProxy.proxy, and when that returns a non-null result, it returns that value instead
 * of running its own body.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.redbadge.IRedBadgeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RedBadgerManager implements IRedBadgeService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only inside inst() under the class lock; volatile makes the finished instance
     * visible to readers on other threads.
     */
    private static volatile RedBadgerManager sInstance;

    private RedBadgerManager() {
    }

    public static RedBadgerManager inst() {
        synchronized (RedBadgerManager.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3a2d25ef823d16ece4d1b2909859902a");
            if (result != null) {
                return (RedBadgerManager) result.result;
            }
            // Created on the first call; the outer class lock already serializes callers, so all
            // of them receive the same instance.
            if (sInstance == null) {
                synchronized (RedBadgerManager.class) {
                    if (sInstance == null) {
                        sInstance = new RedBadgerManager();
                    }
                }
            }
            return sInstance;
        }
    }

    @Override // com.bytedance.android.service.manager.redbadge.IRedBadgeService
    public boolean applyCount(Context context, int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, "4da46c525c3817582c968baf5c552355");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The boolean is passed through unchanged from the external service.
        return PushServiceManager.get().getIRedBadgeExternalService().applyCount(context, count);
    }

    @Override // com.bytedance.android.service.manager.redbadge.IRedBadgeService
    public boolean removeCount(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "6b959db70631762a26b6b4e72a1e0eb4");
        if (result != null) {
            return (Boolean) result.result;
        }
        return PushServiceManager.get().getIRedBadgeExternalService().removeCount(context);
    }
}
