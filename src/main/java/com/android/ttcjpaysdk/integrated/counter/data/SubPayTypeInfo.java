package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * One of the wallet's own ways to pay (sub_pay_type: "balance", "income", "bank_card",
 * "credit_pay", "new_bank_card") as the cashier server lists it; pay_type_data holds its card.
 */
public class SubPayTypeInfo implements JsonMarker {
    public int index;
    public String sub_pay_type = "";
    public String status = "";
    public String title = "";
    public String sub_title = "";
    public String icon_url = "";
    public String mark = "";
    public String msg = "";
    public String identity_verify_way = "";
    public boolean choose;
    public boolean home_page_show;
    public BankCardInfo3 pay_type_data = new BankCardInfo3();
}
