package com.bytedance.apm.alog;

import com.bytedance.apm.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Log upload on request: flushes the logs (prepare), picks the log files of the directory written
 * in the time window (seconds) and reports them under the scene.
 */
public final class a_2 {
    private a_2() {
    }

    /** Runs before the files are picked, to flush what is buffered. */
    public interface Prepare {
        void a();
    }

    /** Told which files were picked. */
    public interface Callback {
        void a(boolean success, List<File> files);
    }

    public static void a(String logDir, long startSeconds, long endSeconds, String scene, Prepare prepare, Callback callback) {
        if (prepare != null) {
            prepare.a();
        }
        List<File> picked = new ArrayList<>();
        File[] files = logDir == null ? null : new File(logDir).listFiles();
        if (files != null) {
            for (File file : files) {
                long modified = file.lastModified() / 1000;
                if (file.isFile() && modified >= startSeconds && modified <= endSeconds) {
                    picked.add(file);
                }
            }
        }
        JSONObject log = new JSONObject();
        try {
            JSONArray names = new JSONArray();
            for (File file : picked) {
                names.put(file.getName());
            }
            log.put("scene", scene);
            log.put("files", names);
        } catch (Exception ignore) {
        }
        b.a("alog_upload", log);
        if (callback != null) {
            callback.a(!picked.isEmpty(), picked);
        }
    }
}
