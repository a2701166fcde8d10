/*
 * Determines the native ABI the host app runs with and the pointer widths its APK ships libraries
 * for, caching each in a static field. getHostAbi prefers SoDetector's answer. Otherwise it scans
 * the installed APK for .so entries and picks the first device-supported ABI the APK contains.
 * getHostApkAbiBits turns the same scan into a 32/64-bit mask. Both scans share collectAbiDirs,
 * which reads the second path segment of every .so entry.
 */
package com.bytedance.frankie.so;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HostAbi {

  /**
   * Returned when no ABI can be determined. It is non-null, so getHostAbi caches it and does not
   * retry detection.
   */
  public static final String UNKNOWN_HOST_ABI = "unknown_host_abi";

  public static final int BITS_NONE = 0;
  public static final int BITS_32 = 0x1;
  public static final int BITS_64 = 0x2;
  /**
   * Bit flags: BITS_32_AND_64 is 3, the OR of 1 and 2.
   */
  public static final int BITS_32_AND_64 = BITS_32 | BITS_64;
  /**
   * Marks the mask as not yet detected. detectHostApkAbiBits also returns it when the APK path
   * can't be read, so that case is retried on the next call.
   */
  public static final int BITS_UNKNOWN = -1;

  private static final String ARMEABI = "armeabi";
  private static final String ARMEABI_V7A = "armeabi-v7a";
  private static final String ARM64_V8A = "arm64-v8a";
  private static final String X86 = "x86";
  private static final String X86_64 = "x86_64";

  public static ChangeQuickRedirect changeQuickRedirect;
  private static String hostAbi = null;
  private static int hostApkAbiBits = BITS_UNKNOWN;

  public static String getHostAbi(Application app) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, "8f44844c45f16cf1a88d2ed80fd5c1b5");
    if (proxyResult != null) {
      return (String) proxyResult.result;
    }
    if (hostAbi == null) {
      hostAbi = detectHostAbi(app);
    }
    return hostAbi;
  }

  private static String detectHostAbi(Application app) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, "97c5d572d0c782d2a0e3e92b83f89160");
    if (proxyResult != null) {
      return (String) proxyResult.result;
    }
    try {
      String tempHostAbi = SoDetector.getHostAbi();
      // SoDetector's answer wins unless it is null or the literal "unknown".
      if (tempHostAbi != null && !tempHostAbi.equals("unknown")) {
        return tempHostAbi;
      }

      String hostApkPath = app.getApplicationInfo().sourceDir;
      // Falls back to reading the installed APK; the zip is closed in finally even if the scan
      // throws.
      ZipFile zipFile = new ZipFile(new File(hostApkPath));
      Set<String> allAbi;
      try {
        allAbi = collectAbiDirs(zipFile);
      } finally {
        zipFile.close();
      }
      String[] platformSupportAbi;
      // SUPPORTED_ABIS exists from API 21; older devices give the primary and secondary CPU ABI
      // instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        platformSupportAbi = Build.SUPPORTED_ABIS;
      } else {
        platformSupportAbi = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
      }
      // No native libraries in the apk: use the device's preferred ABI

      if (allAbi.isEmpty()) {
        return platformSupportAbi[0];
      }

      // Device ABIs are in preference order, so the first one the APK also ships wins. For
      // example, a device with [arm64-v8a, armeabi-v7a] and an APK with {armeabi-v7a} gives
      // armeabi-v7a.
      for (String abi : platformSupportAbi) {
        if (allAbi.contains(abi)) {
          return abi;
        }
      }
      // The APK has native libraries, but none for an ABI this device supports.
      return UNKNOWN_HOST_ABI;
    } catch (Throwable t) {
      Log.e("Frankie", "parseHostAbi failed", t);
    }
    return UNKNOWN_HOST_ABI;
  }

  /**
   * Takes the second path segment of each .so entry, so lib/arm64-v8a/libfoo.so yields arm64-v8a.
   * Entries without a slash are skipped, and an archive with no .so files gives an empty set.
   */
  private static Set<String> collectAbiDirs(ZipFile zipFile) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true, "93bc4577a0698d13ec866a1759ccc75f");
    if (proxyResult != null) {
      return (Set<String>) proxyResult.result;
    }
    Enumeration<? extends ZipEntry> entries = zipFile.entries();
    Set<String> allAbi = new HashSet<>();

    while (entries.hasMoreElements()) {
      ZipEntry entry = entries.nextElement();
      String name = entry.getName();
      if (!name.endsWith(".so")) {
        continue;
      }
      String[] segments = name.split("/");
      if (segments.length < 2) {
        continue;
      }
      String abi = segments[1];
      allAbi.add(abi);
    }
    return allAbi;
  }


  public static int getHostApkAbiBits(Application application) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "4948d3f4d958cb5df94978ed8894ba48");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    if (hostApkAbiBits == BITS_UNKNOWN) {
      hostApkAbiBits = detectHostApkAbiBits(application);
    }
    return hostApkAbiBits;
  }

  private static int detectHostApkAbiBits(Application application) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "766cef2fca0b4b8bc123f013195907a8");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    // Starts at BITS_NONE, so an APK without native libraries reports 0, not unknown, and that 0
    // is cached.
    int result = BITS_NONE;

    File hostApk;
    try {
      String hostApkPath = application.getApplicationInfo().sourceDir;
      hostApk = new File(hostApkPath);
    } catch (Throwable t) {
      Log.e("Frankie", "parseHostApkAbiBits failed", t);
      // An unreadable APK path returns BITS_UNKNOWN, which the caller does not cache.
      return BITS_UNKNOWN;
    }

    try {
      ZipFile zipFile = new ZipFile(hostApk);
      Set<String> allAbi;
      try {
        allAbi = collectAbiDirs(zipFile);
      } finally {
        zipFile.close();
      }
      // An APK with armeabi-v7a and arm64-v8a sets both bits: 1 | 2 = 3, which is BITS_32_AND_64.
      if (has32BitAbi(allAbi)) {
        result |= BITS_32;
      }
      if (has64BitAbi(allAbi)) {
        result |= BITS_64;
      }
    } catch (Throwable t) {
      Log.e("Frankie", "parseHostApkAbiBits failed", t);
      // If the zip can't be opened or scanned, the bits are still BITS_NONE here, and unlike
      // BITS_UNKNOWN that value is cached.
      return result;
    }

    return result;
  }

  private static boolean has32BitAbi(Set<String> abis) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{abis}, null, changeQuickRedirect, true, "e6ede3aba79dac6bbf8e8d948620f4df");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    //32bit abi：armeabi | armeabi-v7a | x86
    return abis.contains(ARMEABI) || abis.contains(ARMEABI_V7A) || abis.contains(X86);
  }

  private static boolean has64BitAbi(Set<String> abis) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{abis}, null, changeQuickRedirect, true, "b22d7a4fe679377de0920645861e0328");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    //64bit abi：arm64-v8a | x86_64
    return abis.contains(ARM64_V8A) || abis.contains(X86_64);
  }


}
