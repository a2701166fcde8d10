package com.bytedance.thanos.common.util.dexopt;

import android.content.pm.ApplicationInfo;

import com.bytedance.thanos.common.util.reflect.FieldUtils;

/**
 * API 28 encoding of the class loader contexts: as API 27, with the app's own class loader kind
 * (PathClassLoader "PCL" or DelegateLastClassLoader "DLC").
 */
final class ClassLoaderContextApi28 {
    private ClassLoaderContextApi28() {
    }

    static String[] computeContexts(ApplicationInfo info, String[] sharedLibraryFiles, boolean[] pathsWithCode) {
        return ClassLoaderContextApi27.encode(info, ClassLoaderContextApi27.join(sharedLibraryFiles),
                loaderOf(info), "", pathsWithCode);
    }

    static String loaderOf(ApplicationInfo info) {
        try {
            Object name = FieldUtils.getFieldValue(info, "classLoaderName", true);
            return "dalvik.system.DelegateLastClassLoader".equals(name) ? "DLC" : "PCL";
        } catch (IllegalAccessException e) {
            return "PCL";
        }
    }
}
