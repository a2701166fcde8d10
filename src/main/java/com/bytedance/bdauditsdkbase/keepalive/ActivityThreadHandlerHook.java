package com.bytedance.bdauditsdkbase.keepalive;

import android.os.Handler;

/** Marks a callback already installed on the main thread's handler (mH) by the audit SDK. */
public interface ActivityThreadHandlerHook extends Handler.Callback {
}
