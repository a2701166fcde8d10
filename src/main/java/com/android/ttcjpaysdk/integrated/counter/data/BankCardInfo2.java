/*
 * Serializable holder for one bank card's id and number plus the holder's certificate type,
 * certificate number and name.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;

public class BankCardInfo2 implements JsonMarker, Serializable {
    public String bank_card_id;
    public String card_no;
    public String certificate_num;
    public String certificate_type;
    public String true_name;
}
