package com.bytedance.ttgame.channelapi;

import java.util.HashMap;

/**
 * A channel's answer to a payment: its own code and message, the order, the amounts (as text) and
 * the channel's extra data.
 */
public class ChannelPayResult {
    public int channelCode;
    public String channelMsg;
    public String orderId;
    public String currency;
    public String amount;
    public String realAmount;
    public HashMap<String, String> extraInfo;

    public HashMap<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
