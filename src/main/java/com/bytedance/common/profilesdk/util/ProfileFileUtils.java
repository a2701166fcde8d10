/*
 * Provides file helpers: checking a ZIP header, reading and writing bytes and text, existence,
 * size and creation-time checks, recursive deletion, finding a native library, adding a dex path
 * to a class loader and copying an asset to disk. The String overloads validate the path and
 * delegate to the File overloads, and readText goes through readLinesJoined. Every method first
 * calls PatchProxy.proxy with the shared changeQuickRedirect field and, on a non-null result,
 * returns that instead of running its body. findNativeLibrary may need, and copyAssetToFile needs,
 * ProfileContext to hold a context.
 */
package com.bytedance.common.profilesdk.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.ProfileSdkAnchor;
import com.bytedance.common.profilesdk.deximage.Deximage;
import com.bytedance.services.apm.api.ApmReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.List;

public class ProfileFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * isZipFile accepts a file whose first four bytes equal either of these two arrays.
     */
    private static byte[] zipLocalHeaderMagic = new byte[]{(byte)0x50, (byte)0x4B, (byte)0x03, (byte)0x04};
    private static byte[] zipEndRecordMagic = new byte[]{(byte)0x50, (byte)0x4B, (byte)0x05, (byte)0x06};

    public static boolean isZipFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "3a572a7700cda1ad3e2addd94b96ab30");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }
        InputStream in = null;
        boolean isZip;
        try {
            in = new FileInputStream(file);
            byte[] header = new byte[4];
            isZip = false;
            // A file shorter than four bytes leaves isZip false; an IOException, including a
            // missing file, is printed and also gives false.
            if (in.read(header, 0, 4) == 4) {
                isZip = Arrays.equals(zipLocalHeaderMagic, header) || Arrays.equals(zipEndRecordMagic, header);
            }
            return isZip;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    //ignore close exception here
                }
            }
        }
        return false;
    }

    public static byte[] readBytes(File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "c6c7af6d082542423ac4bb72d28610bf");
        if (result != null) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte buffer[] = new byte[512];
            int count = 0;
            // read returns -1 at end of stream, ending the loop; the whole file is held in memory.
            while ((count = in.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, count);
            }
        }
        return os.toByteArray();
    }

    public static boolean isExistingFile(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true,
                "9ae46e9b20ed5cae392bd0508649ef93");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    public static boolean isSamePath(String path1, String path2) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path1, path2}, null, changeQuickRedirect, true,
                "0f7e2d4279f5bc8cce5589fb1654ddb8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if(path1 == null || path2 == null) {
            return false;
        }
        return isSamePath(new File(path1), new File(path2));
    }
    public static boolean isSamePath(File file1, File file2) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file1, file2}, null, changeQuickRedirect, true,
                "3b99679e76f7126dbb9790458624b296");
        if (result != null) {
            return (Boolean) result.result;
        }
        if(file1 == null || file2 == null) {
            return false;
        }
        // Canonical paths resolve ".", ".." and symbolic links, so /data/app/../app/x and
        // /data/app/x compare equal; an IOException while resolving propagates.
        return file1.getCanonicalPath().equals(file2.getCanonicalPath());
    }

    public static boolean isNonEmptyFile(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true,
                "498e3eb33d537275e778c20d287ee187");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (path == null) {
            return false;
        }
        return isNonEmptyFile(new File(path));
    }

    public static boolean isNonEmptyFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "c853f94aad5a82bfa1e344acbb280cfa");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (file == null || !file.exists()) {
            return false;
        }
        // Missing files and zero-length files both count as empty.
        if (file.length() == 0) {
            return false;
        }
        return true;
    }

    public static long getCreationTime(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true,
                "2284d918a34d535c08f361dbdf7c2d09");
        if (result != null) {
            return (Long) result.result;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }
        // Creation time is read only on API 26 and above; a missing file, an older API level or a
        // read failure all return 0, so callers cannot tell these cases apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Path path = file.toPath();
                BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
                return attributes.creationTime().toMillis();
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    //require libx.so -> .../android/xxx/libx.so
    public static File findNativeLibrary(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true,
                "e69219bd200bcf2d9f56333e3786f1e2");
        if (result != null) {
            return (File) result.result;
        }
        // System.mapLibraryName turns x into libx.so, looked for first in
        // Deximage.nativeLibrarySearchPath when set, else in the app's nativeLibraryDir.
        String libName = System.mapLibraryName(name);
        String path = Deximage.nativeLibrarySearchPath;
        if (path == null) {
            path = ProfileContext.getContext().getApplicationInfo().nativeLibraryDir;
        }
        String fullPath = path + File.separator + libName;
        File file = new File(fullPath);
        if (file.exists()) {
            return file;
        }

        DexImageLog.debug("Reflect .so path");
        try {
            ClassLoader classLoader = ProfileSdkAnchor.class.getClassLoader();
            // Walks up from the loader of ProfileSdkAnchor until a BaseDexClassLoader or a loader
            // with no parent is reached; reflection runs only in the first case.
            while (!(classLoader instanceof BaseDexClassLoader)
                    && classLoader.getParent() != null) {
                classLoader = classLoader.getParent();
            }
            if (classLoader instanceof BaseDexClassLoader) {
                Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
                pathListField.setAccessible(true);
                Object dexPathList = pathListField.get(classLoader);
                // Reads the loader's pathList and then its nativeLibraryDirectories, trying each
                // directory in list order.
                Field soPathListField = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
                soPathListField.setAccessible(true);
                List<File> soPathList = (List<File>)soPathListField.get(dexPathList);
                for (File desiredFile : soPathList) {
                    // the last candidate is returned when none of them exists
                    file = new File(desiredFile, System.mapLibraryName(name));
                    if (file.exists()) {
                        return file;
                    }
                }
            }
        } catch (final Throwable throwable) {
            DexImageLog.logThrowableWithMessage("Failed to get library path, " + name, throwable);
        }
        // The returned File may not exist: if nothing was found it is the first lookup's file or
        // the last directory's candidate, so callers must check exists().
        return file;
    }

    public static boolean ensureFileExists(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "8bc745e4942150f0965c928caac1f8a0");
        if (result != null) {
            return (Boolean) result.result;
        }
        // An existing path, directory included, counts as success.
        if (file.exists()) {
            return true;
        }
        try {
            // If the parent cannot be made, createNewFile throws and false is returned; a path
            // with no parent gives a null getParentFile, and the NullPointerException is caught
            // the same way.
            file.getParentFile().mkdirs();
            return file.createNewFile();
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static String readText(String path) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true,
                "8e21bac64dc32f42985fb51c20c86249");
        if (result != null) {
            return (String) result.result;
        }
        // Null or empty path gives null, while a missing file gives an empty string from
        // readLinesJoined.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readText(new File(path));
    }

    public static String readText(File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "f9ba1eaa1f2d198be8d8a56487a3eaa8");
        if (result != null) {
            return (String) result.result;
        }
        return readLinesJoined(file, "\n");
    }

    public static String readLinesJoined(File file, String sep) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, sep}, null, changeQuickRedirect, true,
                "8feaf21accaf96604d7ebdd2e7ea6efc");
        if (result != null) {
            return (String) result.result;
        }
        if (file == null || !file.exists()) {
            return "";
        }
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            // FileReader decodes with the platform default charset.
            reader = new BufferedReader(new FileReader(file));
            String line;
            boolean first = true;
            // readLine strips line endings and sep goes only between lines, so a file "a\nb\n"
            // with sep "\n" gives "a\nb"; a null sep concatenates the lines.
            while ((line = reader.readLine()) != null) {
                if (!first && sep != null) {
                    builder.append(sep);
                }
                first = false;
                builder.append(line);
            }
        } catch (IOException e) {
            // The reader is closed before the IOException reaches the caller.
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return builder.toString();
    }

    public static boolean deleteRecursively(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true,
                "00545ad2942accbf4b6e269d42592170");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Null or empty path gives false, whereas a missing file counts as already deleted.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "bccd76a102e9bdc483325f2c0a75d891");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!file.exists()) {
            return true;
        }
        // An unwritable target is refused without trying to delete it.
        if (!file.canWrite()) {
            return false;
        }
        boolean ret = true;
        // A plain file returns its own delete result; a path that is neither file nor directory
        // returns true untouched.
        if(file.isFile()) {
            return file.delete();
        } else if(file.isDirectory()) {
            File childFile[] = file.listFiles();
            // Every child is attempted even after a failure: ret is ANDed with each result,
            // unwritable child files set it false, and subdirectories recurse; a null listFiles
            // skips the children.
            for(int i=0; (childFile != null) && i < childFile.length; i++) {
                if (childFile[i].isFile()) {
                    if (!childFile[i].canWrite()) {
                        ret = false;
                    } else {
                        ret &= childFile[i].delete();
                    }
                } else {
                    ret &= deleteRecursively(childFile[i]);
                }
            }
            // Deleting the directory fails while any child remains, which this AND also records.
            ret &= file.delete();
        }
        return ret;
    }

    public static void writeText(File file, String content, boolean append)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{file, content, new Byte(append ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "69b67941f4f2ebeeea6e9a2d235f5fcb") != null) {
            return;
        }
        // Null or empty content writes nothing, so the file is neither created nor truncated.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        file.getParentFile().mkdirs();

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, append);
            // getBytes uses the platform default charset; with append false the file is truncated
            // first, and write errors propagate after the stream is closed.
            os.write(content.getBytes());
            os.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }

    public static boolean addDexPathToLoader(String dexPath, String optimizedDirectory, ClassLoader classLoader){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexPath, optimizedDirectory, classLoader}, null,
                changeQuickRedirect, true, "c41e2de0b0422040d86b3aeae5809a18");
        if (result != null) {
            return (Boolean) result.result;
        }

        try {
            // The loader must be a BaseDexClassLoader, or Field.get throws and false is returned.
            Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object dexPathList = pathListField.get(classLoader);

            Class<?> DexPathListClass = Class.forName("dalvik.system.DexPathList");
            Method addDexPath = DexPathListClass.getDeclaredMethod("addDexPath", String.class, File.class);
            addDexPath.setAccessible(true);

            // optimizedDirectory is wrapped in a File, so a null value throws
            // NullPointerException, which is caught below.
            addDexPath.invoke(dexPathList, dexPath, new File(optimizedDirectory));
        } catch (Exception e) {
            // Every failure, including errors thrown inside addDexPath and wrapped in
            // InvocationTargetException, is reported through ApmReporter and gives false.
            ApmReporter.reportException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean copyAssetToFile(String assetName, File dest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetName, dest}, null, changeQuickRedirect, true,
                "eb387e9510a2c0c4f0c5a0b389e63aba");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Both streams close via try-with-resources; FileOutputStream truncates dest and throws if
        // its parent directory is missing.
        try (
                InputStream in = ProfileContext.getContext().getAssets().open(assetName);
                OutputStream out = new FileOutputStream(dest)) {
            byte buffer[] = new byte[1024];
            int count = 0;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            // On an IOException false is returned and any bytes already copied stay in dest.
            ApmReporter.reportException(e);
            e.printStackTrace();
        }
        return false;
    }

}
