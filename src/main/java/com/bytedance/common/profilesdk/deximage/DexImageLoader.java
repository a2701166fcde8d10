/*
 * Opens dex code as DexFile objects, either through the public DexFile.loadDex path or by wrapping
 * raw bytes in a ByteBuffer and passing them to a non-public DexFile constructor reached by
 * reflection. That constructor is looked up once and cached in a static field that openDexFile and
 * createDexFile share. loadDexFiles decides between a single raw dex file and a zip archive, and
 * reads each matching classes entry of an archive into memory before building a DexFile from it.
 */
package com.bytedance.common.profilesdk.deximage;

import android.os.Build;

import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.ProfileFileUtils;

import dalvik.system.DexFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DexImageLoader {
    /**
     * Cached ByteBuffer constructor of DexFile; it stays null until the first in-memory load and
     * is then reused by every later call.
     */
    static Constructor<?> dexFileConstructor;
    public static final String VERSION_PREF_KEY = "deximage_version";
    public static final String VERSION_PROP_KEY = "DEX_IMAGE_VERSION";

    /**
     * Calls Class.getDeclaredConstructor through a Method taken from Class.class, so the lookup
     * goes through reflection rather than a direct call; any lookup failure inside the target call
     * arrives wrapped in InvocationTargetException.
     */
    public static Constructor<?> getAccessibleConstructor(Class<?> clazz, Class<?> param) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // look up the constructor reflectively to get past hidden API restrictions
        Method getConstructorMethod = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
        getConstructorMethod.setAccessible(true);
        // The outer Object[] is the argument list for invoke, and the inner Class[] is the single
        // varargs parameter of getDeclaredConstructor; without the outer array the Class[] would
        // be spread as the argument list itself.
        Constructor<?> constructor = (Constructor<?>) getConstructorMethod.invoke(clazz, new Object[]{new Class[]{param}});
        if (constructor != null && !constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        return constructor;
    }

    /**
     * Takes one of three paths: loadDex directly when no dexopt is needed; otherwise, on API 26
     * and above, an in-memory DexFile; and loadDex again when the in-memory attempt throws or the
     * SDK is older. outputPrefix is passed through as loadDex's output path.
     */
    public static DexFile openDexFile(String path, String outputPrefix) throws IOException {
        if (!DexFile.isDexOptNeeded(path)) {
            DexImageLog.debug("Don't need dexOpt, loadDex");
            return DexFile.loadDex(new File(path).getCanonicalPath(), outputPrefix, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DexImageLog.debug("isDexOptNeeded true, inmemory DexFile");
            try {
                if (dexFileConstructor == null) {
                    dexFileConstructor = getAccessibleConstructor(DexFile.class, ByteBuffer.class);
                }
                // The whole file is read into memory, so a large dex costs its full size in heap.
                byte[] bytes = Files.readAllBytes(Paths.get(path));
                final DexFile dexFile = (DexFile) dexFileConstructor.newInstance(ByteBuffer.wrap(bytes));
                DexImageLog.debug("isDexOptNeeded true, inmemory DexFile get! " + dexFile);
                return dexFile;
            } catch (Exception e) {
                e.printStackTrace();
                DexImageLog.debug("createDexFile with Buffer failed: " + e.toString());
            }
        }

        DexImageLog.debug("isDexOptNeeded true, inmemory failed, still loadDex");
        return DexFile.loadDex(new File(path).getCanonicalPath(), outputPrefix, 0);
    }

    /**
     * Unlike openDexFile, this has no SDK check and no fallback, so reflection or construction
     * failures propagate to the caller.
     */
    private static DexFile createDexFile(byte[] data)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        if (dexFileConstructor == null) {
            dexFileConstructor = getAccessibleConstructor(DexFile.class, ByteBuffer.class);
        }
        return (DexFile) dexFileConstructor.newInstance(ByteBuffer.wrap(data));
    }

    /**
     * Collects non-directory entries whose full entry name starts with "classes" and ends with
     * "dex", such as classes.dex or classes2.dex; an archive with no such entries yields an empty
     * list.
     */
    private static List<DexFile> loadDexFilesFromZip(String zipFilePath) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException {
        final List<DexFile> list = new ArrayList<>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry file = zis.getNextEntry();
            byte[] buffer = new byte[1024];
            while (file != null) {
                if (!file.isDirectory()) {
                    if (file.getName().startsWith("classes") && file.getName().endsWith("dex")) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
                        int len;
                        // ZipInputStream reports end of the current entry with -1, so this loop
                        // copies exactly one entry's bytes.
                        while ((len = zis.read(buffer, 0, buffer.length)) > 0) {
                            bos.write(buffer, 0, len);
                        }
                        DexFile dexFile = createDexFile(bos.toByteArray());
                        if (dexFile != null) {
                            list.add(dexFile);
                        }
                    }
                }
                file = zis.getNextEntry();
            }
        }
        return list;
    }

    public static List<DexFile> loadDexFiles(String filePath) throws InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, IOException {
        // Anything that is not a zip is treated as a single raw dex, so the returned list then
        // always has exactly one element.
        if (ProfileFileUtils.isZipFile(new File(filePath))) {
            return loadDexFilesFromZip(filePath);
        }
        final List<DexFile> list = new ArrayList<>();
        list.add(createDexFile(com.bytedance.common.profilesdk.util.ProfileFileUtils.readBytes(new File(filePath))));
        return list;
    }
}
