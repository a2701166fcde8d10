/*
 * Holds a payment request: its ptcode, trade type and raw data string, with channel data as a
 * CounterInfo and QR code data.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class PayParams implements JsonMarker {
    public String ptcode = "";
    public String trade_type = "";
    public String data = "";
    public CounterInfo channel_data = new CounterInfo();
    public ShareInfo2 qrcode_data = new ShareInfo2();
}
