/*
 * Runs several tasks at once on scheduler pool 0 and returns a latch that the caller can pass to
 * wait to block until every task has ended.
 */
package com.bytedance.ttgame.core.scheduler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CountDownLatch;

public class RaceExecutor {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static CountDownLatch start(Runnable... runnables) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnables}, null, changeQuickRedirect, true,
        "cf4a6d9d282ea3f65eed22a1549e0297");
    if (proxyResult != null) {
      return (CountDownLatch) proxyResult.result;
    }

    // With no tasks there is nothing to wait on, so null is returned.
    if (runnables == null || runnables.length < 1) {
      return null;
    } else {
      // Three runnables give a count of 3, which reaches zero only after the third one ends.
      CountDownLatch latch = new CountDownLatch(runnables.length);
      for (Runnable runnable : runnables) {
        SchedulerService.getInstance().getExecutor(0).execute(() -> {
          if (PatchProxy.proxy(new Object[]{runnable, latch}, null, changeQuickRedirect, true,
              "ca842b19ca9275a980df492dd864369e") != null) {
            return;
          }

          try {
            runnable.run();
          } finally {
            // The count drops once run ends, whether it returns normally or throws.
            latch.countDown();
          }
        });
      }

      return latch;
    }
  }

  public static void wait(CountDownLatch latch) {
    if (PatchProxy.proxy(new Object[]{latch}, null, changeQuickRedirect, true,
        "645671fd8196d249a0ac115711ee6aed") != null) {
      return;
    }

    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      // Restores the interrupt flag so callers can see it; wait then returns before every task may
      // have ended.
      Thread.currentThread().interrupt();
    }
  }
}
