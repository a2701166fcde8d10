/*
 * Logger2 that forwards every call, isEnabled included, to the static method of the same name on
 * PushLogUtils. It adds no formatting of its own, so PushLogUtils decides what is written and
 * where. Each method first offers its arguments to PatchProxy.proxy, and the forwarding happens
 * only when that call returns null.
 */
package com.bytedance.push.log;

import com.bytedance.push.utils.PushLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DelegatingLogger implements Logger2 {
    /**
     * Static hook handed to each PatchProxy.proxy call below; because it is static, one value
     * applies to every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void info(String message) {
        // The arguments go in as an Object array in parameter order. The instance methods here
        // pass this and false, while PushLogHelper's static methods pass null and true.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "0653bd7d3d688beb07a277cab235e4a4") != null) {
            return;
        }
        PushLogUtils.info(message);
    }

    @Override
    public void infoWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "d5cfa97ced6071706fab59db1a53b233") != null) {
            return;
        }
        PushLogUtils.infoWithTag(tag, msg);
    }

    @Override
    public void debug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "ae3a433af7d4bcb5cba16d2f80ee76d4") != null) {
            return;
        }
        PushLogUtils.debug(message);
    }

    @Override
    public void debugWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "b8f95dac331912dd219102c09d757e9e") != null) {
            return;
        }
        PushLogUtils.debugWithTag(tag, msg);
    }

    @Override
    public void debugWithError(String tag, String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, message, e}, this, changeQuickRedirect, false, "835a06b88984d4142ffbe7eebcd06e66") != null) {
            return;
        }
        PushLogUtils.debugWithError(tag, message, e);
    }

    @Override
    public boolean isEnabled() {
        // Unlike the void methods, this one keeps the proxy result. A non-null result supplies the
        // answer through its result field, cast to Boolean and then unboxed, so a null result
        // field would throw NullPointerException.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "55c15e7325738d88839ec0f33e2dd4f6");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Reached only when no proxy result came back; the answer is then whatever PushLogUtils
        // reports.
        return PushLogUtils.isEnabled();
    }

    @Override
    public void warn(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "7da590a04a6035e3ac8cccf0da6a0814") != null) {
            return;
        }
        PushLogUtils.warn(message);
    }

    @Override
    public void warnWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "bc5acea2cfb9ba329e9656f7456cad86") != null) {
            return;
        }
        PushLogUtils.warnWithTag(tag, msg);
    }

    @Override
    public void infoWithError(String tag, String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, message, e}, this, changeQuickRedirect, false, "cd5aa536995a117e5ee6bd3d30e772df") != null) {
            return;
        }
        PushLogUtils.infoWithError(tag, message, e);
    }

    @Override
    public void verbose(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, "4beabfa0e3048eed4f1a8b2f49aae794") != null) {
            return;
        }
        PushLogUtils.verbose(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, "de4510381b5d87b74f3d741a4deed528") != null) {
            return;
        }
        PushLogUtils.error(tag, message);
    }
}
