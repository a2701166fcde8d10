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
        // Registers one new instance each of the close-page, clear-cache and finish-all events
        // with the shared bus holder.
        CJPayEventBusHolder.instance.register(new ClosePageEvent());
        CJPayEventBusHolder.instance.register(new ClearCacheEvent());
        CJPayEventBusHolder.instance.register(new FinishAllEvent());
    }
}
