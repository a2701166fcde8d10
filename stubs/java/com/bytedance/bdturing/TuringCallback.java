// Stand-in for the captcha verifier SDK (host service, not served): what the verify page reports.
package com.bytedance.bdturing;

/** What the verify page reports through its JS methods. */
public interface TuringCallback {
    void onVerifyResult(int result, String mode, String scheme, String token, String mobile);

    void onPageEnd();

    void resizeDialog(int width, int height);
}
