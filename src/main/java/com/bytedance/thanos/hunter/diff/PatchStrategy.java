package com.bytedance.thanos.hunter.diff;

import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;

/**
 * Result codes depend on the implementation; the zip strategy returns 0 on success and negative
 * values on failure.
 */
public interface PatchStrategy {

    /**
     * 应用差分包，合并新版本
     *
     * @param patchFilePath       补丁地址
     * @param oldFilePath         旧版本地址
     * @param newFilePath         新版本地址（输出）
     * @param progressListenerWrapper 合并过程监听器
     * @return 合并结果码
     */
    int applyPatch(String patchFilePath, String oldFilePath, String newFilePath, ProgressListenerWrapper progressListenerWrapper);
}
