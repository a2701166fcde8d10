package com.bytedance.thanos.common.util.dexopt;

import android.content.pm.ApplicationInfo;

import com.bytedance.thanos.common.util.reflect.MethodInvoker;

import java.util.List;

/**
 * API 29 encoding of the class loader contexts: shared libraries are no longer on the class path
 * but follow each context as their own loaders, "{PCL[lib1]#PCL[lib2]}".
 */
final class ClassLoaderContextApi29 {
    private ClassLoaderContextApi29() {
    }

    static String[] computeContexts(ApplicationInfo info, List<?> sharedLibraryInfos, boolean[] pathsWithCode)
            throws NoSuchMethodException, java.lang.reflect.InvocationTargetException, IllegalAccessException {
        StringBuilder libraries = new StringBuilder();
        if (sharedLibraryInfos != null && !sharedLibraryInfos.isEmpty()) {
            libraries.append('{');
            for (int i = 0; i < sharedLibraryInfos.size(); i++) {
                if (i > 0) {
                    libraries.append('#');
                }
                Object path = MethodInvoker.invokeMethod(sharedLibraryInfos.get(i), "getPath");
                libraries.append("PCL[").append(path).append(']');
            }
            libraries.append('}');
        }
        return ClassLoaderContextApi27.encode(info, "", ClassLoaderContextApi28.loaderOf(info),
                libraries.toString(), pathsWithCode);
    }
}
