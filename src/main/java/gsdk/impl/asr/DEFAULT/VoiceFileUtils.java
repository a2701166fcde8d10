/*
 * Builds the cache paths for recorded and downloaded voice clips and provides the file operations
 * that use them: creating directories, copying a stream to a file, moving, deleting and closing.
 * Paths take the form cacheDir/audio/record/ and cacheDir/audio/download/, and clips are named
 * <voiceId>.wav; the upload code finds a recording through getRecordFile. writeStream and moveFile
 * both clear the target and check its parent with ensureDir before handing the copy to
 * writeToFile, which closes the streams it is given. Every method first offers its arguments to
 * the patch proxy and returns the patched result when there is one.
 */
package gsdk.impl.asr.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class VoiceFileUtils {

    public static ChangeQuickRedirect redirect;

    private static final String TAG = "t";

    private VoiceFileUtils() {

    }

    /**
     * Returns the absolute path of the record directory and creates it on first use. A failure to
     * create is only logged, so the path is returned even when the directory is missing.
     */
    public static String getRecordDir(String cacheDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheDir}, null, redirect, true,
                "bc2c8595a5c05f0e6bf903a1f3b57b05");
        if (result != null) {
            return (String) result.result;
        }
        final File file = new File(cacheDir + "/audio/record/");
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception tosser) {
                Timber.tag(TAG).e(tosser.toString());
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Unlike getRecordDir, this neither creates the directory nor resolves the path, and the
     * result keeps its trailing slash.
     */
    public static String getDownloadDir(String cacheDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheDir}, null, redirect, true,
                "c38fa9cf468987b676cf54f0f075a305");
        if (result != null) {
            return (String) result.result;
        }
        return cacheDir + "/audio/download/";
    }

    public static File getDownloadFile(String cacheDir, String voiceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheDir, voiceId}, null, redirect, true,
                "723e1cd0a3d599fba3c5f2cb7ac95306");
        if (result != null) {
            return (File) result.result;
        }
        String filePath = cacheDir + "/audio/download/" + voiceId + ".wav";
        return new File(filePath);
    }

    /**
     * Only builds the path and does not touch the disk; for cacheDir "/c" and voiceId "v1" it
     * gives /c/audio/record/v1.wav.
     */
    public static File getRecordFile(String cacheDir, String voiceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheDir, voiceId}, null, redirect, true,
                "9f9b72ab41f42dc33b80b6c916acb17e");
        if (result != null) {
            return (File) result.result;
        }
        String filePath = cacheDir + "/audio/record/" + voiceId + ".wav";
        return new File(filePath);
    }

    public static boolean ensureDir(File dir) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true,
                "676639452906ea249153d8dc015b51f2");
        if (result != null) {
            return (boolean) result.result;
        }
        // Returns false for a null dir, for an existing path that is not a directory, or when
        // mkdirs fails; returns true for an existing directory or one just created.
        return !(dir == null
               || (dir.exists() ? (!dir.isDirectory())
                                : (!dir.mkdirs())));
    }


    /**
     * 移动文件，成功后删除原文件
     */
    public static void copyFile(File from, File to) {
        if (PatchProxy.proxy(new Object[]{from, to}, null, redirect, true,
                "7381948ddc716c22199511f82278b5b3") != null) {
            return;
        }
        // Delegates to moveFile, so the source is deleted once the copy succeeds.
        moveFile(from, to);
    }

    /**
     * 写入文件
     */
    public static boolean writeStream(InputStream inputStream, File file) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, file}, null, changeQuickRedirect, true,
                "af73ef9612b96fb6af802b9b46f51aa0");
        if (result != null) {
            return (boolean) result.result;
        }
        // An existing target is removed first; if it cannot be removed, the method returns false
        // without writing anything.
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }

        File folder = file.getParentFile();
        if (!ensureDir(folder)) {
            return false;
        }

        // writeToFile closes inputStream whether or not the write succeeds, so the caller must not
        // reuse it afterwards.
        return writeToFile(file, inputStream);
    }

    private static void moveFile(File from, File to) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true,
                "b45866758daf8d2891bd4ea6d296b78e") != null) {
            return;
        }
        // Null arguments, identical files, and a source that is missing or not a regular file all
        // make the move a silent no-op.
        if (from == null || to == null) {
            return;
        }
        if (from.equals(to)) {
            return;
        }
        if (from.exists()
            && from.isFile()) {
            if (to.exists()) {
                if (!to.delete()) {
                    return;
                }
            }

            File folder = to.getParentFile();
            if (!ensureDir(folder)) {
                return;
            }

            try {
                // The source is deleted only when writeToFile reports success; if opening the
                // source fails, the error is printed and the source is left in place.
                boolean result = writeToFile(to, new FileInputStream(from));
                // 成功了就删除掉原文件
                if (result) {
                    deleteFileIfExists(from);
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 删除目录
     */
    public static boolean deleteRecursively(File dir) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true,
                "74ce44eb8e54d8530eb4ea9b6f3736eb");
        if (result != null) {
            return (boolean) result.result;
        }
        // Null or a non-directory gives false, while a missing path counts as already deleted and
        // gives true.
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }

        File[] allContents = dir.listFiles();
        if (allContents != null
            && allContents.length != 0) {
            // Children are removed depth first, and the walk stops at the first failure: entries
            // already deleted stay gone and the rest remain.
            for (final File file : allContents) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteRecursively(file)) {
                        return false;
                    }
                }
            }
        }

        return dir.delete();
    }

    public static void deleteFileIfExists(File file) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "5c0bad8a2e7cd2122db90a8bd0f880b4") != null) {
            return;
        }
        if (file == null) {
            return;
        }
        if (file.exists()
            && file.isFile()) {
            // The result of delete is ignored, and directories are never removed here.
            file.delete();
        }
    }

    private static boolean writeToFile(File file, InputStream input) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, input}, null, changeQuickRedirect, true,
                "822697b847c42e5dbae895fe8323ec9e");
        if (result != null) {
            return (boolean) result.result;
        }
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            // Copies in 8 KiB chunks until read returns -1; an IOException is printed and turns
            // the result into false.
            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, length);
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Both streams are closed in every case, including the input stream that belongs to
            // the caller.
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true,
                "9a10a69a6aaa34b48f4afcf420b32a44") != null) {
            return;
        }
        // Null is ignored and a failing close is only printed, so callers can use this in finally
        // blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
