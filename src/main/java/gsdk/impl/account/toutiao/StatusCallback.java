/*
 * Reports completion with a success flag, reporter and message, or a GSDKError failure.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;

public interface StatusCallback {
    void onComplete(boolean isSuccess, String reporter, String message);

    void onFailure(GSDKError errorMessage);
}
