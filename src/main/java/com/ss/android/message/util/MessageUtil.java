/*
 * Static helpers for push code: the current process name, wall-clock time, converting between
 * comma-separated text and lists of longs, and a main-process check. formatLongList turns [1, 2,
 * 3] into "1,2,3", which parseLongList reads back.
 */
package com.ss.android.message.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.push.utils.RequestType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MessageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getProcessName() {
        // A non-null patch result replaces the normal lookup; otherwise the name comes from
        // RequestType.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b6bd5c5fb94061dbe79c9e6315907351");
        if (result != null) {
            return (String) result.result;
        }
        return RequestType.getProcessName();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** "1,2,3" gives [1, 2, 3]; parts that are no number are left out. */
    public static List<Long> parseLongList(String text) {
        List<Long> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            // Null or empty text yields an empty but still mutable list.
            return list;
        }
        for (String part : text.split(",")) {
            try {
                // Each part is trimmed first, so " 4, x,5" gives [4, 5].
                list.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    public static String formatLongList(List<Long> list) {
        // Null gives an empty string rather than failing.
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** True in the app's main process, which owns the push log upload. */
    public static boolean shouldUploadLog(Context context) {
        // A process named other than the package, or a null process name, yields false.
        return context.getPackageName().equals(ProcessUtils.getCurProcessName(context));
    }

    public static String getCurProcessName(Context context) {
        return ProcessUtils.getCurProcessName(context);
    }
}
