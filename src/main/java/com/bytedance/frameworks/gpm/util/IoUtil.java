/*
 * Package-private helpers shared by the CPU and RAM readers: closing readers while ignoring
 * errors, and pulling the first integer out of a line read from a proc or sys file.
 */
package com.bytedance.frameworks.gpm.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;

public class IoUtil {

    public static ChangeQuickRedirect patchRedirect;

    IoUtil() {
    }

    static void closeQuietly(Closeable closeable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{closeable}, null, patchRedirect, true, "11e0aaa6667ca708c0615561e7f72a9b");
        if (patchProxyResult != null) {
            return;
        }
        // Null is allowed because callers close readers that may never have been opened; close
        // errors are discarded.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The number need not sit at the start of the text: "MemTotal: 3809148 kB" gives 3809148.
     */
    static int parseIntPrefix(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, "75931c78a48bdfc0ceb6b9635f73362a");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int index = 0;
        int end = 0;
        // Empty text, or text with no digit, leaves index and end at 0, so parsing "" fails and 0
        // is returned; null fails on substring and also returns 0.
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    index = i;
                    end = i + 1;
                    while (end < text.length() && Character.isDigit(text.charAt(end))) {
                        end++;
                    }

                    break;
                }
            }
        }

        try {
            // A minus sign is ignored, so "-5" gives 5, and a digit run too large for int throws
            // and yields 0.
            return Integer.parseInt(text.substring(index, end));
        } catch (Exception e) {
        }

        return 0;
    }
}
