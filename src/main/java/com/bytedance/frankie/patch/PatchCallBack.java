/*
 * Callback for patch events: a download result code, whether a patch applied with a message, and
 * log lines.
 */
package com.bytedance.frankie.patch;

import com.meituan.robust.Patch;

public interface PatchCallBack {

    void onPatchDownloadResult(int resultCode, Patch patch);

    void onPatchResult(boolean applied, Patch patch, String message);

    /**
     * Record log
     *
     * @param content content
     */
    void log(String content);
}
