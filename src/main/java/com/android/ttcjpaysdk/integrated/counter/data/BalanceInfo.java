package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The wallet-balance part of a pay-type list, as the cashier server sends it.
 */
public class BalanceInfo implements JsonMarker {
    public String status = "";
    public String title = "";
    public String sub_title = "";
    public String icon_url = "";
    public String mark = "";
    public String mobile_mask = "";
    public String need_pwd = "";
    public String identity_verify_way = "";
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_icon_url = "";
    public String tt_mark = "";
}
