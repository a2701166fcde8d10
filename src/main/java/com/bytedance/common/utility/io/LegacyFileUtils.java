/*
 * A deprecated facade that forwards file work to FileUtils from the standard tools package:
 * permissions, extension and digest lookup, directory cleaning, sizes, storage checks, image-type
 * detection, streams, byte reads and copies. Each forwarding method first offers its arguments to
 * PatchProxy with the shared quickRedirect field, and a non-null result is returned instead of
 * calling the delegate. The only logic kept locally is toImageType, which maps FileUtils.ImageType
 * onto this class's own ImageType enum so callers keep receiving the older type. Declared checked
 * exceptions and NullPointerException come straight through from the delegate.
 */
package com.bytedance.common.utility.io;

import android.content.Context;

import com.bytedance.android.standard.tools.file.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

/**
 *
 * Util of file.
 */
@Deprecated
public class LegacyFileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Byte prefixes named after image formats, in the form matchesSignature takes as its signature
     * argument; Java bytes are signed, so values above 127 are written as negatives.
     */
    private static final byte[] GIF87A_SIGNATURE = { 71, 73, 70, 56, 55, 97 };
    private static final byte[] GIF89A_SIGNATURE = { 71, 73, 70, 56, 57, 97 };
    private static final byte[] JPEG_SIGNATURE = { -1, -40, -1 };
    private static final byte[] PNG_SIGNATURE = { -119, 80, 78, 71, 13, 10, 26, 10 };

    /**
     * Shared static handle passed as the redirect argument to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Protected, so instances can only be made from subclasses or this package.
     */
    protected LegacyFileUtils() {
    }

    public static void setPermissions(final String path, final int mode) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(mode)}, null, quickRedirect, true, "5d11a95ee4a6cd7490b50c708b035127") != null) {
            return;
        }
        // The meaning of mode is defined by FileUtils.setPermissions; it is passed on unchanged.
        FileUtils.setPermissions(path, mode);
    }

    public static String getFileExtension(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, quickRedirect, true, "6f2714cbf4e41986a36878294cef98a0");
        if (result != null) {
            return (String) result.result;
        }
        return FileUtils.getFileExtension(fileName);
    }

    public static String getFileDigest(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, quickRedirect, true, "7984ce12acb20fb62dd21cef81a20535");
        if (result != null) {
            return (String) result.result;
        }
        return FileUtils.getFileDigest(filePath);
    }

    public static void cleanDirectory(String dirAbsPath) throws Exception {
        if (PatchProxy.proxy(new Object[]{dirAbsPath}, null, quickRedirect, true, "f9ea0a9b5fe4d68dc4172e50a4812b7c") != null) {
            return;
        }
        // Exceptions from the delegate propagate to the caller; when PatchProxy takes the call,
        // the delegate never runs.
        FileUtils.cleanDirectory(dirAbsPath);
    }

    public static void deleteDirectory(String dirAbsPath) throws Exception {
        if (PatchProxy.proxy(new Object[]{dirAbsPath}, null, quickRedirect, true, "b73009c7a5de58aba0aec1523bebc2de") != null) {
            return;
        }
        FileUtils.deleteDirectory(dirAbsPath);
    }

    public static void clearDirectoryExcept(String targetFolder, Set<String> fileNameSet) throws Exception {
        if (PatchProxy.proxy(new Object[]{targetFolder, fileNameSet}, null, quickRedirect, true, "a18bddf4f195c1d135ac81c8334e9f05") != null) {
            return;
        }
        // Same argument shape as retainFiles but forwarded to a different FileUtils method; what
        // each one keeps is decided there.
        FileUtils.clearDirectoryExcept(targetFolder, fileNameSet);
    }

    public static void retainFiles(String targetFolder, Set<String> fileNameSet) throws Exception {
        if (PatchProxy.proxy(new Object[]{targetFolder, fileNameSet}, null, quickRedirect, true, "22e40b1897291391d98209524a97070b") != null) {
            return;
        }
        FileUtils.retainFiles(targetFolder, fileNameSet);
    }

    public static long getFileSize(File file, boolean recursive) {
        // The recursive flag travels to PatchProxy as a Byte of 1 or 0, as every boolean parameter
        // does in these classes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Byte(recursive ? (byte) 1 : (byte) 0)}, null, quickRedirect, true,
                "cc82ff75df746f64ca7cb9913f17c4fe");
        if (result != null) {
            return (Long) result.result;
        }
        return FileUtils.getFileSize(file, recursive);
    }

    public static String getExternalCachePath(Context context) throws NullPointerException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "47e722abebc1b92ac498184a0f2c8339");
        if (result != null) {
            return (String) result.result;
        }
        // The declared NullPointerException is whatever the delegate throws, passed through
        // unchanged.
        return FileUtils.getExternalCachePath(context);
    }

    public static String getProcessName(Context context) throws NullPointerException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true,
                "6c9220049f0b90f58c27df7fba4067e9");
        if (result != null) {
            return (String) result.result;
        }
        return FileUtils.getProcessName(context);
    }

    public static boolean isExternalStorageAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "cea9729dac2145168bf1a8fd8528fc37");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Both storage checks answer only through FileUtils; nothing is cached here.
        return FileUtils.isExternalStorageAvailable();
    }

    public static boolean isExternalStorageWritable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "f819f576dc0c1a83d2a2dad8ed8d8442");
        if (result != null) {
            return (Boolean) result.result;
        }
        return FileUtils.isExternalStorageWritable();
    }

    /**
     * 装配图片格式
     */
    private static ImageType toImageType(final FileUtils.ImageType imageTypeInFile) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{imageTypeInFile}, null, quickRedirect, true, "8221b8d5f97bb9be1f230e5671114ec8");
        if (patchResult != null) {
            return (ImageType) patchResult.result;
        }
        // Starts at UNKNOWN so any constant the switch does not list also maps to UNKNOWN; a null
        // argument throws NullPointerException at the switch.
        ImageType result = LegacyFileUtils.ImageType.UNKNOWN;

        // Maps each FileUtils.ImageType constant to the same-named constant here, case by case
        // rather than by ordinal, so the two enums may order their values differently.
        switch (imageTypeInFile) {
            case GIF:
                result = LegacyFileUtils.ImageType.GIF;
                break;
            case JPG:
                result = LegacyFileUtils.ImageType.JPG;
                break;
            case PNG:
                result = LegacyFileUtils.ImageType.PNG;
                break;
            case UNKNOWN:
                result = LegacyFileUtils.ImageType.UNKNOWN;
                break;
            default:
                break;
        }

        return result;
    }

    private static boolean matchesSignature(final byte[] buffer, final byte[] signature) {
        // Returns false when either array is null; otherwise true only if the first
        // signature.length bytes of buffer equal the signature.
        boolean matches = false;

        if (buffer != null && signature != null) {
            matches = true;
            // The buffer must hold at least signature.length bytes, since it is indexed directly;
            // an empty signature matches any non-null buffer.
            for (int i = 0; i < signature.length; i++) {
                if (buffer[i] != signature[i]) {
                    matches = false;
                    break;
                }
            }
        }

        return matches;
    }

    /**
     * 获取文件中的图片格式
     *
     * @param cvsFilePathName file path
     * @return image type
     */
    public static ImageType getImageType(final String cvsFilePathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cvsFilePathName}, null, quickRedirect, true, "761fd5cad6df70b744f5d2f66147b862");
        if (result != null) {
            return (ImageType) result.result;
        }
        // Detection happens in FileUtils; only the returned type is converted by toImageType.
        return toImageType(FileUtils.getImageType(cvsFilePathName));
    }

    public static ImageType getImageType(final File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, quickRedirect, true,
                "ebcd1473de9585217b961dc55e0427a4");
        if (result != null) {
            return (ImageType) result.result;
        }
        return toImageType(FileUtils.getImageType(file));
    }

    public static InputStream openStream(String filePathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePathName}, null, quickRedirect, true, "000b7c4b16ac28036f351858f6968672");
        if (result != null) {
            return (InputStream) result.result;
        }
        // The stream is returned as is and nothing here closes it, so the caller has to.
        return FileUtils.openStream(filePathName);
    }

    public static boolean deleteFile(final File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, quickRedirect, true,
                "90489c0bf986d7260750ead71566cd3d");
        if (result != null) {
            return (Boolean) result.result;
        }
        return FileUtils.deleteFile(file);
    }

    public static byte[] readBytes(String filePathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePathName}, null, quickRedirect, true, "8283594c5794da527f6d4e6a7b353aa1");
        if (result != null) {
            return (byte[]) result.result;
        }
        return FileUtils.readBytes(filePathName);
    }

    public static boolean copyFile(String srcFilePathName, String dstDirPathName, String dstFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcFilePathName, dstDirPathName, dstFileName}, null, quickRedirect, true,
                "5123ec54bdcb3b27ef6008e22d934db4");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Copies from a source path into the directory and file name given, using the delegate's
        // result as the answer.
        return FileUtils.copyFile(srcFilePathName, dstDirPathName, dstFileName);
    }

    public static boolean copyStreamToFile(InputStream ips, String dstDirPathName, String dstFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ips, dstDirPathName, dstFileName}, null, quickRedirect, true,
                "d8f5f8f060c9967c6be65d759328476e");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Whether ips is closed after copying is decided by FileUtils, not here.
        return FileUtils.copyStreamToFile(ips, dstDirPathName, dstFileName);
    }

    public static boolean isFileValid(String imageFilePathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageFilePathName}, null, quickRedirect, true, "cbd1053f0791854fa8fe1c8523cf4ac6");
        if (result != null) {
            return (Boolean) result.result;
        }
        return FileUtils.isFileValid(imageFilePathName);
    }

    /**
     * The older public image-type enum that toImageType produces, with UNKNOWN covering anything
     * not mapped.
     */
    public enum ImageType {
        UNKNOWN, JPG, PNG, GIF;

        public static ChangeQuickRedirect quickRedirect;

        private ImageType() {
        }
    }
}
