package com.bytedance.common.utility.io;

/**
 * {@link LegacyFileUtils} under the name the web-view image saver imports: c(path) is
 * getImageType with its result as a_3, a(src, dir, name) is copyFile.
 */
public class a_2 extends LegacyFileUtils {
    /** LegacyFileUtils.ImageType under the caller's name. */
    public enum a_3 {
        UNKNOWN, JPG, PNG, GIF
    }

    protected a_2() {
    }

    public static a_3 c(String filePath) {
        return a_3.valueOf(getImageType(filePath).name());
    }

    public static boolean a(String srcFilePathName, String dstDirPathName, String dstFileName) {
        return copyFile(srcFilePathName, dstDirPathName, dstFileName);
    }
}
