/*
 * Stores each crash event as its own file in a log directory, named from process name, timestamp
 * and a UUID with an .event suffix. Every write assigns a fresh UUID and resets the cached file
 * count, which count() recomputes lazily by listing matching files. When a file cannot be deleted,
 * its path is recorded in EventDatabase. Later loads of that path retry the delete and return
 * null, so loadAll leaves it out.
 */
package com.bytedance.crashthanos.event;

import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.crashthanos.db.EventDatabase;
import com.bytedance.crashthanos.db.bean.EventRecord;
import com.bytedance.crashthanos.util.FileIo;
import com.bytedance.crashthanos.util.ListUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FileEventStore implements EventStore<CrashEvent> {
    private static final String EVENT_SUFFIX = ".event";

    private static final int UNSET_COUNT = -1;
    private final File logDir;

    /**
     * Number of .event files, or UNSET_COUNT when it must be rescanned; volatile so a reader sees
     * values written under the class lock.
     */
    private volatile int cachedCount = UNSET_COUNT;

    FileEventStore(File path) {
        if (path != null) {
            logDir = path;
        } else {
            // Fallback directory on external storage, used when no path is passed in.
            logDir = new File(Environment.getExternalStorageDirectory(), "npthanos/monitorLog");
        }
    }

    @Override
    public int count() {
        // Read the volatile field once, so the check and the returned value agree.
        int count = cachedCount;
        if (count == UNSET_COUNT) {
            final String[] list = logDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.endsWith(EVENT_SUFFIX);
                }
            });
            // list returns null when the directory is missing or unreadable, which counts as zero
            // files.
            count = list != null ? list.length : 0;
            setCachedCount(count);
        }
        return count;
    }

    @Override
    public boolean save(CrashEvent event) {
        return writeEvent(event);
    }

    public boolean writeEvent(CrashEvent event) {
        if (event == null) {
            return false;
        }

        // A new UUID on every write means saving the same event twice creates two files rather
        // than overwriting one.
        event.uuid = UUID.randomUUID().toString();

        final String path = buildPath(event);
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            FileIo.write(new File(path), event.toBytes(), false);
            // Invalidate the count so the next count() rescans the directory.
            setCachedCount(UNSET_COUNT);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public CrashEvent load(String path) {
        return loadEvent(path);
    }

    @Override
    public boolean delete(CrashEvent event) {
        return deleteEvent(event);
    }

    public boolean deleteEvent(CrashEvent event) {
        // The rebuilt path matches the saved file only while processName, timestamp and uuid are
        // unchanged since the save.
        final String path = buildPath(event);
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        final boolean delete = FileIo.delete(path);
        if (!delete) {
            // remember files that could not be removed so they are skipped on load
            final EventRecord record = EventRecord.create(path);
            EventDatabase.getInstance().add(record);
        }

        // Reset even when deletion failed, since the directory contents may still have changed.
        setCachedCount(UNSET_COUNT);
        return delete;
    }

    @Override
    public boolean saveAll(List<CrashEvent> events) {
        // Null or empty input returns false without writing anything.
        if (ListUtil.isEmpty(events)) {
            return false;
        }
        boolean result = true;
        for (int i = 0; i < events.size(); i++) {
            CrashEvent event = events.get(i);
            // Computed before the && so a failed save does not short-circuit the saves that
            // follow.
            boolean saveResult = writeEvent(event);
            result = result && saveResult;
        }
        return result;
    }

    public CrashEvent loadEvent(String path) {
        // a recorded path was already handled; retry removing the file instead of loading it
        if (EventDatabase.getInstance().contains(path)) {
            FileIo.delete(path);
            return null;
        }
        final CrashEvent event = EventReader.read(path);

        return event;
    }

    @Override
    public ArrayList<CrashEvent> loadAll() {
        final File[] files = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.endsWith(EVENT_SUFFIX);
            }
        });

        final ArrayList<CrashEvent> result = new ArrayList<CrashEvent>();

        // listFiles returns null when the directory is absent, giving an empty result.
        final int length = files == null ? 0 : files.length;

        for (int i = 0; i < length; i++) {
            final File file = files[i];
            // Paths recorded as undeletable come back null and are skipped.
            final CrashEvent event = loadEvent(file.getAbsolutePath());
            if (event != null) {
                result.add(event);
            }
        }

        return result;
    }

    private String buildPath(CrashEvent event) {
        if (event == null) {
            return null;
        }
        // An event that was never saved gets a fresh UUID here, so its path names no existing
        // file.
        if (TextUtils.isEmpty(event.uuid)) {
            event.uuid = UUID.randomUUID().toString();
        }

        // For example, processName "app", timestamp 1000 and uuid "u" give "app_1000_u.event"
        // inside logDir.
        final StringBuilder builder = new StringBuilder(event.processName)
                .append("_")
                .append(event.timestamp)
                .append("_")
                .append(event.uuid)
                .append(EVENT_SUFFIX);

        final File file = new File(logDir, builder.toString());


        return file.getAbsolutePath();
    }

    private void setCachedCount(int count) {
        // The lock is class-wide, so all instances serialize their count updates on one monitor.
        synchronized (FileEventStore.class) {
            cachedCount = count;
        }
    }
}
