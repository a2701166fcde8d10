// Stand-in for the QR scanning library (outside code, not served): its scan statistics go to the log.
package com.ss.android.lark.fastqrcode.statistics;

import com.ss.android.lark.fastqrcode.QRLog;

public final class ScanStatistics {
    private ScanStatistics() {
    }

    public static void reportFirstFrameCost(long costMs) {
        QRLog.i("ScanStatistics", "first_frame_cost=" + costMs);
    }

    public static void reportSuccessFrameCount(int frameCount) {
        QRLog.i("ScanStatistics", "success_frame_count=" + frameCount);
    }
}
