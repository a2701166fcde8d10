package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * Holds a withdrawal notice: disabled start and end times, the notice text and type, and the
 * button status, all as strings with no defaults.
 */
public class WithdrawNotice implements JsonMarker {
    public String disable_start_time;
    public String disable_end_time;
    public String notice;
    public String notice_type;
    public String withdraw_btn_status;
}
