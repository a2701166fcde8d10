package com.bytedance.sync.interfaze;

import com.ss.android.ug.bus.BusService;

/** Keeps large sync data in files; the database holds their paths. */
public interface FileCache extends BusService {
    /** Writes data (type "synclog" or "snapshot") and returns its path, or null on failure. */
    String save(String type, long syncId, long cursor, byte[] data, String md5);

    /** The text stored at path (written for syncId), or null. */
    String deserialize(long syncId, String path);

    void remove(String path);
}
