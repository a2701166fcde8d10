package com.bytedance.ttgame.channelapi;

import java.util.HashMap;

/** What a channel's pay call reports back: its code and message, the order and the amounts paid. */
public class ChannelPayResult {
    public int channelCode;
    public String channelMsg;
    public String orderId;
    public String currency;
    public String amount;
    public String realAmount;
    public HashMap<String, String> extraInfo;

    public void setExtraInfo(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
