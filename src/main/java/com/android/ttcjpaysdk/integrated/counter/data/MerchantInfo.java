/*
 * Holds merchant identifiers and names, with the ID type as an int defaulting to 0;
 * CashdeskResponse and CounterInfo both embed it.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class MerchantInfo implements JsonMarker {
    public int ext_uid_type = 0;
    public String merchant_id = "";
    public String merchant_name = "";
    public String merchant_short_to_customer = "";
    public String app_id = "";
    public String jh_merchant_id = "";
}
