package com.android.ttcjpaysdk.base;

import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder;
import com.android.ttcjpaysdk.base.framework.event.ClearCacheEvent;
import com.android.ttcjpaysdk.base.framework.event.ClosePageEvent;
import com.android.ttcjpaysdk.base.framework.event.FinishAllEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventBusRegistry {
    public static ChangeQuickRedirect patchRedirect;

    public static void registerEventSubscribers() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0c485a11423e69b2febd1bd7229df108") != null) {
            return;
        }
        // Posts one new instance each of the close-page, clear-cache and finish-all events on the
        // shared bus, as ActivityStackManager.postInitEvents does.
        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
        CJPayEventBusHolder.INSTANCE.post(new ClearCacheEvent());
        CJPayEventBusHolder.INSTANCE.post(new FinishAllEvent());
    }
}
