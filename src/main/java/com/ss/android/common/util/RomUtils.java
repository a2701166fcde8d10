package com.ss.android.common.util;

/** The makers' ROMs that restrict apps' background processes (Huawei, OPPO, vivo, Xiaomi). */
public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isSpecialRom() {
        return com.bytedance.react.framework.utils.notchutil.utils.RomUtils.isHuawei()
                || com.bytedance.react.framework.utils.notchutil.utils.RomUtils.isOppo()
                || com.bytedance.react.framework.utils.notchutil.utils.RomUtils.isVivo()
                || com.bytedance.react.framework.utils.notchutil.utils.RomUtils.isXiaomi();
    }
}
