package gsdk.impl.upgrade.DEFAULT;

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

/** Outcome of one v1 upgrade check. errorCount 1 to 5 marks a failed attempt that is retried. */
public interface UpgradeCheckCallbackV1 {
    void onSuccess(UpgradeCheckResponse.Data data);

    void onNoUpdate();

    void onError(int errorCode, String errorMsg, int errorCount);
}
