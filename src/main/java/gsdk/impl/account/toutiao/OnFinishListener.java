/*
 * Single-method callback that signals an operation has finished.
 */
package gsdk.impl.account.toutiao;

public interface OnFinishListener {

    void onFinish();
}
