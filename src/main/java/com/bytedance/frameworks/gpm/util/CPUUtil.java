/*
 * Reads CPU facts from procfs and sysfs: core count, highest clock frequency, hardware name, ABI
 * and the current process's CPU usage. Frequency depends on core count, since
 * readMaxCpuFreqFromSys visits one sysfs directory per core reported by getCpuCoreCount, and both
 * lookups fall back to another source when the first yields 0. Numbers are taken from file text
 * with IoUtil.parseIntPrefix, files are closed with IoUtil.closeQuietly, and I/O errors are
 * swallowed so callers get 0 or a default string. CPU usage comes from the single CpuUsageMonitor
 * held in a static field.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CPUUtil {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Accepts entries named "cpu" followed only by digits, e.g. cpu0 or cpu12, but not cpufreq or
     * cpuidle; a bare "cpu" also passes because the digit loop then checks nothing.
     */
    private final static FileFilter cpuDirFilter =  new FileFilter() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public boolean accept(File pathname) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pathname}, this, patchRedirect, false, "1c3603fcf51bb04c98b1dbd7709927fc");
            if (patchProxyResult != null) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }

            return false;
        }
    };

    private static CpuUsageMonitor cpuUsage;

    static {
        // The monitor's constructor takes a first sample, so the first usage reading measures from
        // class initialisation onward.
        cpuUsage = new CpuUsageMonitor();
    }

    /**
     * Result is in MHz; 0 means neither source gave a number.
     */
    public static int getMaxCpuFreq() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "48de9f0968b44cac975fa139887992b7");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int result = readMaxCpuFreqFromSys();

        // 0 means no per-core sysfs file could be read or parsed, so the "cpu MHz" line of
        // /proc/cpuinfo is tried instead.
        if (result == 0) {
            return readCpuInfoFreq();
        }

        return result;
    }

    private static int readCpuInfoFreq() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "735e31b885aef1556d8f6b555949172e");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int result = 0;
        FileReader fr = null;
        BufferedReader br= null ;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = null;
            while ((text = br.readLine()) != null) {
                if (text.contains("cpu MHz")) {
                    // parseIntPrefix takes the first digit run, so a line such as "cpu MHz :
                    // 1800.000" gives 1800 and the fraction is dropped.
                    result = IoUtil.parseIntPrefix(text);
                    break;
                }
            }
        } catch (IOException e) {

        } finally {
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(br);
        }

        return result;
    }

    private static int readMaxCpuFreqFromSys() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "1f0ae2f8432164530409f25ac788dbe7");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int result = 0;
        FileReader fr = null;
        BufferedReader br = null;
        // getCpuCoreCount is evaluated again at each loop check, so the sysfs range files are
        // reread on every iteration.
        for (int i = 0; i < getCpuCoreCount() ; i++) {
            String fname = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            try {
                // A core whose file is missing throws FileNotFoundException, an IOException, and
                // is skipped, leaving the running maximum unchanged.
                fr = new FileReader(fname);
                br = new BufferedReader(fr);
                String text = br.readLine();
                if (!TextUtils.isEmpty(text)) {
                    // The file holds kHz, so dividing by 1000 gives MHz, e.g. 2841600 becomes
                    // 2841; the highest value over all cores is kept.
                    int freq = IoUtil.parseIntPrefix(text) / 1000;
                    result = Math.max(result, freq);
                }
            } catch (IOException e) {

            } finally {
                IoUtil.closeQuietly(fr);
                IoUtil.closeQuietly(br);
            }
        }

        return result;
    }

    public static int getCpuCoreCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "62b5915189935289b4738841664bd268");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }

        // Devices at API level 10 or lower are reported as single-core without reading any file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }

        int coreCount = 0;
        // Each later source is tried only while the previous one returned 0; if all three fail the
        // method returns 0.
        coreCount = parseCpuRange("/sys/devices/system/cpu/possible");

        if (coreCount == 0) {
            coreCount = parseCpuRange("/sys/devices/system/cpu/present");
        }

        if (coreCount == 0) {
            coreCount = countCpuDirs();
        }

        return coreCount;
    }

    private static int parseCpuRange(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, "815085e72041c8ff120fdb1af0c0c6b7");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int cores = 0;
        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr);
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                // Only a range starting at 0 is understood: "0-7" gives 7 + 1 = 8 cores, while a
                // single "0" or any other form leaves 0 so the caller moves to the next source.
                if (line.startsWith("0-")) {
                    cores = IoUtil.parseIntPrefix(line.substring(2)) + 1;
                }
            }

        } catch (IOException r) {

        } finally {
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(br);
        }

        return cores;
    }

    private static int countCpuDirs() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "765ebe6849803d3679ba331ffabd9e6d");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        File dir = new File("/sys/devices/system/cpu/");
        // listFiles returns null when the directory cannot be listed, which is counted as 0 cores.
        File[] files = dir.listFiles(cpuDirFilter);

        return files != null ? files.length : 0;
    }

    public static String getCpuHardware() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "756d2873fc70414deb3d49c22b96c14e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // found separates a matched "Hardware" line from the default, so the native fallback runs
        // only when the whole file was read without a match.
        boolean found = false;
        String text = "unknown";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);

            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("Hardware") && line.contains(":")) {
                    // Keeps the text after the first colon, trimmed, e.g. "Hardware\t: Foo SoC"
                    // gives "Foo SoC".
                    text = line.substring(line.indexOf(':') + 1).trim();
                    found = true;
                    break;
                }
            }

            if (!found) {
                text = getCPUModelFromProperty();
            }
        } catch (IOException e) {
            //ignore
        } finally {
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(br);
        }

        // text is still "unknown" if the file could not be opened or read, since the IOException
        // skips the native fallback.
        return text;
    }

    private static native String getCPUModelFromProperty();

    private static String getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the first entry of SUPPORTED_ABIS is the preferred ABI; older
            // releases only expose CPU_ABI.
            return Build.SUPPORTED_ABIS[0];
        } else {
            return Build.CPU_ABI;
        }
    }

    public static boolean isX86() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f7da6779577b8ff1fd869a28c3ae8d09");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String abi = getCpuAbi();
        if (!TextUtils.isEmpty(abi)) {
            // Matching is case-insensitive and by substring, so both "x86" and "x86_64" count.
            if (abi.toLowerCase().contains("x86")) {
                return true;
            }
        }

        return false;
    }

    public static String getCpuUsageJson() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c74285b98433b6ac0a5bb7fa12d14c49");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        try {
            JSONObject usage = new JSONObject();
            // getUsage returns a fraction of total CPU time, scaled here to a whole percentage by
            // truncation, e.g. 0.1257 becomes 12; each call also moves the monitor's baseline, so
            // the value covers the time since the previous call.
            usage.put("usage", (int)(cpuUsage.getUsage() * 100));

            return usage.toString();
        } catch (JSONException e) {

        }

        // Reached only if building the JSON fails.
        return "";
    }
}
