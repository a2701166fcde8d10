package gsdk.impl.upgrade.DEFAULT;

/** Outcome of one v2 upgrade check. errorCount 1 to 5 marks a failed attempt that is retried. */
public interface UpgradeCheckCallbackV2 {
    void onSuccess(UpgradeModels.CheckResponseV2 response);

    void onNoUpdate();

    void onError(int errorCode, String errorMsg, int errorCount);
}
