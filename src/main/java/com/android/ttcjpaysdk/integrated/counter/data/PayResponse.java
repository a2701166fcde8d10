package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The cashier server's answer to trade_confirm: what the chosen pay method needs to pay
 * (data.pay_params: its ptcode and the wallet's order in data). code "CA0000" is success, else
 * error says why.
 */
public class PayResponse implements JsonMarker {
    public String code = "";
    public ErrorMessage error = new ErrorMessage();
    public PayChannelResult data = new PayChannelResult();

    public boolean isResponseOk() {
        return "CA0000".equals(code);
    }
}
