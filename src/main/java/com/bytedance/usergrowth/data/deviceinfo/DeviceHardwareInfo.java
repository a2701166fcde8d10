package com.bytedance.usergrowth.data.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

/** 获取设备硬件信息的方法类 */
public final class DeviceHardwareInfo {
    // Hot-fix hook: every method asks PatchProxy first and returns its result when patched.
    public static ChangeQuickRedirect changeQuickRedirect;

    DeviceHardwareInfo() {}

    private static final int NO_VALUE = -1;

    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true,
                "2ac5f63cf350894a56b59c4261d2b4c4") != null) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Reads a line from the specified file looking for the specified field name and returns the
     * value.
     *
     * @param fieldName the name of the field to read
     * @param input the input file
     * @return the value or {@link #NO_VALUE} if not found
     */
    private static int readMemInfoField(String fieldName, FileInputStream input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fieldName, input}, null, changeQuickRedirect, true,
                "56a6249ff5f02b4e3761e23742182e44");
        if (result != null) {
            return (Integer) result.result;
        }
        final byte[] buffer = new byte[1024];
        try {
            final int len = input.read(buffer);
            for (int i = 0; i < len; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        i++;
                    }
                    for (int j = i, k = 0; j < len; j++, k++) {
                        if (buffer[j] != fieldName.charAt(k)) {
                            break;
                        }
                        if (k == fieldName.length() - 1) {
                            return parseNumberAt(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException exc) {
            exc.printStackTrace();
        } catch (NumberFormatException exc) {
            exc.printStackTrace();
        }

        return NO_VALUE;
    }

    private static int parseNumberAt(byte[] content, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(i)}, null, changeQuickRedirect,
                true, "0d284bcd2af380165ffae75aa18c28a1");
        if (result != null) {
            return (Integer) result.result;
        }
        while (i < content.length) {
            if (content[i] == '\n') {
                return NO_VALUE;
            }
            if (Character.isDigit(content[i])) {
                final int start = i;
                i++;
                while (i < content.length && Character.isDigit(content[i])) {
                    i++;
                }
                return Integer.parseInt(new String(content, 0, start, i - start));
            }
            i++;
        }
        return NO_VALUE;
    }

    /**
     * Returns the total RAM available on this device in bytes. This can return 0 or -1 in case
     * there's a problem reading the information.
     *
     * @return the total number of bytes available or -1 or 0.
     */
    static long getTotalMemory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "4b54cdaaa21a5d774003da946ad15bfe");
        if (result != null) {
            return (Long) result.result;
        }
        // From /proc/meminfo
        long totalMemory = -1;
        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/meminfo");
            int kbTotalMemory = readMemInfoField("MemTotal", is);
            totalMemory = kbTotalMemory * 1024L;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                closeQuietly(is);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        // Fallback via ActivityManager
        if(totalMemory <= 0 && context != null && Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.JELLY_BEAN) {
            try {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                ActivityManager mgr = (ActivityManager) context.getSystemService(Context
                        .ACTIVITY_SERVICE);
                if (mgr != null) {
                    mgr.getMemoryInfo(memInfo);
                    totalMemory = memInfo.totalMem;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return totalMemory;

    }

    /**
     * Returns the total RAM of this device in bytes, taken from ActivityManager on Jelly Bean and
     * above and from /proc/meminfo below. Returns 0 without a context or when the ActivityManager
     * query fails.
     *
     * @return the total number of bytes.
     */
    static long getTotalRam(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "8bfc24b0ccbf64e0999fb3c768fab539");
        if (result != null) {
            return (Long) result.result;
        }
        if (context == null) {
            return 0;
        }
        // Jelly Bean and above: use ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                manager.getMemoryInfo(memInfo);
                return memInfo.totalMem;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        // Fallback to /proc/meminfo for older versions.
        long totalMemory = -1;
        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/meminfo");
            int RAMkbTotalMemory = readMemInfoField("MemTotal", is);
            totalMemory = RAMkbTotalMemory * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return totalMemory;
    }

    /**
     * Returns the available amount of RAM on the device. Below Jelly Bean this falls back to
     * MemTotal from /proc/meminfo.
     *
     * @param context the context to retrieve the service.
     * @return the available amount of memory in bytes
     */
    static long getAvailableMemory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "e03cb69bf4a600b44bde93045c7fb960");
        if (result != null) {
            return (Long) result.result;
        }
        if (context == null) {
            return 0;
        }
        // Jelly Bean and above: use ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                manager.getMemoryInfo(memInfo);
                return memInfo.availMem;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        // Fallback to /proc/meminfo for older versions.
        long availableMemory = -1;
        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/meminfo");
            int RAMkbTotalMemory = readMemInfoField("MemTotal", is);
            availableMemory = RAMkbTotalMemory * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return availableMemory;
    }

    static String getSupportedAbis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "84368414d23d34eccac6b99f746bd901");
        if (result != null) {
            return (String) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return TextUtils.join(",", Build.SUPPORTED_ABIS);
        } else {
            return Build.CPU_ABI;
        }
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "cba7f5154f1cb1a72729c1c07add71f9");
        if (result != null) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect,
                true, "b75039391f81c7dac7247ff4c2ed4082");
        if (result != null) {
            return (Integer) result.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
