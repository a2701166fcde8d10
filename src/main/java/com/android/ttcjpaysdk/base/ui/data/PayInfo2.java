package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The payment details of a confirmed order: how the price zone shows the amount ("LINE": a
 * recommended description beside the struck-through standard amount).
 */
public class PayInfo2 implements JsonMarker {
    public String price_zone_show_style = "";
    public String standard_rec_desc = "";
    public String standard_show_amount = "";
    public String voucher_type = "";
    public String real_trade_amount = "";
    public boolean has_random_discount;
}
