package com.bytedance.crashthanos.event;

import com.bytedance.crashthanos.util.FileIo;

import org.json.JSONObject;

import java.io.File;

/** Reads an event file written by FileEventStore; null when it cannot. */
final class EventReader {
    private EventReader() {
    }

    static CrashEvent read(String path) {
        try {
            return CrashEvent.fromJson(new JSONObject(FileIo.readFile(new File(path))));
        } catch (Exception e) {
            return null;
        }
    }
}
