package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.ArrayList;

/**
 * One instalment plan of credit pay: how many instalments, its fee, its vouchers, and whether the
 * user chose it.
 */
public class CreditPayMethod implements JsonMarker {
    public String installment = "";
    public String fee_desc = "";
    public String pay_type_desc = "";
    public String status = "";
    public ArrayList<String> voucher_msg = new ArrayList<>();
    public VoucherInfo voucher_info = new VoucherInfo();
    public boolean choose;
    /** The amount and the offer text the confirm page shows when this plan is chosen. */
    public String standard_show_amount = "";
    public String standard_rec_desc = "";
}
