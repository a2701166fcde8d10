package com.bytedance.common.profilesdk.util;

import java.io.File;
import java.io.IOException;

/** File checks used while building dex2oat options. */
public final class FileUtils {
    private FileUtils() {
    }

    /** An existing, non-empty file. */
    public static boolean isValidFile(File file) {
        return ProfileFileUtils.isNonEmptyFile(file);
    }

    /** Both name the same file once links are resolved; false when either can't be resolved. */
    public static boolean isSameFile(File file1, File file2) {
        try {
            return ProfileFileUtils.isSamePath(file1, file2);
        } catch (IOException e) {
            return false;
        }
    }
}
