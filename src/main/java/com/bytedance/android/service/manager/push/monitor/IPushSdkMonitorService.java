package com.bytedance.android.service.manager.push.monitor;

/**
 * Monitors badge operations. The operation is 1 apply, 2 remove, 3 add, 4 reduce; the number is
 * null where the operation has none.
 */
public interface IPushSdkMonitorService {
    void onBadgeOperateSuccess(int operation, Integer number);

    void onBadgeOperateFailed(int operation, Integer number, String reason);
}
