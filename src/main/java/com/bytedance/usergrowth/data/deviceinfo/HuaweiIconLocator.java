/*
 * Decides whether an icon's bounds sit on the Huawei launcher grid by checking that its left edge,
 * minus the first cell's start offset, is a whole number of cell widths. The offset defaults to 4
 * dp. On Android 9 or later with EMUI 9.1 or newer, it is taken instead from the small or large
 * LayoutInfo configuration whose cell width equals the icon's width.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

public class HuaweiIconLocator implements IconLocator {
    private static final String TAG = "HuaweiIconLocation";
    // 首个格子的默认偏移，单位 dp
    private static final float iconMarginDp = 4;

    HuaweiIconLocator() {
    }

    @Override
    public int getAlignment(Context context, Rect bounds) {
        int cellWidth = bounds.width();
        int firstCellLeft = bounds.left;
        // 默认偏移
        int firstCellStartOffset = DeviceHardwareInfo.dpToPx(context, iconMarginDp);
        // Below API 28, or on EMUI older than 9.1, the 4 dp default offset stays in force.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HostServices.logDebug("HuaweiIconLocation -> emui os version >= 28");
            String emui = EmuiUtils.getEmuiVersion();
            if (!EmuiUtils.isValidEmuiVersion(emui)) {
                return UNKNOWN;
            }
            // EMUI 9.1 及以上版本按布局的格子宽度取首格偏移
            EmuiUtils.EmuiVersion emuiVersion = new EmuiUtils.EmuiVersion();
            EmuiUtils.parseEmuiVersion(emui, emuiVersion);
            HostServices.logDebug("HuaweiIconLocation -> EMUI Version: " + emui + ", ROM Version: " + emuiVersion.major + "." + emuiVersion.minor);
            if ((emuiVersion.major == 9 && emuiVersion.minor >= 1) || emuiVersion.major > 9) {
                // initSmallLayout and initLargeLayout must run before their configs are read.
                LayoutInfo.initSmallLayout(context);
                if (cellWidth == LayoutInfo.smallConfig.cellWidth) {
                    firstCellStartOffset = LayoutInfo.smallConfig.padding;
                } else {
                    HostServices.logDebug("HuaweiIconLocation ->  5 column");
                    LayoutInfo.initLargeLayout(context);
                    if (cellWidth != LayoutInfo.largeConfig.cellWidth) {
                        // 未知的布局，按非对齐处理
                        return MISALIGNED;
                    } else {
                        // 5 列布局
                        firstCellStartOffset = LayoutInfo.largeConfig.padding;
                    }
                }
            }
        }
        HostServices.logDebug("HuaweiIconLocation -> emui: cellWidth= " + cellWidth + " ,firstCell= " + firstCellStartOffset);
        // bounds.width() must be nonzero, since integer % by zero throws. Example: width 200,
        // offset 12 and left 412 give 400 % 200 == 0, so ALIGNED.
        if ((firstCellLeft - firstCellStartOffset) % cellWidth == 0) {
            return ALIGNED;
        }
        return MISALIGNED;
    }
}
