/*
 * Callback whose one method, onError, receives a Throwable and an integer code.
 */
package com.ss.android.bytedcert.callback;

public interface ErrorCallback {
  void onError(Throwable throwable, int code);
}
