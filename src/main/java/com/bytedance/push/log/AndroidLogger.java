/*
 * Logger2 that writes straight to Android's Log, with every line under the fixed tag BDPush.
 * Tagged calls fold the caller's tag into the message as "tag >>> message". The enabled flag is
 * kept only for callers: isEnabled reports it and setEnabled changes it, but no log method reads
 * it, so output happens whatever its value.
 */
package com.bytedance.push.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AndroidLogger implements Logger2 {
    /**
     * Static hook passed to every PatchProxy.proxy call below; when a call gets a non-null result,
     * the method returns before logging.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "BDPush";
    /**
     * Starts false and changes only through setEnabled.
     */
    private boolean enabled = false;

    @Override
    public void info(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "b7d37ab854c1c59f942a4bdab739c06b") != null) {
            return;
        }
        Log.d(tag, message);
    }

    @Override
    public void infoWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "5471dc3f93ab2cdccd652d9323a28403") != null) {
            return;
        }
        // For example, infoWithTag("Net", "ok") writes "Net >>> ok" under BDPush; this.tag is
        // needed because the parameter shadows the field.
        Log.d(this.tag, tag + " >>> " + msg);
    }

    @Override
    public void debug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "9d7b67429f89b45e49cd6bd3910b1060") != null) {
            return;
        }
        Log.e(tag, message);
    }

    @Override
    public void debugWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "8ad53021dd9652503cf7a5140672b25d") != null) {
            return;
        }
        // Only msg is written; the tag parameter is not part of the output.
        Log.d(this.tag, msg);
    }

    @Override
    public void debugWithError(String tag, String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, message, e}, this, changeQuickRedirect, false, "e97be593ed7442bfe481e33062abcb8d") != null) {
            return;
        }
        // The throwable is not passed to Log, so its stack trace does not appear; infoWithError
        // below does pass it.
        Log.d(this.tag, tag + " >>> " + message);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void warn(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "5f605dee5b9875978f0ab31bd08d5256") != null) {
            return;
        }
        Log.d(tag, message);
    }

    @Override
    public void warnWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "722d1437335838385d3f7e30e6d52dc7") != null) {
            return;
        }
        Log.i(this.tag, tag + " >>> " + msg);
    }

    @Override
    public void infoWithError(String tag, String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, message, e}, this, changeQuickRedirect, false, "87f882a86dcab6ea6f843afc56885043") != null) {
            return;
        }
        // Passing e makes Log append the throwable's stack trace after the message.
        Log.i(this.tag, tag + " >>> " + message, e);
    }

    @Override
    public void verbose(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, "1f331afdd82eea97485caf6eb671f981") != null) {
            return;
        }
        Log.v(this.tag, tag + " >>> " + message);
    }

    @Override
    public void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, "05764c03b3edaca801c0cd286b38b522") != null) {
            return;
        }
        Log.w(this.tag, tag + " >>> " + message);
    }
}
