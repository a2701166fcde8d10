/*
 * Console logging helpers and an error accumulator. log prints a module name with a success or
 * failure word and an optional reason, or a plain message. Blank module names or messages print
 * nothing. appendErrorDetail builds the ';'-separated error strings that callers pass around as a
 * shared StringBuilder.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String module, boolean result, String extraMessage) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{module, new Byte((byte)(result ? 1 : 0)), extraMessage}, null, changeQuickRedirect, true, "59907d586959bde86fcad5caf8915d8f") != null) {
            return;
        }
        if (module == null || module.trim().isEmpty()) {
            return;
        }
        String success = "失败";
        if (result) {
            success = "成功";
        }
        String extraMsg = "";
        // A blank reason is dropped entirely. So log("x", true, " ") prints "x成功" with no ", 原因："
        // suffix.
        if (extraMessage != null && !extraMessage.trim().isEmpty()) {
            extraMsg = ", 原因："+extraMessage;
        }
        System.out.println(module + success + extraMsg);
    }

    public static void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "825a122d408e56f9f7c501e18f298a6d") != null) {
            return;
        }
        if (msg == null || msg.trim().isEmpty()) {
            return;
        }
        System.out.println(msg);
    }

    public static void appendErrorDetail(StringBuilder outError, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{outError, errorMessage}, null, changeQuickRedirect, true, "fbc573bc5df72755dc8c389666c8a665") != null) {
            return;
        }
        if (outError != null && !TextUtils.isEmpty(errorMessage)) {
            // Every message is preceded by ';', so two messages "a" and "b" produce ";a;b".
            // Callers test length() > 0 to detect whether any error was added.
            outError.append(";");
            outError.append(errorMessage);
        }
    }
}
