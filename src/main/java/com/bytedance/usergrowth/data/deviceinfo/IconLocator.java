/*
 * Contract for launcher-specific checks that classify icon bounds as aligned, misaligned or
 * unknown.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.graphics.Rect;

public interface IconLocator {
    // 无法检测，未知状态
    int UNKNOWN = 0;
    // 基本可证明对齐
    int ALIGNED = 1;
    // 基本可证明非对齐
    int MISALIGNED = 2;

    int getAlignment(Context context, Rect bounds);
}
