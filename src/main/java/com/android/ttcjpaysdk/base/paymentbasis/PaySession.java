package com.android.ttcjpaysdk.base.paymentbasis;

import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;

/**
 * Codes 0–2 come from the payment channel through PayCallback. BasePayment produces 3 and 4 itself
 * for local failures. TYPE_* values pick the channel name used in reports.
 */
public interface PaySession {
    int RESULT_SUCCESS = 0;      // 成功
    int RESULT_FAILURE = 1;      // 失败
    int RESULT_CANCEL = 2;           // 取消
    int RESULT_ERROR = 3;            // 意外的错误
    int RESULT_UNSUPPORTED = 4;      // 不支持

    int TYPE_WXPAY = 1;
    int TYPE_ALIPAY = 2;
    int TYPE_CMBPAY = 3;

    /**
     * Start payment.
     */
    void start() throws ParamsEmptyException;

    /**
     * Release resource.
     */
    void release();

    /**
     * Notify the result of payment, this is usually called after the payment event fired.
     *
     * @param resp pay result
     */
    void notifyResult(String resp);
}
