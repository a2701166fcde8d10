package com.bytedance.frameworks.gpm.util;

import android.opengl.GLES20;

/** The GPU as the current GL context reports it; "" on a thread without one. */
public final class GpuUtil {
    private GpuUtil() {
    }

    private static String glString(int name) {
        try {
            String value = GLES20.glGetString(name);
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getGpuVendor() {
        return glString(GLES20.GL_VENDOR);
    }

    public static String getGpuModel() {
        return glString(GLES20.GL_RENDERER);
    }

    public static String getGlExtensions() {
        return glString(GLES20.GL_EXTENSIONS);
    }
}
