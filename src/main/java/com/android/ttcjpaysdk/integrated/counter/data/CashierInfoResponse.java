/*
 * Response model for cashier info: the result code and messages, the chosen pay type with its
 * PayTypeInfo, password lock and retry counters, process info and UI extras such as tags, hints
 * and button info. Every field is initialised, objects and lists to empty instances, strings to
 * empty and counters to 0, so a new instance has no null fields.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.ButtonInfo;
import com.android.ttcjpaysdk.base.ui.data.CounterItemData;

import java.util.ArrayList;

import org.json.JSONObject;

public class CashierInfoResponse implements JsonMarker {
    public String biz_fail_reason = "";
    public String change_pay_type_desc = "";
    public String code = "";
    public ArrayList<String> cashier_tag = new ArrayList();
    public JSONObject exts = new JSONObject();
    public JSONObject hint_info = new JSONObject();
    public CounterItemData icon_tips = new CounterItemData();
    public String jump_url = "";
    public String msg = "";
    public String pay_type = "";
    public PayTypeInfo paytype_info = new PayTypeInfo();
    /**
     * The lock time and retry count read 0 until they are set, so an unset value looks the same as
     * a real zero.
     */
    public int pwd_left_lock_time = 0;
    public int pwd_left_retry_time = 0;
    public String pwd_left_lock_time_desc = "";
    public ProcessInfo process_info = new ProcessInfo();
    public String unavailable_pay_type_sub_title = "";
    public ButtonInfo button_info = new ButtonInfo();
}
