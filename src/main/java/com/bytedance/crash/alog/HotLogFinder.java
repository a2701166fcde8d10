/*
 * Picks, from a log directory, the ".hot" files that belong to the current process and returns up
 * to two paths, ranked by a timestamp taken from each file name. The main process, whose name has
 * no ':', matches only names without '-'. A subprocess matches names that contain '-' and also
 * contain its own name with ':' turned into '-'. A single pass keeps the two highest timestamps,
 * and any exception during the scan ends with an empty list.
 */
package com.bytedance.crash.alog;

import android.text.TextUtils;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotLogFinder implements LogFileProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until the constructor sets it or the first findLatestLogs call fills it from
     * ProcessUtils; later calls reuse it.
     */
    private String processName;

    public HotLogFinder(String processName) {
        this.processName = processName;
    }

    public HotLogFinder() {
    }

    // Returns the two newest ".hot" logs of this process not newer than maxTime, older one first.
    @Override // com.bytedance.crash.alog.LogFileProvider
    public List<String> findLatestLogs(String dirPath, long maxTime) {
        // A non-null proxy result replaces the whole method body and is returned as is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dirPath, new Long(maxTime)}, this, patchRedirect, false, "3903745c3235924e957f1ce7b0c1d2cd");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (this.processName == null) {
            this.processName = ProcessUtils.getProcessName(NpthBus.getContext());
        }
        String currentProcess = this.processName;
        boolean isMainProcess = currentProcess == null || !currentProcess.contains(":");
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(dirPath)) {
            return arrayList;
        }
        File newest = null;
        File secondNewest = null;
        try {
            File dir = new File(dirPath);
            if (dir.exists() && dir.listFiles() != null) {
                String nameInFile = this.processName == null ? "" : this.processName;
                if (nameInFile.contains(":")) {
                    nameInFile = this.processName.replace(":", "-");
                }
                File[] listFiles = dir.listFiles();
                int length = listFiles.length;
                long newestTime = 0;
                long secondNewestTime = 0;
                for (int i = 0; i < length; i++) {
                    File candidate = listFiles[i];
                    String name = candidate.getName();
                    if (name.endsWith(".hot") && (!isMainProcess || !candidate.getName().contains("-"))
                            && (isMainProcess || candidate.getName().contains("-")) && name.contains(nameInFile)) {
                        // Example: "1000_main.hot" splits into two parts, so time is 1000, taken
                        // from the first part; with four or more parts the fourth part is used
                        // instead. A name with no '_' keeps -1 and is never ranked, because both
                        // best times start at 0.
                        String[] split = name.split("_");
                        long time = -1;
                        if (split != null && split.length >= 4) {
                            time = Long.parseLong(split[3]);
                        } else if (split != null && split.length > 1) {
                            time = Long.parseLong(split[0]);
                        }
                        // A maxTime of zero or less disables the upper bound.
                        if (maxTime <= 0 || time <= maxTime) {
                            // A new maximum pushes the previous best down to second place. A time
                            // equal to the best competes only for second.
                            if (newestTime < time) {
                                secondNewest = newest;
                                secondNewestTime = newestTime;
                                newest = candidate;
                                newestTime = time;
                            } else if (secondNewestTime < time) {
                                secondNewest = candidate;
                                secondNewestTime = time;
                            }
                        }
                    }
                }
            }
            // Files of length 0 are dropped, so the list may hold zero, one or two paths.
            if (secondNewest != null && secondNewest.length() > 0) {
                arrayList.add(secondNewest.getAbsolutePath());
            }
            if (newest != null && newest.length() > 0) {
                arrayList.add(newest.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return arrayList;
    }
}
