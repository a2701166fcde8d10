/*
 * Success-page data, including banners and timing numbers. It is Serializable.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;
import java.util.ArrayList;

public class SuccessPageInfo implements JsonMarker, Serializable {
    public String success_url;
    public ArrayList<DiscountBanner> discount_banner;
    public DiscountInfo middle_banner;
    public String success_desc;
    public String success_btn_desc;
    public int remain_time;
    public int show_style;
    public int third_remain_time;
    public int query_result_times;

    /**
     * Only the two collections get defaults. The strings stay null and the int counters and times
     * stay 0 until they are filled in.
     */
    public SuccessPageInfo() {
        this.discount_banner = new ArrayList<>();
        this.middle_banner = new DiscountInfo();
    }

    /**
     * Banner entry with no constructor, so its strings are null and stay_time is 0 unless set.
     */
    public static class DiscountBanner implements JsonMarker, Serializable {
        public String url;
        public String banner;
        public String goto_type;
        public int stay_time;
    }
}
