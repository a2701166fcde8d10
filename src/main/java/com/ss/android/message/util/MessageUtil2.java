package com.ss.android.message.util;

import android.content.Context;

/** Message-service switches. */
public final class MessageUtil2 {
    private MessageUtil2() {
    }

    /** True in the app's main process, which owns the push log upload. */
    public static boolean shouldUploadLog(Context context) {
        return context.getPackageName().equals(ProcessUtils.getCurProcessName(context));
    }

    public static String getCurProcessName(Context context) {
        return ProcessUtils.getCurProcessName(context);
    }
}
