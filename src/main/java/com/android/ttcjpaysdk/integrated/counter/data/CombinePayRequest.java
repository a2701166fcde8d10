/*
 * Combine-pay request body. The strings start empty, not null, but promotion_process stays null
 * until it is set.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class CombinePayRequest implements JsonMarker {
    public String bank_card_id = "";
    public String business_scene = "";
    public String combine_type = "";
    public String credit_pay_installment = "";
    public PromotionProcess promotion_process;
}
