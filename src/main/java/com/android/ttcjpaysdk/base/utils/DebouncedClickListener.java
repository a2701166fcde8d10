/*
 * Throttles clicks with one enabled flag shared by every instance, so a click accepted by any
 * listener blocks every other DebouncedClickListener until the posted re-enable runs. An accepted
 * click runs the handlers in the order they were added and then the subclass's onThrottledClick,
 * unless an interceptor claimed the click. The final handler runs last in both cases. intercept,
 * next and onFinally return this, so a chain of calls can set up the listener before it is
 * attached to a view.
 */
package com.android.ttcjpaysdk.base.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class DebouncedClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Milliseconds the no-argument constructor uses as the interval.
   */
  static final long DEFAULT_INTERVAL = 500L;
  /**
   * Static, so it is shared across all instances; setEnabled(false) turns off every listener until
   * something sets it back or a pending ENABLE_AGAIN runs.
   */
  static boolean enabled = true;
  private long interval;
  /**
   * Holds handlers from intercept and next together, in insertion order; stays null until one of
   * those methods is first called.
   */
  private List<ClickHandler> interceptorHandlers;
  private ClickHandler finalHandler;
  /**
   * One shared Runnable, so a re-enable queued by one listener also reopens clicks for every other
   * listener.
   */
  private static final Runnable ENABLE_AGAIN = new Runnable() {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override public void run() {
      enabled = true;
    }
  };

  public DebouncedClickListener() {
    this(DEFAULT_INTERVAL);
  }

  public DebouncedClickListener(long interval) {
    this.interval = interval;
  }

  @Override public final void onClick(View v) {
    // When PatchProxy returns a non-null result the click is dropped without touching the flag.
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "2424557043ea1619509cc9bbcb518b1d") != null) {
      return;
    }
    if (enabled) {
      // The flag is cleared before any handler runs, so a handler that clicks again during this
      // call is ignored. The delay is posted on the clicked view, so re-enabling depends on that
      // view's message queue; with the default of 500, a second tap 200 ms later is dropped.
      enabled = false;
      v.postDelayed(ENABLE_AGAIN, interval);
      if (handleInterceptor(v)) {
        onThrottledClick(v);
      }
      // Runs even when an interceptor consumed the click, which is why it sits outside the if.
      onFinal(v);
    }
  }

  public long getInterval() {
    return interval;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean enabled) {
    DebouncedClickListener.enabled = enabled;
  }

  // Returns false when an interceptor consumed the click.
  private boolean handleInterceptor(View v) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "84296f7f8bbaee302b106de778f163f9");
    if (result != null) {
      return (Boolean) result.result;
    }
    // With no handlers added, the click is never consumed.
    if (interceptorHandlers == null) {
      return true;
    }
    for (ClickHandler handler : interceptorHandlers) {
      if (handler == null) {
        continue;
      }
      // Plain handlers added through next run as side steps and never stop the chain.
      if (!(handler instanceof ClickInterceptor)) {
        handler.handleClick(v);
        continue;
      }
      // The first interceptor that claims the click handles it, and later handlers and
      // onThrottledClick are skipped; a handler that declines is not run at all.
      if (((ClickInterceptor) handler).shouldIntercept(v)) {
        handler.handleClick(v);
        return false;
      }
    }
    return true;
  }

  private void onFinal(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "cdbb2b1424b01aa3c6707f6083f7c2b3") != null) {
      return;
    }
    if (finalHandler != null) {
      finalHandler.handleClick(v);
    }
  }

  /**
   * Adds an interceptor that is checked on each click
   *
   * @param interceptor particular logic to intercept
   * @return current instance
   */
  public DebouncedClickListener intercept(ClickInterceptor interceptor) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, "6af42a40bfc5d9d55c42d41ed96c62a5");
    if (result != null) {
      return (DebouncedClickListener) result.result;
    }
    // The list is created even for a null interceptor, which is then ignored.
    if (interceptorHandlers == null) {
      interceptorHandlers = new ArrayList<>();
    }
    if (interceptor != null) {
      interceptorHandlers.add(interceptor);
    }
    return this;
  }

  public DebouncedClickListener next(Function1<View, Unit> action) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "88d182edc8c5c5c37bac5f2bad3a3e7b");
    if (result != null) {
      return (DebouncedClickListener) result.result;
    }
    if (interceptorHandlers == null) {
      interceptorHandlers = new ArrayList<>();
    }
    if (action != null) {
      // The action is wrapped as a plain ClickHandler, so it runs in list order with the
      // interceptors and cannot consume the click.
      interceptorHandlers.add(new ClickHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override public void handleClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "41171e39dc815bc0ea5c9a9a935507e1") != null) {
            return;
          }
          action.invoke(v);
        }
      });
    }
    return this;
  }

  /**
   * Handle final click event for both intercepted and un-intercepted case
   *
   * @param action final click event handle
   * @return current instance
   */
  public DebouncedClickListener onFinally(Function1<View, Unit> action) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "efd41d1d81f2b7f70c60c4e024b15daf");
    if (result != null) {
      return (DebouncedClickListener) result.result;
    }
    if (action != null) {
      // Replaces any earlier final action; a null action keeps the one already set.
      finalHandler = new ClickHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override public void handleClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "e12ff7038ff50bdde054fdf4b4bc65f5") != null) {
            return;
          }
          action.invoke(v);
        }
      };
    }
    return this;
  }
  /**
   * Written in this method will be final click handled.
   * If any interceptor consumes the click, not called.
   */
  public abstract void onThrottledClick(View v);

  private interface ClickHandler {
    void handleClick(View view);
  }

  public interface ClickInterceptor extends ClickHandler {
    boolean shouldIntercept(View v);
  }
}
