/*
 * Acts as the process default uncaught-exception handler, keeping the handler it replaced. A crash
 * is offered to registered TicketGuardManager listeners in insertion order; the first whose
 * handleException returns true claims it, and each verdict is logged in CrashRecorder. A claimed
 * crash on the main thread restarts the main message loop so the app keeps running; out-of-memory
 * errors, unclaimed crashes and failures while handling go to the previous handler. The listener
 * list is static, so every instance shares it, and its own monitor guards it.
 */
package com.bytedance.platform.godzilla.common;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Bounds the cause-chain walk: throwables at depths 0 through 21 are tested, then the walk gives
   * up, which also ends cyclic cause chains.
   */
  private static final int MAX_CAUSE_DEPTH = 20;
  private static final List<TicketGuardManager> listeners = new LinkedList<>();
  private Thread.UncaughtExceptionHandler defaultHandler;
  private boolean installed;

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    if (PatchProxy.proxy(new Object[]{thread, ex}, this, patchRedirect, false, "342273cad44edddeca740b19faf6d661") != null) {
      return;
    }
    try {
      // Out-of-memory errors skip the listeners and go straight to the previous handler.
      if (!isOutOfMemory(ex) && dispatchToListeners(thread, ex)) {
        // The loop is restarted only when the crashing thread is named "main" and this callback is
        // running on the main looper's thread.
        if (thread != null
            && thread.getName().equals("main")
            && Looper.myLooper() == Looper.getMainLooper()) {
          // start a the new message loop
          while (true) {
            try {
              // Blocks dispatching messages; an exception escaping a message lands in the catch
              // and is offered to the listeners again, looping while some listener claims it.
              Looper.loop();
            } catch (Exception exception) {
              if (!isOutOfMemory(exception) && dispatchToListeners(thread, exception)) {
                continue;
              }
              notifyDefaultHandler(thread, exception);
              return;
            }
          }
        }
      } else {
        notifyDefaultHandler(thread, ex);
      }
    } catch (Throwable throwable) {
      // Anything thrown while handling, including from the restarted loop's dispatch, is forwarded
      // to the previous handler.
      notifyDefaultHandler(thread, throwable);
    }
  }

  public boolean addListener(TicketGuardManager listener) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, "1957decd7bc3158ec97f56f7d7e23042");
    if (proxyResult != null) {
      return (boolean) proxyResult.result;
    }
    // Duplicates are allowed, and removeListener drops only the first matching entry.
    synchronized (listeners) {
      return listeners.add(listener);
    }
  }

  public boolean removeListener(TicketGuardManager listener) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, "ec63a54f83f6690c6ea06a67f160f0b5");
    if (proxyResult != null) {
      return (boolean) proxyResult.result;
    }
    synchronized (listeners) {
      return listeners.remove(listener);
    }
  }

  public void clearListeners() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "611bc737623375192e9d7f87a4bd4c82") != null) {
      return;
    }
    synchronized (listeners) {
      listeners.clear();
    }
  }

  private void notifyDefaultHandler(Thread thread, Throwable ex) {
    if (PatchProxy.proxy(new Object[]{thread, ex}, this, patchRedirect, false, "56636f94489fb0672fa212963615258e") != null) {
      return;
    }
    // Null when no handler existed or when install found this instance already set; skipping this
    // instance avoids calling itself.
    if (defaultHandler != null && defaultHandler != this) {
      defaultHandler.uncaughtException(thread, ex);
    }
  }

  public void install() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "93663c1d95df293b590c476c270d9e93") != null) {
      return;
    }
    // Per-instance flag, so repeat install calls are no-ops.
    if (installed) {
      return;
    }
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    if (defaultHandler != this) {
      Thread.setDefaultUncaughtExceptionHandler(this);
    } else {
      // This instance was already the default, so there is no earlier handler to forward to.
      defaultHandler = null;
    }
    installed = true;
  }

  private boolean dispatchToListeners(Thread thread, Throwable ex) throws Throwable {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thread, ex}, this, patchRedirect, false, "c90f34c0096e18fd5191f688ad221407");
    if (proxyResult != null) {
      return (boolean) proxyResult.result;
    }
    try {
      synchronized (listeners) {
        // The monitor stays held while each listener runs, so add or remove on other threads waits
        // for dispatch to finish.
        for (TicketGuardManager listener : listeners) {
          // A listener that throws is skipped without a record and the next one is tried.
          try {
            if (listener.handleException(thread, ex)) {
              CrashRecorder.getInstance().recordResult(thread, ex, listener, true);
              return true;
            } else {
              CrashRecorder.getInstance().recordResult(thread, ex, listener, false);
            }
          } catch (Throwable ignored) {
          }
        }
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  private boolean isOutOfMemory(Throwable throwable) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, "9be86693d32fa01f58b893f169e0ef53");
    if (proxyResult != null) {
      return (boolean) proxyResult.result;
    }
    if (throwable == null) return false;
    int depth = 0;
    Throwable local = throwable;
    while (local != null) {
      try {
        if (local instanceof OutOfMemoryError) {
          return true;
        }
        if (depth > MAX_CAUSE_DEPTH) return false;
        ++depth;
        local = local.getCause();
      } catch (Throwable ex) {
        break;
      }
    }
    return false;
  }

  /**
   * Adds to the same shared list as addListener, but returns nothing and has no patch guard.
   */
  @Deprecated
  public static void addListenerLegacy(TicketGuardManager listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }
}
