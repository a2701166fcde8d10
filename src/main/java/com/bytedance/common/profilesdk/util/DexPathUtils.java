/*
 * Builds file-system paths for compiled dex output and for the app's ART profile. An odex path
 * joins an output directory with a file name whose extension becomes .odex or .dex. From API 26
 * that directory is an oat/<instruction set> folder beside the dex; before that it is the caller's
 * data dir, and it is created as a side effect. Profile paths combine the Android user id, derived
 * from the process uid, with the package name from ProfileContext. Each method first defers to the
 * Robust PatchProxy hook and returns its non-null result instead.
 */
package com.bytedance.common.profilesdk.util;

import android.os.Build;
import android.os.Process;

import com.bytedance.common.profilesdk.ProfileContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;

public class DexPathUtils {
  public static ChangeQuickRedirect quickRedirect;
  protected static final String ODEX_EXT = ".odex";

  protected static final String DEX_EXT = ".dex";

  protected static final String VDEX_EXT = ".vdex";

  protected static final String ART_EXT = ".art";

  private static final String ZIP_EXT = ".zip";

  private static final String APK_EXT = ".apk";

  private static final String OAT_DIR_NAME = "oat";


  /**
   * Resolves symlinks and "." or ".." segments; throws IOException when the file system query
   * fails.
   */
  public static String getCanonicalPath2(String path) throws IOException {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null,quickRedirect,true,"e5d523877ab81aedb4e625c750592eb7");
    if (proxy != null){
      return (String)proxy.result;
    }
    return new File(path).getCanonicalPath();
  }

  public static String resolveDataPath(String path) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null,quickRedirect,true,"83d83c62551171bb144aa462805024be");
    if (proxy != null){
      return (String)proxy.result;
    }
    // Replaces the "/data/data/" prefix with whatever precedes the package name in the files dir:
    // with files dir /data/user/0/com.app/files, "/data/data/com.app/x" becomes "/data/user/0/" +
    // "com.app/x".
    if (path.startsWith("/data/data/")) {
      return ProfileContext.getContext().getFilesDir().toString().split(ProfileContext.getPackageName())[0]
              + path.substring("/data/data/".length());
    }
    return path;
  }

  /**
   * Number of uids per Android user; uid 1010123 divided by 100000 gives user 10.
   */
  public static final int USER_ID_RANGE = 100000;


  public static File getPrimaryProfileFile() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0],null,quickRedirect,true,"4f73008207a40f8e143b98c376c305ca");
    if (proxy != null){
      return (File)proxy.result;
    }
    String packageName = ProfileContext.getPackageName();
    // For example, user 0 and package com.app give /data/misc/profiles/cur/0/com.app/primary.prof.
    return new File("/data/misc/profiles/cur/" + getUserId() + "/" + packageName + "/primary.prof");
  }


  public static int getUserId() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0],null,quickRedirect,true,"6f34a37bfe3bde8d6b2762807e5cc530");
    if (proxy != null){
      return (int)proxy.result;
    }
    return Process.myUid() / USER_ID_RANGE;
  }





  public static String getOdexOutputDir(String dexPath, String userDataDir) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dexPath,userDataDir}, null,quickRedirect,true,"e9e55f6cd1c3f42f0128b2415547eadd");
    if (proxy != null){
      return (String)proxy.result;
    }
    // From API 26 the output goes beside the dex; earlier releases use userDataDir unchanged.
    String odexOutputDir =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getOatDir(dexPath) : userDataDir;
    // ensureDirectory ignores null, so a null userDataDir below API 26 is returned as null.
    ensureDirectory(odexOutputDir);
    return odexOutputDir;
  }

  public static String getOatDir(String dexPath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dexPath}, null,quickRedirect,true,"627cff2379706415b88ad0a38701d89e");
    if (proxy != null){
      return (String)proxy.result;
    }
    // dexPath must contain a slash; otherwise lastIndexOf gives -1 and substring throws
    // StringIndexOutOfBoundsException.
    String dexDir = dexPath.substring(0, dexPath.lastIndexOf("/"));
    // For example, /data/app/x/base.apk with instruction set arm64 gives /data/app/x/oat/arm64.
    String oatDir =
            dexDir + File.separator + OAT_DIR_NAME
            + File.separator + ProfileContext.getInstructionSet();
    ensureDirectory(oatDir);
    return oatDir;
  }

  static void ensureDirectory(String path) {
    if (PatchProxy.proxy(new Object[]{path}, null,quickRedirect,true,"7eac622cc05d7f2631788a84cd0d75a1") != null) {
      return;
    }
    // Null is ignored, and an existing path is left as it is.
    if (path != null && !new File(path).exists()) {
      new File(path).mkdirs();
    }
  }

  static String getDexFileName(String originalFilePath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originalFilePath}, null,quickRedirect,true,"a929354f472f3df4d7a522064a178398");
    if (proxy != null){
      return (String)proxy.result;
    }
    String dexFileName =
            originalFilePath.substring(originalFilePath.lastIndexOf("/") + 1);
    // The name must contain a dot; without one, substring(-1) throws.
    String fileFormat =
            dexFileName.substring(dexFileName.lastIndexOf("."));
    String targetFormat =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ODEX_EXT : DEX_EXT;
    // base.apk becomes base.odex from API 26 and base.dex before it; any other extension is kept
    // and suffixed, so classes.jar becomes classes.jar.odex.
    if (DEX_EXT.equals(fileFormat)
            || ZIP_EXT.equals(fileFormat)
            || APK_EXT.equals(fileFormat)) {
      return dexFileName.replace(fileFormat, targetFormat);
    } else {
      return dexFileName + targetFormat;
    }
  }

  public static String getOdexPath(String originalDexPath, String dataDir) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originalDexPath,dataDir}, null,quickRedirect,true,"24901d118b7a462db886307b800c4117");
    if (proxy != null){
      return (String)proxy.result;
    }
    // Below API 26 this is dataDir plus a .dex name; from 26 it is the oat folder beside the dex
    // plus a .odex name.
    return getOdexOutputDir(originalDexPath, dataDir)
            + File.separator + getDexFileName(originalDexPath);
  }


  public static String getOatPath(String originalDexPath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originalDexPath}, null,quickRedirect,true,"f8fba2286e3c02aa1a3c4d722ad1051c");
    if (proxy != null){
      return (String)proxy.result;
    }
    // Uses the oat/<isa> folder at every SDK level, though the extension still depends on the
    // level.
    return getOatDir(originalDexPath)
            + File.separator + getDexFileName(originalDexPath);
  }
}
