package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 布尔结果返回
 */

public interface BooleanResultCallback {
    /**
     * 操作结果返回
     */
    void onResult(boolean success, GSDKError error);
}
