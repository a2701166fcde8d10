/*
 * Keeps the set of handled event-file paths in memory and mirrors it to the app's shared
 * preferences, so contains() still answers true after a restart. Both public methods are
 * synchronized and call load() first, which merges the stored set into memory once a context
 * exists.
 */
package com.bytedance.crashthanos.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.crashthanos.CrashContext;
import com.bytedance.crashthanos.db.bean.EventRecord;

import java.util.HashSet;
import java.util.Set;

/**
 * Paths of event files already handled, kept across launches so an undeletable file is not read
 * again.
 */
public final class EventDatabase {
    private static final String SP_NAME = "npthanos_event_db";
    private static final String KEY_PATHS = "handled_paths";
    private static final EventDatabase sInstance = new EventDatabase();
    private final Set<String> mPaths = new HashSet<>();
    private boolean mLoaded;

    private EventDatabase() {
    }

    public static EventDatabase getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = CrashContext.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Without a context nothing is read and mLoaded stays false, so the next call tries again, and
     * paths added meanwhile are merged with the stored ones then.
     */
    private void load() {
        if (!mLoaded) {
            SharedPreferences sp = prefs();
            if (sp != null) {
                mPaths.addAll(sp.getStringSet(KEY_PATHS, new HashSet<String>()));
                mLoaded = true;
            }
        }
    }

    public synchronized void add(EventRecord record) {
        load();
        mPaths.add(record.path);
        SharedPreferences sp = prefs();
        if (sp != null) {
            // The whole set is stored as a copy each time; apply() writes in the background.
            sp.edit().putStringSet(KEY_PATHS, new HashSet<>(mPaths)).apply();
        }
    }

    public synchronized boolean contains(String path) {
        load();
        return mPaths.contains(path);
    }
}
