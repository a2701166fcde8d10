/*
 * A Handler that forwards each message to a Callback2 held only weakly, so queued messages do not
 * keep the callback's owner alive; once it is collected, later messages are dropped silently.
 */
package com.bytedance.frankie.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
  public WeakHandler(Callback2 callback) {
    super();
    callbackRef = new WeakReference(callback);
  }

  public WeakHandler(Looper looper, Callback2 callback) {
    super(looper);
    callbackRef = new WeakReference(callback);
  }

  WeakReference<Callback2> callbackRef;

  public void handleMessage(Message message) {
    Callback2 callback = callbackRef.get();
    if (callback != null && message != null) {
      callback.handleMsg(message);
    }
  }

  public interface Callback2 {
    void handleMsg(Message message);
  }
}
