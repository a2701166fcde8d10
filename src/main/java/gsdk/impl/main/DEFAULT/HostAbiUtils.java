/*
 * Reports the device's primary ABI name and whether the current process runs as 64-bit, using
 * Build and Process on newer API levels and older fallbacks below them.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class HostAbiUtils {

    private static String primaryAbi
    ;
    /**abi 与位 映射*/
    private static Map<String, String> abiBitsMap = new HashMap<>();

    static {
        abiBitsMap.put("arm64-v8a", "64");
        abiBitsMap.put("armeabi-v7a", "32");
        abiBitsMap.put("armeabi", "32");
        abiBitsMap.put("x86_64", "64");
        abiBitsMap.put("x86", "32");
        abiBitsMap.put("mips64", "64");
        abiBitsMap.put("mips", "32");
    }

    /**
     * 按系统 api 版本区别获取 主要 abi
    * */
    public static String getPrimaryAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI; below Lollipop
        // only the single CPU_ABI exists. The static field is rewritten on every call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            primaryAbi = android.os.Build.SUPPORTED_ABIS[0];
        } else {
            primaryAbi = android.os.Build.CPU_ABI;
        }
        return primaryAbi;
    }

    public static String getAbiBits(Context context) {
        // Starts at "64" and drops to "32" only when the check reports not 64-bit, so a failed
        // pre-M check also yields "32".
        String abiBits = "64";
        boolean is64bit = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            is64bit = android.os.Process.is64Bit();
        } else {
            is64bit = isRuntime64Bit(context);
        }
        if (!is64bit) {
            abiBits = "32";
        }
        Timber.tag("HostAbiUtils").d("abi is " + abiBits);
        return abiBits;
    }

    public static boolean isRuntime64Bit(Context context) {
        // 反射方法
        boolean is64bit = false;
        String libPath = "";
        try {
            ClassLoader classLoader = context.getClassLoader();
            // findLibrary is protected on ClassLoader, hence reflection and setAccessible; it asks
            // where the app's loader would find the art library, and a path containing lib64 is
            // taken as 64-bit. A null result or any exception leaves the answer false.
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibraryMethod.setAccessible(true);
            Object target = findLibraryMethod.invoke(classLoader, "art");
            if (target != null) {
                libPath = (String) target;
            }
            is64bit = libPath != null && libPath.contains("lib64");
        } catch (Exception e) {
            Timber.tag("HostAbiUtils").d(e.toString());
        }
        Timber.tag("HostAbiUtils").d("is64bits : " + is64bit);
        return is64bit;
    }
}
