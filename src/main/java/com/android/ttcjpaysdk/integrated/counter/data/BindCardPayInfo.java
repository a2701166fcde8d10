/*
 * Data holder for a bind-card payment option, with its account, display texts, status flags and
 * channel parameters. Every field is initialised, strings to empty and channel_info to a new
 * PayParams, so a fresh instance has no null fields.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class BindCardPayInfo implements JsonMarker {
    public String account = "";
    public String account_name = "";
    public PayParams channel_info = new PayParams();
    public String icon_url = "";
    public String mark = "";
    public String msg = "";
    public String need_pwd = "";
    public String status = "";
    public String sub_title = "";
    public String title = "";
}
