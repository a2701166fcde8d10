/*
 * Stores sync payloads as files under the app's files directory and reads or deletes them by path.
 * save writes bytes to root/type/syncId_cursor and returns the absolute path, or null if writing
 * fails. deserialize reads that path as UTF-8 text, and remove deletes it.
 */
package com.bytedance.sync;

import android.content.Context;

import com.bytedance.sync.interfaze.FileCache;
import com.bytedance.sync.logger.SyncLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Large sync data in files under files/bd_sync_cache/&lt;type&gt;/&lt;syncId&gt;_&lt;cursor&gt;. */
class FileCacheImpl implements FileCache {
    private final File root;

    FileCacheImpl(Context context) {
        root = new File(context.getFilesDir(), "bd_sync_cache");
    }

    @Override
    public String save(String type, long syncId, long cursor, byte[] data, String md5) {
        File file = new File(new File(root, type), syncId + "_" + cursor);
        // The type directory is created on first save; a second save with the same type, sync id
        // and cursor overwrites the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            SyncLog.error("save file failed: " + e);
            return null;
        }
    }

    @Override
    public String deserialize(long syncId, String path) {
        File file = new File(path);
        // Paths outside the cache root give null instead of being read.
        if (!file.getAbsolutePath().startsWith(root.getAbsolutePath())) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void remove(String path) {
        File file = new File(path);
        if (file.getAbsolutePath().startsWith(root.getAbsolutePath())) {
            file.delete();
        }
    }
}
