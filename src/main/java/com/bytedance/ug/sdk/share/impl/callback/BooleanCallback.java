/*
 * Callback that delivers one true or false result through a single method.
 */
package com.bytedance.ug.sdk.share.impl.callback;

public interface BooleanCallback {
  void onResult(boolean result);
}
