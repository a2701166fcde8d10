/*
 * Promotion process data. Both strings start empty, and create_time starts at 0 until it is filled
 * in.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class PromotionProcess implements JsonMarker {
    public String process_id;
    public String process_info;
    public long create_time;

    public PromotionProcess() {
        this.process_id = "";
        this.process_info = "";
    }
}
