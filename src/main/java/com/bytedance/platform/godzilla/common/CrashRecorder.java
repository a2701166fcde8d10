/*
 * Keeps a process-wide singleton list of crash-dispatch outcomes, one ExceptionRecord per listener
 * verdict. Each record stores the listener's simple class name, the thread name, the throwable's
 * simple class name and whether the listener handled it. getRecords returns the live list, not a
 * copy.
 */
package com.bytedance.platform.godzilla.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CrashRecorder {
  public static ChangeQuickRedirect patchRedirect;
  private static CrashRecorder instance = new CrashRecorder();
  private List<ExceptionRecord> records = new ArrayList<>();

  public void recordResult(Thread thread, Throwable throwable,
                           TicketGuardManager manager, boolean result) {
    // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
    if (PatchProxy.proxy(new Object[]{thread, throwable, manager, new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "dbc2a5864929622815e6860708dc60c0") != null) {
      return;
    }
    try {
      // A null manager, thread or throwable raises inside this try, so that record is silently
      // dropped.
      records.add(new ExceptionRecord(manager.getClass().getSimpleName(), thread.getName(), result, throwable.getClass().getSimpleName()));
    } catch (Throwable ignored) {
    }
  }

  public static CrashRecorder getInstance() {
    return instance;
  }

  public List<ExceptionRecord> getRecords() {
    return records;
  }

  @SuppressWarnings("WeakerAccess")
  public static class ExceptionRecord {
    public static ChangeQuickRedirect patchRedirect;
    private String pluginName;
    private String threadName;
    private String exceptionName;
    private boolean result;

    public ExceptionRecord(String pluginName, String threadName, boolean result, String exception) {
      this.pluginName = pluginName;
      this.threadName = threadName;
      this.result = result;
      this.exceptionName = exception;
    }

    @Override
    public String toString() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4dc1d93d371899972b5d4e3ba4d957e2");
      if (proxyResult != null) {
        return (String) proxyResult.result;
      }
      // Example: Data{mPluginName='Guard', mThreadName='main', mResult=true,
      // mException='IllegalStateException'}.
      return "Data{"
          + "mPluginName='"
          + pluginName + '\''
          + ", mThreadName='"
          + threadName + '\''
          + ", mResult="
          + result
          + ", mException='"
          + exceptionName + '\''
          + '}';
    }
  }
}
