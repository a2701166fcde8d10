/*
 * Sends a caught exception to the crash service as a custom exception report, with a text built
 * from the exception's class, message, stack frames and cause.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class CrashReporter {

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Does nothing when the crash service or the exception is null, and ignores any failure thrown
   * by reportCrash; extraMap fills both map arguments. A null cause appears in the text as null,
   * through string concatenation.
   */
  public static void reportException(Exception e, HashMap extraMap) {
    if (PatchProxy.proxy(new Object[]{e, extraMap}, null, patchRedirect, true, "b02eace615afc6c1337350e15b669e5f") == null) {
      ICrashService crashService = (ICrashService) RocketCn.getInstance().getComponent(ICrashService.class);
      if (crashService != null && e != null) {
        try {
          crashService.reportCrash("dynamic_customer", "exception", "com.bytedance.ttgame.module.rn \r\n" + buildStackTrace(e) + "\r\n  cause:" + e.getCause(), extraMap, extraMap);
        } catch (Exception exception) {
        }
      }
    }
  }

  /**
   * Returns an empty string for a null exception or one with no stack frames; otherwise one header
   * line with class and message, then one tab-indented line per frame, so two frames give three
   * lines.
   */
  private static String buildStackTrace(Exception exc) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exc}, null, patchRedirect, true, "767142a504f5d0194b4de9df0e3763e2");
    if (proxy != null) {
      return (String) proxy.result;
    }
    if (exc == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer(500);
    StackTraceElement[] es = exc.getStackTrace();
    if (es == null || es.length <= 0 || exc.getClass() == null) {
      return buffer.toString();
    }
    buffer.append(" " + exc.getClass().getName() + ": " + exc.getMessage() + "\n");
    int i = 0;
    while (i < es.length) {
      buffer.append("\t at " + es[i].toString() + "\n");
      i++;
    }
    return buffer.toString();
  }
}
