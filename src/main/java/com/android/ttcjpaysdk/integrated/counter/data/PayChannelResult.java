/*
 * Pairs the channel pay type string with the PayParams needed to pay through that channel.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class PayChannelResult implements JsonMarker {
    public PayParams pay_params = new PayParams();
    public String channel_pay_type = "";
}
