package com.bytedance.thanos.common.util.dexopt;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

/**
 * The class loader context ART compiles each code path of the app against, as API 27 encodes it:
 * "PCL[shared libraries]" for the base APK, then for each split the base APK and the splits
 * before it added to the class path. A path without code gets null.
 */
final class ClassLoaderContextApi27 {
    private ClassLoaderContextApi27() {
    }

    static String[] computeContexts(ApplicationInfo info, String[] sharedLibraryFiles, boolean[] pathsWithCode) {
        return encode(info, join(sharedLibraryFiles), "PCL", "", pathsWithCode);
    }

    static String join(String[] paths) {
        return paths == null ? "" : TextUtils.join(":", paths);
    }

    static String[] encode(ApplicationInfo info, String leadingClassPath, String loader, String suffix,
            boolean[] pathsWithCode) {
        String[] splits = info.splitSourceDirs;
        String[] contexts = new String[1 + (splits == null ? 0 : splits.length)];
        StringBuilder classPath = new StringBuilder(leadingClassPath);
        contexts[0] = hasCode(pathsWithCode, 0) ? loader + "[" + classPath + "]" + suffix : null;
        if (classPath.length() > 0) {
            classPath.append(':');
        }
        classPath.append(new File(info.sourceDir).getName());
        for (int i = 1; i < contexts.length; i++) {
            contexts[i] = hasCode(pathsWithCode, i) ? loader + "[" + classPath + "]" + suffix : null;
            classPath.append(':').append(new File(splits[i - 1]).getName());
        }
        return contexts;
    }

    private static boolean hasCode(boolean[] pathsWithCode, int index) {
        return pathsWithCode == null || index >= pathsWithCode.length || pathsWithCode[index];
    }
}
