package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The cashier server's answer to trade_create: the order (trade_info), its merchant, the pay
 * methods to offer (paytype_items, default_ptcode) and how to show them. code "CA0000" is success,
 * else error says why.
 */
public class CheckoutResponseBean implements JsonMarker {
    public String code = "";
    public ErrorMessage error = new ErrorMessage();
    public String process = "";
    public CashdeskResponse data = new CashdeskResponse();

    /** How many pay methods the cashier shows before "more" (0: all). */
    public int getPayItemsShowNum() {
        return data.show_num;
    }

    public boolean isResponseOk() {
        return "CA0000".equals(code);
    }
}
