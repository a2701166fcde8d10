package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * Holds withdraw page title, middle, bottom and result texts; the typed middle text, a
 * ChannelSupportInfo, starts as a new object rather than null.
 */
public class WithdrawPageTexts implements JsonMarker {
    public String withdraw_page_title;
    public String withdraw_page_middle_text;
    public String withdraw_page_bottom_text;
    public String withdraw_result_page_desc;
    public ChannelSupportInfo withdraw_page_middle_text_by_type = new ChannelSupportInfo();
}
