/*
 * File helpers that log failures instead of throwing them. readLines is the main path: it opens a
 * buffered reader through openReader, feeds each line to a LineCallback until the callback returns
 * false or input ends, and releases the reader through closeReader in a finally block. createPath
 * makes a missing file or directory, and deleteRecursively removes a tree depth first. Each method
 * first defers to the hot-patch proxy.
 */
package com.bytedance.watson.assist.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils2 {
  // Hot-patch redirect; when a patch handles a call, the original body is skipped.
  public static ChangeQuickRedirect changeQuickRedirect;

  public static BufferedReader openReader(File file) {
    BufferedReader reader = null;
    // Methods that return a value take the patched value from result.result rather than only
    // testing for null.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "6c637432c37eb085f1e66d65fc823266");
    if (result != null) {
      return (BufferedReader) result.result;
    }
    // Returns null instead of throwing when the file is null, missing, unreadable or fails to
    // open, so callers must null-check the result.
    if (file != null && file.exists() && file.canRead()) {
      try {
        FileReader fileReader = new FileReader(file);
        // The second argument sets the buffer size to 10000 characters.
        reader = new BufferedReader(fileReader, 10000);
      } catch (Exception e) {
        AssistLog.error(Log.getStackTraceString(e));
      }
    }
    return reader;
  }

  public static void closeReader(BufferedReader reader) {
    if (PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, "bf2e4293ed7ed38afedd294961dd8a9f") != null) {
      return;
    }
    if (reader != null) {
      try {
        reader.close();
      } catch (Exception e) {
        AssistLog.error(Log.getStackTraceString(e));
      }
    }
  }

  public static void readLines(File file, LineCallback callback) {
    if (PatchProxy.proxy(new Object[]{file, callback}, null, changeQuickRedirect, true, "76229cd8c3888d3d697869adc488fa9d") != null) {
      return;
    }
    if (file != null && callback != null) {
      BufferedReader reader = openReader(file);
      // A null reader means openReader already rejected or logged the file, so there is nothing to
      // close.
      if (reader == null) return;
      try {
        String line;
        boolean condition = true;
        while (condition && (line = reader.readLine()) != null) {
          condition = callback.onLine(line);
        }
      } catch (IOException e) {
        AssistLog.error(Log.getStackTraceString(e));
      } finally {
        // Runs after a normal end and after an IOException alike, so the reader is closed on both
        // paths.
        closeReader(reader);
      }
    }
  }

  public static void readLines(String path, LineCallback callback) {
    if (PatchProxy.proxy(new Object[]{path, callback}, null, changeQuickRedirect, true, "b4684568ac0fbde274666e6b65540ddf") != null) {
      return;
    }
    if (path != null && callback != null)
      readLines(new File(path), callback);
  }

  public static void createPath(String path, boolean isdir) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy's Object array.
    if (PatchProxy.proxy(new Object[]{path, new Byte(isdir ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
        "fa07122584c376e5581ea1e0626fa09f") != null) {
      return;
    }
    File file = null;
    if(path == null) {
      return;
    }
    file = new File(path);
    // An existing path is left as it is, even when it is a file where a directory was requested,
    // or the reverse.
    if(file.exists()) {
      AssistLog.info(path + " already exist");
    } else {
      if(isdir) {
        file.mkdir();
        AssistLog.info(path + " created");
      } else {
        File parent = file.getParentFile();
        if(parent != null && !parent.exists()) {
          // Only the immediate parent is created here; an IOException from createNewFile is
          // printed rather than rethrown.
          parent.mkdir();
        }
        try {
          file.createNewFile();
          AssistLog.info(path + " created");
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void deleteRecursively(File fileOrDirectory) {
    if (PatchProxy.proxy(new Object[]{fileOrDirectory}, null, changeQuickRedirect, true, "2fc73db74518ced27477fc9d3bcf74b9") != null) {
      return;
    }
    // Children are deleted before their directory because File.delete removes only empty
    // directories; if listFiles returns null, the loop is skipped and delete is attempted
    // directly.
    if (fileOrDirectory.isDirectory()) {
      File[] children = fileOrDirectory.listFiles();
      if (children != null) {
        for (File child : children) {
          deleteRecursively(child);
        }
      }
    }
    fileOrDirectory.delete();
  }

  /**
   * Return true to keep reading and false to stop after the current line.
   */
  public interface LineCallback {
    boolean onLine(String line);
  }
}
