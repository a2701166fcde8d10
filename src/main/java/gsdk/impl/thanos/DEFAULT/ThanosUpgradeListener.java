package gsdk.impl.thanos.DEFAULT;

public interface ThanosUpgradeListener {

    void needUpgrade(ThanosUpgradeResponse.UpgradeData data);

    void unNeedUpgrade();

    /**
     * This callback will happen when https request fails or returns error code
     */
    default void onFailure(final int code, final String message) {
        // Final failures report retry count 0. Retries from the manager pass counts 1 to 5.
        requestFailed(code, message, 0);
    }

    /**
     * https timeout/melveren timeout, exception will trigger retry
     */
    void requestFailed(final int code, final String message, final int curRetryCount);
}
