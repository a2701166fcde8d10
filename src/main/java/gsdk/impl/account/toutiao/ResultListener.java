/*
 * Callback that receives one account-flow result: its type code, data, error code, error tip and
 * log id.
 */
package gsdk.impl.account.toutiao;

public interface ResultListener {
    void onResult(int result_type, String data, int error_code, String error_tip, String log_id);
}
