/*
 * A lazily created, process-wide singleton that holds the tea agent; fetchTeaAgent returns null
 * until init runs, and each later init replaces the stored agent.
 */
package com.bytedance.ttgame.core.applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseAppLogContextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BaseAppLogContextHolder instance;
    private ITeaAgent iTeaAgent;

    private BaseAppLogContextHolder() {
    }

    public static BaseAppLogContextHolder getInstance() {
        // A non-null patch result supplies the returned instance in place of the shared one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4ff571c210b72f18eb2a6de5a7bebdcc");
        if (result != null) {
            return (BaseAppLogContextHolder) result.result;
        }
        // The lock is taken only while no instance exists, and the inner check stops two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (BaseAppLogContextHolder.class) {
                if (instance == null) {
                    instance = new BaseAppLogContextHolder();
                }
            }
        }
        return instance;
    }

    public void init(ITeaAgent iTeaAgent) {
        this.iTeaAgent = iTeaAgent;
    }

    public ITeaAgent fetchTeaAgent() {
        return iTeaAgent;
    }
}
