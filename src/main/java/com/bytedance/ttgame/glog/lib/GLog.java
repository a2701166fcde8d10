/*
 * Singleton file logger. init() fixes the config and creates the glog folder under the context's
 * files dir. Every level method funnels into write(), which drops calls made before init or below
 * the configured level, can echo to logcat, and appends a timestamped line to the file named after
 * today's date. Lines registered through header() are kept in memory and written first whenever a
 * day's file is created. The upload and cloud-collect entry points only log a note, and the upload
 * callback is told of failure.
 */
package com.bytedance.ttgame.glog.lib;

import android.util.Log;
import com.bytedance.ttgame.glog.api.GLogConfig;
import com.bytedance.ttgame.glog.api.IGLogUploadCallback;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's file log: one file a day under files/glog, a line per call at or above the configured
 * level, each day's file starting with the header lines. Uploading needs the log server, which
 * is not part of this build.
 */
public class GLog {
    private static final GLog INSTANCE = new GLog();
    /**
     * Indexed by the android.util.Log priority, so Log.VERBOSE (2) gives "V" and Log.ASSERT (7)
     * gives "A"; indexes 0 and 1 are not priorities and give an empty name.
     */
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    private volatile GLogConfig config;
    private volatile File dir;
    /**
     * Grows with every header() call and is never cleared. It is guarded by its own monitor, and
     * header() releases it before calling write, so write's nesting of this lock then the header
     * lock cannot deadlock against header().
     */
    private final StringBuilder header = new StringBuilder();

    public static GLog newInstance() {
        return INSTANCE;
    }

    public synchronized void init(GLogConfig glogConfig) {
        config = glogConfig;
        // mkdirs() returning false is not checked; if the folder cannot be made, the failure
        // surfaces later as write()'s IOException warning.
        dir = new File(glogConfig.context.getFilesDir(), "glog");
        dir.mkdirs();
    }

    public String getLogDirPath() {
        // Empty string until init() has run.
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void w(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public void w(String tag, Throwable tr) {
        write(Log.WARN, tag, "", tr);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public void e(String tag, Throwable tr) {
        write(Log.ERROR, tag, "", tr);
    }

    /** A line written at the top of each day's file (and now, to the current one). */
    public void header(int level, String tag, String msg) {
        synchronized (header) {
            header.append(line(level, tag, msg));
        }
        write(level, tag, msg, null);
    }

    /** Cloud collection asks the log server what to send; without it there is nothing to collect. */
    public void cloudCollect(String command, long start, long end) {
        // Only logs that it was asked; the command and time range are not used.
        write(Log.INFO, "GLog", "cloud collect: no log server in this build", null);
    }

    public void activeUploadLog(long maxUpload, long range, String scene, IGLogUploadCallback callback) {
        write(Log.INFO, "GLog", "upload (" + scene + ") not sent: no log server in this build", null);
        if (callback != null) {
            // Always reports failure with zero files, since nothing is sent.
            callback.onCallback(false, 0);
        }
    }

    private void write(int level, String tag, String msg, Throwable tr) {
        GLogConfig current = config;
        // Before init() config is null and every call is dropped. A level equal to the minimum is
        // kept: with a minimum of Log.INFO (4), WARN (5) is written and DEBUG (3) is dropped.
        if (current == null || level < current.level) {
            return;
        }
        if (current.debug) {
            Log.println(level, tag, msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
        }
        // The date is taken on each call, so lines written after midnight go to the next day's
        // yyyyMMdd.log file, which then gets the header first.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        synchronized (this) {
            // Checked under the instance lock, so two threads cannot both see a new file and both
            // write the header.
            boolean fresh = !file.exists();
            try (Writer out = new FileWriter(file, true)) {
                if (fresh) {
                    synchronized (header) {
                        out.write(header.toString());
                    }
                }
                out.write(line(level, tag, msg));
                if (tr != null) {
                    tr.printStackTrace(new PrintWriter(out));
                }
            } catch (IOException e) {
                // A failed write loses only this line; the failure is reported to logcat and not
                // rethrown.
                Log.w("GLog", "write failed", e);
            }
        }
    }

    private static String line(int level, String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Levels outside the table fall back to the number itself, so 9 prints as "9".
        String name = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        return time + " " + name + "/" + tag + ": " + msg + "\n";
    }
}
