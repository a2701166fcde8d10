/*
 * Lists the IDs of the current process's threads by reading the numeric entry names under
 * /proc/self/task, where Linux keeps one directory per thread. listTaskIds passes that path to
 * listNumericDirs, which filters the directory listing down to names that parse as a long and
 * converts each one. Both methods first defer to the hot-patch proxy.
 */
package com.bytedance.watson.assist.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class TaskIdUtils {
  // Hot-patch redirect; when a patch handles a call, the original body is skipped.
  public static ChangeQuickRedirect changeQuickRedirect;

  private static ArrayList<Long> listNumericDirs(String path) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "3981b9e6eede5887b1814dad5f46df3c");
    if (result != null) {
      return (ArrayList) result.result;
    }
    ArrayList<Long> arrayList = new ArrayList<>();
    File file = new File(path);
    // The filter keeps only names that Long.parseLong accepts, so the parse in the loop below
    // cannot throw; a name such as "1234" passes, while "self" is rejected.
    File[] files = file.listFiles(new FilenameFilter() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public boolean accept(File dir, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, name}, this, changeQuickRedirect, false,
            "a9c10f40683dd35705294e27e8051459");
        if (result != null) {
          return (Boolean) result.result;
        }
        try {
          Long.parseLong(name);
        } catch (NumberFormatException e) {
          return false;
        }
        return true;
      }
    });
    // The resulting order follows listFiles, which does not promise any sorting.
    for (File f : files) {
      arrayList.add(Long.parseLong(f.getName()));
    }
    return arrayList;
  }

  public static ArrayList<Long> listTaskIds() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "40689cdf3eccf5d2ec6a520f782432b6");
    if (result != null) {
      return (ArrayList) result.result;
    }
    return listNumericDirs("/proc/self/task/");
  }
}
