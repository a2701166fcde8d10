/*
 * Data holder for one pay type entry: account details, display texts, marks and the tt_-prefixed
 * alternate texts, with a nested CounterResponse in paytype_item. Strings start empty, and
 * mark_array and paytype_item start as new objects.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.ArrayList;

public class PayTypeInfo2 implements JsonMarker {
    public String account = "";
    public String account_name = "";
    public String account_type = "";
    public String icon_url = "";
    public String mark = "";
    public ArrayList<String> mark_array = new ArrayList();
    public String mobile_mask = "";
    public String need_pwd = "";
    public CounterResponse paytype_item = new CounterResponse();
    public String paytype_item_info = "";
    public String ptcode = "";
    /**
     * Here sign_status and status are ints that start at 0, while PayTypeStatusInfo keeps status
     * as a string.
     */
    public int sign_status = 0;
    public int status = 0;
    public String sub_title = "";
    public String sub_title_color = "";
    public String title = "";
    public String tips_msg = "";
    public String tt_mark = "";
    public String tt_sub_title = "";
    public String tt_sub_title_icon = "";
    public String tt_title = "";
    public String tt_icon_url = "";
}
