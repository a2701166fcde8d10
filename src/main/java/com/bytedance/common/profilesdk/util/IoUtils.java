/*
 * Static helpers that close resources without propagating errors and that create directory trees;
 * each defers first to the Robust PatchProxy hook.
 */
package com.bytedance.common.profilesdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * @Description: IO 相关工具类
 */
public final class IoUtils {
  public static ChangeQuickRedirect quickRedirect;

  /**
   * Private constructor, so the class is used only through its static methods.
   */
  private IoUtils() {}

  public static void closeQuietly(Closeable closeable) {
    if (PatchProxy.proxy(new Object[]{closeable}, null, quickRedirect, true, "422fc4337df4ed26707ed0be3713c6ae") != null) {
      return;
    }
    if (closeable != null) {
      // Any Throwable from close is swallowed, runtime errors included; null is a no-op.
      try {
        closeable.close();
      } catch (Throwable ignored) {
      }
    }
  }

  public static void closeZipFile(ZipFile zipFile) {
    if (PatchProxy.proxy(new Object[]{zipFile}, null, quickRedirect, true, "c06c1bbafcac92c7aec4b85686017c52") != null) {
      return;
    }
    if (zipFile == null) {
      return;
    }
    try {
      // Only IOException is swallowed here; a runtime exception from close still propagates.
      zipFile.close();
    } catch (IOException ignored) {
    }
  }

  public static void makeDirectories(String path) {
    if (PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "29669dc885592ce23ec1fce52b529ae5") != null) {
      return;
    }
    // mkdirs creates missing parents; its false result, which it also gives when the directory
    // already exists, is discarded.
    new File(path).mkdirs();
  }
}
