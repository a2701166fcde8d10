/*
 * Routes tagged log messages to ShareConfig's reportEventCode instead of writing them itself, each
 * method differing only in the fixed numeric code it passes along with the tag and message. A
 * non-null PatchProxy result skips the report.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class ShareLog {
    public static ChangeQuickRedirect patchRedirect;

    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "262e56539a26eb22564f52e0e3f394ad") != null) {
            return;
        }
        // debug passes 3, while verbose passes 2, info 4, warn 5 and error 6, so the codes rise
        // from verbose up to error.
        ShareConfig.getInstance().reportEventCode(3, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "87f5d8b1309d067e40725f1ffdf632d3") != null) {
            return;
        }
        ShareConfig.getInstance().reportEventCode(2, tag, msg);
    }

    public static void error(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "31dbf2b932dfa8f759ff40e27744c513") != null) {
            return;
        }
        // error sends the highest of the five codes.
        ShareConfig.getInstance().reportEventCode(6, tag, msg);
    }

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "e41bfbc08af75860c83f5585fa24f46f") != null) {
            return;
        }
        ShareConfig.getInstance().reportEventCode(4, tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "7c5e147ef7c1ddc5a74c4a18d26e6f2a") != null) {
            return;
        }
        // warn sits between info's 4 and error's 6.
        ShareConfig.getInstance().reportEventCode(5, tag, msg);
    }
}
