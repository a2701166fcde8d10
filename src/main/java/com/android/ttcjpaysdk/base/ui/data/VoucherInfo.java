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
    /** What a fixed voucher takes off the order (fen); 0: none. */
    public long order_sub_fixed_voucher_amount;

    public static class Voucher implements JsonMarker {
        public String voucher_no = "";
        public String voucher_type = "";
        public String label = "";
        public int reduce_amount;
    }
}
