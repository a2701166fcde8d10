/*
 * Stores each report header as JSON text in a file inside the header directory, named after its
 * key with a .bin suffix, and reads it back by the same key. Keys have the form aid_sessionId, and
 * cleanExpiredFiles recovers the creation millisecond from the session id in each name to delete
 * files at least seven days old. Every method returns quietly when the directory is unavailable,
 * and write and JSON parse errors are caught rather than passed to the caller.
 */
package com.bytedance.framwork.core.sdklib.apm6.header;

import com.bytedance.apm6.util.FileUtils2;
import com.bytedance.apm6.util.IoUtils;
import com.bytedance.framwork.core.sdklib.apm6.LockFiles;
import com.bytedance.framwork.core.sdklib.apm6.safety.ApmLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.json.JSONObject;

public class HeaderFileCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String BIN_SUFFIX = ".bin";
    private static final String SEPARATOR = "_";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long MAX_AGE_MS = 7 * 24 * 60 * 60 * 1000L;


    public static HeaderFileCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c41f04ecc177f1441ed9fd7a9ceb8f55");
        if (result != null) {
            return (HeaderFileCache) result.result;
        }

        return InstanceHolder.INSTANCE;
    }
    // 保存 Header 到文件
    void saveHeader(String key, JSONObject header) {
        if (PatchProxy.proxy(new Object[]{key, header}, this, changeQuickRedirect, false, "9fa130e97e090a0729b3ae4a1c1770ce") != null) {
            return;
        }
        File dir = LockFiles.getHeaderDirectory();
        if (dir == null || header == null) return;

        // FileOutputStream truncates an existing file, so saving the same key again replaces the
        // old header.
        File file = new File(dir, fileNameFor(key));
        FileChannel fc = null;
        try {
            // getBytes uses the platform default charset, and loadHeader decodes with new
            // String(data) in the same default, so the two stay symmetric.
            byte[] data = header.toString().getBytes();

            fc = new FileOutputStream(file).getChannel();
            fc.write(ByteBuffer.wrap(data));
        } catch (Throwable e) {
            ApmLogger.e("APM", "header couldn't write file" + e.getMessage());

        } finally {
            IoUtils.closeQuietly(fc);
        }
    }

    // 从文件加载 Header
    JSONObject loadHeader(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "d7862e3c8636db276f0c0831678ad07e");
        if (result != null) {
            return (JSONObject) result.result;
        }
        File dir = LockFiles.getHeaderDirectory();
        if (dir == null) return null;

        File file = new File(dir, fileNameFor(key));
        byte[] data = FileUtils2.readBytes(file);

        // When readBytes yields no data, or the text is not valid JSON, the result is null and the
        // caller must fall back.
        if (data != null) {
           try {
               return new JSONObject(new String(data));
           } catch (Exception e) {
                return null;
           }
        }
        return null;
    }

    // 文件名规则（aid_sessionId.bin）
    private String fileNameFor(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "f4691b4d2cd0cb03de94e22414d2cd2a");
        if (result != null) {
            return (String) result.result;
        }

        return key  + BIN_SUFFIX;
    }

    // 清理过期文件（基于时间戳）
    void cleanExpiredFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f0e041b01d295c6f7a5fa9c1d1411e20") != null) {
            return;
        }
        File dir = LockFiles.getHeaderDirectory();
        if (dir == null) return;

        // listFiles is used only to visit each file: the filter deletes expired ones and always
        // returns false, so the returned array is empty and ignored.
        dir.listFiles(new FileFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File file) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                        "f078ab36b31b3dc57fffee710b94a748");
                if (result != null) {
                    return (Boolean) result.result;
                }
                if (isExpired(file)) {
                    FileUtils2.deleteFile(file);
                }
                return false;
            }
        });
    }

    // 判断文件是否过期
    private boolean isExpired(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "a205ee8aeb8db8115a61bfb52237813d");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            String fileName = file.getName();
            // lastIndexOf finds .bin anywhere in the name, not only at the end; a file without it
            // anywhere is treated as expired and deleted.
            int pos = fileName.lastIndexOf(BIN_SUFFIX);
            if (pos == -1) return true; // 非法文件名

            String[] parts = fileName.substring(0, pos).split(SEPARATOR);

            if (parts.length < 2) return true; // 格式错误

            // The second underscore-separated part is the session id; for example,
            // 1128_65536042.bin gives 65536042. A non-numeric part throws into the catch, so that
            // file is deleted.
            long timestamp = Long.parseLong(parts[1]);

            // A negative id yields time 0, so the age equals the current time and the file counts
            // as expired.
            long fileAge = System.currentTimeMillis() - extractTimestamp(timestamp); // 文件年龄
            return fileAge >= MAX_AGE_MS;
        } catch (Throwable e) {
            return true; // 异常时视为过期
        }
    }

    // 从 sessionId 提取时间戳
    private static long extractTimestamp(long sessionId) {
        if (sessionId < 0) return 0; // 负值返回 0

        // Drops the 16 low bits that hold the pid: 65536042 >> 16 = 1000, the millisecond time the
        // session id was built from.
        return sessionId >> 16;
    }

    // 静态内部类实现线程安全的单例
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HeaderFileCache INSTANCE = new HeaderFileCache();
    }

}
