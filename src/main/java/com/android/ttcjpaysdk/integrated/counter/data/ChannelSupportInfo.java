/*
 * Holds three channel-support strings, for alipay, quickpay and quickwithdraw, each null until
 * assigned.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class ChannelSupportInfo implements JsonMarker {
    public String alipay;
    public String quickpay;
    public String quickwithdraw;
}
