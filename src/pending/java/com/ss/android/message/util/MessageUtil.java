package com.ss.android.message.util;

import com.bytedance.push.utils.RequestType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns the current process name. A non-null patch proxy result replaces the lookup
     * entirely.
     */
    public static String getProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b6bd5c5fb94061dbe79c9e6315907351");
        if (result != null) {
            return (String) result.result;
        }
        return RequestType.getProcessName();
    }
}
