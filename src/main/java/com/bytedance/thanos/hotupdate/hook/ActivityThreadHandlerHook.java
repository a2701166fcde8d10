/*
 * Puts itself in front of the ActivityThread main handler mH as its Handler.Callback, keeping
 * whatever callback was there before. For some message codes handleMessage first calls a matching
 * ActivityThreadProxy action, and it swallows one code outright. Every other message, including
 * those it acted on, is then passed to the previous callback when that is a Handler.Callback. When
 * there is none it returns false, so mH still runs its own handleMessage. install runs
 * successfully at most once, guarded by the hooked flag.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.os.Handler;
import android.os.Message;

import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.hook.proxy.ActivityThreadProxy;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Hook ActivityThread的mH Handler的回调
 */
public class ActivityThreadHandlerHook implements Handler.Callback {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "ThanosActivityThreadHHook";
  /**
   * Held as Object and checked with instanceof before use, since it is read from mH by reflection.
   */
  private Object originalCallback;
  private boolean hooked = false;

  /**
   * Compared against msg.what in handleMessage; codes with no matching case go straight to the
   * previous callback.
   */
  private static final int MSG_RESTORE_STUB = 100;
  private static final int MSG_RECEIVER = 113;
  private static final int MSG_REDIRECT_SERVICE = 114;
  private static final int MSG_RELEASE_BINDER = 116;
  private static final int MSG_REMOVE_PROVIDER = 131;
  private static final int MSG_IGNORE = 134;
  private static final int MSG_LAUNCH_HIGHER = 159;

  private static volatile ActivityThreadHandlerHook instance;

  public static ActivityThreadHandlerHook getInstance() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9619d216fc122df5798da903a697b833");
    if (patch != null) {
      return (ActivityThreadHandlerHook) patch.result;
    }

    if (instance == null) {
      synchronized (ActivityThreadHandlerHook.class) {
        if (instance == null) {
          instance = new ActivityThreadHandlerHook();
        }
      }
    }
    return instance;
  }

  private ActivityThreadHandlerHook() {}

  public synchronized void install() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9449263340fa103fa2f1ce361d2bb606");
    if (patch != null) {
      return;
    }
    // A second install would otherwise save this hook as its own previous callback and loop on
    // every message.
    if (hooked) {
      return;
    }

    try {
      // Only IllegalAccessException is caught; any other failure, such as a null ActivityThread,
      // propagates to the caller and hooked stays false.
      Handler mH = (Handler) FieldUtils.getFieldValue(ActivityThreadHelper.getActivityThread(), "mH");
      // The old callback is saved before the field is overwritten, so messages can still reach it
      // afterwards.
      setOriginalCallback(FieldUtils.getFieldValue(mH, "mCallback"));
      FieldUtils.setFieldValue(mH, "mCallback", this);
      hooked = true;
    } catch (IllegalAccessException e) {
      HotUpdateLog.logInfo("hookHandleCallback failed", e);
    }
  }

  public void setOriginalCallback(Object callback) {
    originalCallback = callback;
  }

  @Override
  public boolean handleMessage(Message msg) {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, "f104a1c4ba6febbb258690ed570267eb");
    if (patch != null) {
      return (boolean) patch.result;
    }

    // The acting cases run their action and then break, so the message still goes on to the
    // previous callback below.
    switch (msg.what) {
      case MSG_RESTORE_STUB:
        ActivityThreadProxy.getInstance().restoreStubActivity(msg);
        break;
      case MSG_RELEASE_BINDER:
        ActivityThreadProxy.getInstance().releaseBinder(msg.obj);
        break;
      case MSG_REDIRECT_SERVICE:
        ActivityThreadProxy.getInstance().redirectServiceInfo(msg.obj);
        break;
      case MSG_IGNORE:
        // Returning true ends handling here: neither the previous callback nor mH's own
        // handleMessage sees this message.
        return true;
      case MSG_LAUNCH_HIGHER:
        try {
          // Failures are logged only, and the message still continues to the previous callback.
          ActivityThreadProxy.getInstance().fixResumeTransaction(msg.obj);
        } catch (Throwable e) {
          HotUpdateLog.logInfo("HandleCallbackProxy.handleLaunchActivityForPHigher failed", e);
        }
        break;
    }
    if (originalCallback != null && originalCallback instanceof Handler.Callback) {
      return ((Handler.Callback) originalCallback).handleMessage(msg);
    }
    // With no usable previous callback, false lets the Handler fall back to its own handleMessage.
    return false;
  }
}
