/*
 * Top-level counter response holding pay type, retain, user, promotion and merchant sections.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.RetainInfo;

public class CounterResponse implements JsonMarker {
    public PayTypeInfo paytype_info;
    public RetainInfo retain_info;
    public UserInfo2 user_info;
    public PromotionProcess promotion_process;
    public MerchantInfo merchant_info;


    /**
     * The constructor fills four sections with default objects, so reading them never needs a null
     * check. retain_info is left null.
     */
    public CounterResponse() {
        this.paytype_info = new PayTypeInfo();
        this.user_info = new UserInfo2();
        this.promotion_process = new PromotionProcess();
        this.merchant_info = new MerchantInfo();
    }
}
