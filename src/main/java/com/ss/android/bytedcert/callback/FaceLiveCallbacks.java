/*
 * Three nested one-method callbacks, each receiving a single VerifyResult and returning nothing;
 * only their interface and method names differ.
 */
package com.ss.android.bytedcert.callback;

import com.ss.android.bytedcert.net.VerifyResult;

public interface FaceLiveCallbacks {

  interface FaceLiveFinishCallback {
    void onFaceLiveFinish(VerifyResult verifyResult);
  }

  interface VerifyCallback {
    void onVerify(VerifyResult verifyResult);
  }

  interface ResultCallback2 {
    void onResult(VerifyResult verifyResult);
  }
}
