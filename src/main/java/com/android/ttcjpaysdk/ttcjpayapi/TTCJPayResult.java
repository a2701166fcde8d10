package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

/**
 * A cashier result: 0 paid; 101 paying, 102 failed, 103 timed out, 104 cancelled, 105 the cashier
 * could not open, 106 H5 opened, 107 H5 failed, 108 login expired, 109 network error, 112 bad
 * request params, 113 insufficient balance, 114 host app called. callBackInfo carries the order's
 * details (for example tt_cj_pay_payment_method).
 */
public class TTCJPayResult {
    private int code;
    private Map<String, String> callBackInfo;

    public int getCode() {
        return code;
    }

    public TTCJPayResult setCode(int code) {
        this.code = code;
        return this;
    }

    public Map<String, String> getCallBackInfo() {
        return callBackInfo;
    }

    public TTCJPayResult setCallBackInfo(Map<String, String> callBackInfo) {
        this.callBackInfo = callBackInfo;
        return this;
    }

    @Override
    public String toString() {
        return "TTCJPayResult{code=" + code + ", callBackInfo=" + callBackInfo + "}";
    }
}
