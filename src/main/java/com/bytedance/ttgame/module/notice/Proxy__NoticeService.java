/*
 * Wraps a NoticeService so that each fetchNotices call first gives the Robust PatchProxy a chance
 * to end it. If the call continues, the wrapper reports entry through the wrapped service's
 * moduleApiMonitor, delegates, and then reports exit. The wrapped instance is created with the
 * proxy and held for its lifetime.
 */
package com.bytedance.ttgame.module.notice;

import android.content.Context;

import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__NoticeService implements INoticeService{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly once per proxy. getProxy hands out this same instance, and calls made on it
     * skip the patch check and the monitor.
     */
    private com.bytedance.ttgame.module.notice.NoticeService proxy = new com.bytedance.ttgame.module.notice.NoticeService();;

    public INoticeService getProxy() {
        return proxy;
    }

    @Override
    public void fetchNotices(Context context, Map params,
            INoticeService.FetchNoticesCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this,
                changeQuickRedirect, false, "47f98a15c9ea4472a37b3dad657acf5f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.notice.api.INoticeService",
                    "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices",
                        new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
            proxy.fetchNotices(context,params,callback);
        // Exit is reported only when the delegate returns normally; an exception from fetchNotices
        // propagates without it.
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.notice.api.INoticeService",
                    "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices",
                        new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
    }
}
