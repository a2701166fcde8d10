/*
 * Serves a local file's size and bytes through the TTMediaDataReader uploader interface. open
 * lazily opens the path read-only and records its length, getValue reports that length under key
 * 0, and read copies bytes from a given offset. close releases the file and resets the state. The
 * taskIndex argument is ignored, so one instance serves a single file.
 */
package gsdk.impl.asr.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.ttuploader.TTMediaDataReader;

import java.io.File;
import java.io.RandomAccessFile;

import timber.log.Timber;

/**
 * 文件读取器
 */
public class FileMediaDataReader implements TTMediaDataReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String path;
    /**
     * Also serves as the opened flag: a value above 0 makes open return 1 without reopening.
     */
    private long fileSize;
    private RandomAccessFile file;

    public FileMediaDataReader(String path) {
        this.path = path;
    }

    @Override
    public int open(int taskIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(taskIndex)}, this, changeQuickRedirect, false, "6731fceaff9ea8cf3f2fb6a5302c4210");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 1 for success and -1 when the path is missing, is not a regular file, or cannot
        // be opened.
        if (this.fileSize > 0) {
            return 1;
        }
        File sourceFile = new File(this.path);
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return -1;
        }
        try {
            this.file = new RandomAccessFile(sourceFile, "r");
        } catch (Throwable e) {
            this.file = null;
            return -1;
        }
        this.fileSize = sourceFile.length();
        return 1;
    }

    @Override
    public long getValue(int taskIndex, int key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(taskIndex), new Integer(key)}, this, changeQuickRedirect, false, "708da5fad04a0debf79b37f50c79f873");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        // Opens on demand so the size is known even if the uploader asks for it before calling
        // open; any key other than 0 returns 0.
        if (this.fileSize <= 0) {
            open(taskIndex);
        }
        if (key == 0) {
            return this.fileSize;
        }
        return 0;
    }

    @Override
    public int read(int taskIndex, long offset, byte[] buf, int len) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(taskIndex), new Long(offset), buf, new Integer(len)}, this, changeQuickRedirect, false, "a5a0fed5eb56110d96327a3f9d4a0cd0");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // read does not open the file itself; it returns -1 until open has succeeded.
        RandomAccessFile randomAccessFile = this.file;
        int read = -1;
        if (randomAccessFile == null) {
            return -1;
        }
        // Example: for a 1000-byte file, offset 1000 returns 0 as end of data, while offset 900
        // with len 512 reads at most the last 100 bytes.
        if (offset >= this.fileSize) {
            return 0;
        }
        try {
            randomAccessFile.seek(offset);
            read = this.file.read(buf, 0, len);
        } catch (Throwable th) {
            Timber.tag("MediaUpload").e(th.getLocalizedMessage());
        }
        return read;
    }

    @Override
    public int close(int taskIndex) {
        RandomAccessFile randomAccessFile = this.file;
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (Throwable th) {
                Timber.tag("MediaUpload").e(th.getLocalizedMessage());
            }
            this.file = null;
        }
        // Resetting the size lets a later open reopen the file.
        this.fileSize = 0;
        return 0;
    }
}
