/*
 * Describes one patched native library: its name, load flags and dependency names. It also holds
 * one map per strip type, keyed by ABI, with the MD5 of the original library.
 * findMatchedStripTypeByMd5 names the strip type whose MD5 for an ABI equals a given hash.
 * supportAbi reports whether any strip type lists an ABI.
 */
package com.bytedance.frankie.so;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoPatchInfo {

  public static final String KEY_NAME = "name";

  public static final String KEY_DEP_SO_NAMES = "depSoNames";

  public static final String KEY_AUTO_LOAD = "autoLoad";

  public static final String KEY_ONLY_HOOK = "onlyHook";

  public static final String KEY_FORCE = "force";

  public static final String KEY_IS_DIFF = "isDiff";

  public static final String KEY_ORIGIN_MD5_APK = "originMd5Apk";

  public static final String KEY_ORIGIN_MD5_LLVM_A20 = "originMd5llvmA20";

  public static final String KEY_ORIGIN_MD5_GCC_A16 = "originMd5gccA16";

  public static final String KEY_ORIGIN_MD5_GCC_B16 = "originMd5gccB16";
  /**
   * Any of these maps may be null; both lookups skip a null map.
   */
  public Map<String, String> originMd5Apk;
  public Map<String, String> originMd5llvmA20;
  public Map<String, String> originMd5gccA16;
  public Map<String, String> originMd5gccB16;

  public String name;
  public boolean autoLoad;
  public boolean onlyHook;
  public boolean force;
  public boolean isDiff;
  /**
   * Starts as an empty list rather than null.
   */
  public List<String> depSoNames = new ArrayList<>();

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Checks the maps in the fixed order apk, llvm-a20, gcc-a16, gcc-b16 and returns the label of
   * the first map whose entry for hostAbi equals md5. If two maps hold the same MD5, the earlier
   * label wins. Empty input or no match returns null, and the comparison is case-sensitive.
   */
  public String findMatchedStripTypeByMd5(String md5, String hostAbi) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{md5, hostAbi}, this, changeQuickRedirect, false, "153f3737b271424fe2c1f31df1058969");
    if (proxyResult != null) {
      return (String) proxyResult.result;
    }
    if (TextUtils.isEmpty(md5)) {
      Log.e("Frankie", "findMatchedStripTypeByMd5, md5 is empty");
      return null;
    }
    if (TextUtils.isEmpty(hostAbi)) {
      Log.e("Frankie", "findMatchedStripTypeByMd5, hostAbi is empty");
      return null;
    }
    // A missing ABI entry gives get() == null, and md5.equals(null) is false, so that map simply
    // doesn't match.
    if (originMd5Apk != null && md5.equals(originMd5Apk.get(hostAbi))) {
      return "apk";
    } else if (originMd5llvmA20 != null && md5.equals(originMd5llvmA20.get(hostAbi))) {
      return "llvm-a20";
    } else if (originMd5gccA16 != null && md5.equals(originMd5gccA16.get(hostAbi))) {
      return "gcc-a16";
    } else if (originMd5gccB16 != null && md5.equals(originMd5gccB16.get(hostAbi))) {
      return "gcc-b16";
    }
    return null;
  }

  /**
   * True when any non-null map has an entry for abi, whatever its value; null or empty abi returns
   * false.
   */
  public boolean supportAbi(String abi) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{abi}, this, changeQuickRedirect, false, "0e25bdb86a6beb06ec19212fffca81c6");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }

    if (TextUtils.isEmpty(abi)) {
      return false;
    }

    if (originMd5Apk != null && originMd5Apk.containsKey(abi)) {
      return true;
    } else if (originMd5llvmA20 != null && originMd5llvmA20.containsKey(abi)) {
      return true;
    } else if (originMd5gccA16 != null && originMd5gccA16.containsKey(abi)) {
      return true;
    } else if (originMd5gccB16 != null && originMd5gccB16.containsKey(abi)) {
      return true;
    }
    return false;
  }
}
