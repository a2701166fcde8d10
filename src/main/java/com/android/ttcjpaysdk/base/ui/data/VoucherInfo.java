package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.ArrayList;

/**
 * The vouchers (discounts) the cashier server offers on a pay method, and the label it shows for
 * them.
 */
public class VoucherInfo implements JsonMarker {
    public String vouchers_label = "";
    public ArrayList<Voucher> vouchers = new ArrayList<>();

    public static class Voucher implements JsonMarker {
        public String voucher_no = "";
        public String voucher_type = "";
        public String label = "";
        public int reduce_amount;
    }
}
