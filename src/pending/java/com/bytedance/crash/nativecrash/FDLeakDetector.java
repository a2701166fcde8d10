/*
 * Loads a native fd-leak detector and arms it for the current session, later turning any tombstone
 * it left into an uploaded native-crash report. startDetect creates a per-session directory
 * holding a start timestamp and gives native code the tombstone path. processTombstones walks
 * those directories, and parseTombstone uses findLine to pull out the pid, thread, signal,
 * backtrace and library build ids. A directory is deleted once it is uploaded, fails to parse, or
 * is two days old without a tombstone.
 */
package com.bytedance.crash.nativecrash;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.Ensure;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashInfo;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.jni.SoLoader;
import com.bytedance.crash.nativecrash.hook.Hook;
import com.bytedance.crash.upload.UploadClient;
import com.bytedance.crash.util.CrashDirs;
import com.bytedance.crash.util.FileUtils2;
import com.bytedance.crash.util.IoUtils;
import com.bytedance.crash.util.NativeTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FDLeakDetector {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TIMESTAMP_NAME = "timestamp";
    private static final String TOMBSTONE_NAME = "tombstone.txt";
    /**
     * Ensures that only one call runs the setup; each failure path sets it back to false so a
     * later call can retry.
     */
    private static final AtomicBoolean started = new AtomicBoolean();

    public static void startDetect(Context context) {
        FileOutputStream fileOutputStream = null;
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "1f38e689a40031ca4fed57d8c5d8917c") != null) {
            return;
        }
        Log.e("fld", "entry FDLeakDetector.startDetect");
        if (started.compareAndSet(false, true)) {
            if (!SoLoader.load(context, "fdleakdetect")) {
                Log.e("fld", "load fdleakdetect.so failed");
                started.set(false);
                return;
            }
            Log.e("fld", "load fdleakdetect.so ok");
            Hook.init(context);
            Log.e("fld", "Hook.init ok");
            // The root comes from the application context in NpthBus; the context argument is only
            // used for SoLoader.load and Hook.init.
            File rootDir = CrashDirs.getFdLeakDir(NpthBus.getApplicationContext());
            if (!rootDir.isDirectory() && !rootDir.mkdir()) {
                Log.e("fld", "FDLeakDetector mkdir failed");
                started.set(false);
                return;
            }
            Log.e("fld", "mkdir ok");
            File sessionDir = new File(rootDir, NpthBus.getSessionId());
            if (!sessionDir.isDirectory() && !sessionDir.mkdir()) {
                Log.e("fld", "FDLeakDetector mkdir failed:" + sessionDir.getAbsolutePath());
                started.set(false);
                return;
            }
            File timestampFile = new File(sessionDir, TIMESTAMP_NAME);
            DataOutputStream dataOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(timestampFile);
                dataOutputStream = new DataOutputStream(fileOutputStream);
                // parseTombstone uses this start time to expire the directory if no tombstone
                // appears. If the write fails, the file is empty or missing, which parseTombstone
                // treats as expired.
                dataOutputStream.writeLong(System.currentTimeMillis());
            } catch (Throwable th) {
            }
            IoUtils.close(fileOutputStream);
            IoUtils.close(dataOutputStream);
            File tombstoneFile = new File(sessionDir, TOMBSTONE_NAME);
            Log.e("fld", "fdLeakFile=" + tombstoneFile.getAbsolutePath());
            long registerAddr = Hook.getRegisterAddr();
            Log.e("fld", "register=" + registerAddr);
            long refreshAddr = Hook.getRefreshAddr();
            Log.e("fld", "refresh=" + refreshAddr);
            // A zero from either Hook getter counts as failure; native detection starts only after
            // both addresses are passed through setAddrs.
            if (registerAddr != 0L && refreshAddr != 0L) {
                Log.e("fld", "before setAddrs");
                setAddrs(registerAddr, refreshAddr);
                Log.e("fld", "after setAddrs");
                doStartDetect(tombstoneFile.getAbsolutePath());
                Log.e("fld", "after doStartDetect");
            } else {
                started.set(false);
                Log.e("fld", "obtain addrs error!");
            }
        }
        Log.e("fld", "exit FDLeakDetector.startDetect");
    }

    public static void processTombstones() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "852ba5103e91b73b7d6a6bf647f33515") != null) {
            return;
        }
        File[] listFiles = CrashDirs.getFdLeakDir(NpthBus.getApplicationContext()).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // Only non-file entries, the session directories, are parsed; a failure is
                // reported and the loop moves on.
                if (!file.isFile()) {
                    try {
                        parseTombstone(file);
                    } catch (Throwable th) {
                        Ensure.getInstance().reportException("NPTH_CATCH", th);
                    }
                }
            }
        }
    }

    /**
     * Returns the first index from i onward whose line starts with prefix, or -1; e.g. lines
     * ["a","pid: 1"], i 0 and prefix "pid:" give 1. Null entries never match.
     */
    private static int findLine(JSONArray lines, int i, String prefix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lines, new Integer(i), prefix}, null, patchRedirect, true, "893dbb079ccafb82557880b3ee687d7a");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        while (i < lines.length()) {
            String line = lines.optString(i, null);
            if (line != null && line.startsWith(prefix)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private static void parseTombstone(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, "c4d8ae1c70ad641b7ab52be4e06a3086") != null) {
            return;
        }
        File tombstoneFile = new File(file, TOMBSTONE_NAME);
        if (!tombstoneFile.isFile()) {
            // No leak was recorded: drop the session directory once it is two days old
            File timestampFile = new File(file, TIMESTAMP_NAME);
            FileInputStream fileInputStream = null;
            DataInputStream dataInputStream = null;
            boolean expired = true;
            try {
                fileInputStream = new FileInputStream(timestampFile);
                dataInputStream = new DataInputStream(fileInputStream);
                long timestamp = dataInputStream.readLong();
                // 172800000 ms is 48 × 3,600,000 ms. Only a readable timestamp younger than that
                // clears expired; a missing or short file leaves it true.
                if (System.currentTimeMillis() - timestamp < 172800000L) {
                    expired = false;
                }
            } catch (Throwable th) {
            }
            IoUtils.close(fileInputStream);
            IoUtils.close(dataInputStream);
            if (expired) {
                FileUtils2.deleteFile(file);
            }
            return;
        }
        CrashInfo crashInfo = new CrashInfo();
        try {
            JSONArray lines = FileUtils2.readLines(tombstoneFile.getAbsolutePath());
            if (lines == null) {
                FileUtils2.deleteFile(file);
                return;
            }
            int pidLine = findLine(lines, 0, "pid:");
            if (pidLine < 0) {
                FileUtils2.deleteFile(file);
                return;
            }
            // Splits on single whitespace characters, so a run of spaces yields empty tokens that
            // match none of the labels below.
            String[] tokens = lines.optString(pidLine, null).trim().split("\\s");
            int index = 0;
            while (index < tokens.length) {
                if ("pid:".equals(tokens[index])) {
                    int next = index + 1;
                    // The last character of the value token is cut before decoding, e.g. "1234,"
                    // becomes 1234. An index past the end or a bad number throws into the generic
                    // catch below.
                    crashInfo.put("pid", Long.decode(tokens[next].substring(0, tokens[next].length() - 1)));
                } else if ("tid:".equals(tokens[index])) {
                    int next = index + 1;
                    crashInfo.put("tid", Long.decode(tokens[next].substring(0, tokens[next].length() - 1)));
                } else if ("name:".equals(tokens[index])) {
                    int next = index + 1;
                    crashInfo.put("crash_thread_name", (Object) tokens[next].substring(0, tokens[next].length() - 1));
                }
                index++;
            }
            // Second-to-last token, e.g. "app" for a line ending in "app <<<".
            crashInfo.put("process_name", (Object) tokens[tokens.length - 2]);
            StringBuilder sb = new StringBuilder();
            // Each search starts after the previous match, so the order must be pid line, then
            // signal line, then backtrace header.
            int signalLine = findLine(lines, pidLine + 1, "Signal ");
            if (signalLine < 0) {
                FileUtils2.deleteFile(file);
                return;
            }
            sb.append(lines.optString(signalLine, null));
            sb.append('\n');
            int backtraceLine = findLine(lines, signalLine + 1, "backtrace:");
            if (backtraceLine < 0) {
                FileUtils2.deleteFile(file);
                return;
            }
            int lineIndex = backtraceLine + 1;
            // Frames are the consecutive lines starting with four spaces and '#'. The first other
            // line ends them, and the build-id search starts from there.
            while (lineIndex < lines.length()) {
                String line = lines.optString(lineIndex, null);
                if (!line.startsWith("    #")) {
                    break;
                }
                sb.append(line.trim());
                sb.append('\n');
                lineIndex++;
            }
            int buildIdLine = findLine(lines, lineIndex, "build id:");
            if (buildIdLine > 0) {
                JSONArray libs = new JSONArray();
                int libIndex = buildIdLine + 1;
                while (libIndex < lines.length()) {
                    String line = lines.optString(libIndex, null);
                    // e.g. "    /system/lib64/libc.so (BuildId: abcd)" splits into three parts.
                    // lib_name is "libc.so", the text after the last '/' (char 47), and "abcd)"
                    // loses its last character before buildIdToUuid.
                    if (line.startsWith("    /")) {
                        String[] parts = line.trim().split("\\s");
                        if (parts.length >= 3) {
                            libs.put(new JSONObject().put("lib_name", parts[0].substring(parts[0].lastIndexOf(47) + 1)).put("lib_uuid", NativeTools.buildIdToUuid(parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 1))));
                        }
                    }
                    libIndex++;
                }
                crashInfo.put("crash_lib_uuid", (Object) libs);
            }
            crashInfo.put("data", (Object) sb.toString());
        } catch (IOException e) {
            FileUtils2.deleteFile(file);
            return;
        } catch (Throwable th) {
            Ensure.getInstance().reportException("NPTH_CATCH", th);
            FileUtils2.deleteFile(file);
            return;
        }
        Header header = Header.create(NpthBus.getApplicationContext());
        try {
            // A JSONException here is ignored, and the report goes out with the header as it is.
            header.getJson().put("aid", 4444);
        } catch (JSONException e) {
        }
        crashInfo.setHeader(header);
        crashInfo.put("is_native_crash", (Object) 1);
        crashInfo.put("crash_time", (Object) Long.valueOf(System.currentTimeMillis()));
        HashMap extraInfo = new HashMap();
        extraInfo.put("detected_fd_leak", "true");
        crashInfo.addFilters(extraInfo);
        // Deletes the directory only after a successful upload; otherwise it stays and is parsed
        // again on the next processTombstones run.
        if (UploadClient.upload("FDLeak", NpthBus.getConfigManager().getNativeCrashUploadUrl(), crashInfo.getJson().toString(), new FileUtils2.FileCallback(file, true)).isSuccess()) {
            FileUtils2.deleteFile(file);
        }
    }

    private static void setAddrs(long j, long j2) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, patchRedirect, true, "4b453ace3b9e23bc8ac1b710aae239de") != null) {
            return;
        }
        doSetAddrs(j, j2);
    }

    /**
     * startDetect calls these only after SoLoader.load succeeds.
     */
    private static native void doSetAddrs(long j, long j2);

    private static native void doStartDetect(String str);
}
