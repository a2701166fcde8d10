/*
 * Reports scheduler errors, such as rejected tasks, as JSON records under the gsdk_scheduler_error
 * log type to two monitoring sinks. commit returns at once, and the record is built and sent later
 * on AsyncTask's shared pool.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.AsyncTask;

import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import timber.log.Timber;

public class SchedulerMonitor {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Values for commit's type field; the reject handler passes TYPE_TASK_REJECT.
   */
  static final int TYPE_LONG_MAIN = 0;
  static final int TYPE_TASK_REJECT = 1;

  private static final String LOG_TYPE_SCHEDULER_ERROR = "gsdk_scheduler_error";

  void commit(final int type, final String message, final int pool) {
    if (PatchProxy.proxy(new Object[]{type, message, pool}, this, changeQuickRedirect, false,
        "30b830259674a8e52983b8aeece466a1") != null) {
      return;
    }

    // Building and sending happen off the calling thread, so the reject handler that calls commit
    // does not wait on logging.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            "45bb8c9ce22efc66c81c4e860a09c566") != null) {
          return;
        }


        JSONObject jsonObject = new JSONObject();

        // Any failure is logged and dropped; if the first send throws, the MonitorManager send is
        // skipped.
        try {
          jsonObject.put("type", type);
          jsonObject.put("module", "scheduler");
          jsonObject.put("message", message);
          jsonObject.put("pool", pool);

          ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                  .monitorCommonLog(LOG_TYPE_SCHEDULER_ERROR, jsonObject);

          MonitorManager.INSTANCE.monitorCommonLog(LOG_TYPE_SCHEDULER_ERROR, jsonObject);
        } catch (Throwable e) {
          Timber.tag(SchedulerConstants.TAG).e(e, "commit error");
        }
      }
    });
  }
}
