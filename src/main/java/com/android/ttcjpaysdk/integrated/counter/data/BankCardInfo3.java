/*
 * Holds one bank card's details as public fields with no behaviour: masked card, name and
 * certificate data, limits, voucher texts, sub-amounts, credit pay methods, status flags and
 * agreements. Every String and collection field starts non-null, so code reading an unset field
 * sees an empty value rather than null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.CounterItemData;
import com.android.ttcjpaysdk.base.ui.data.CreditPayMethod;
import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import java.util.ArrayList;

public class BankCardInfo3 implements JsonMarker {
    public String bank_card_id = "";
    public String card_no = "";
    public String card_no_mask = "";
    public String card_type = "";
    public String card_type_name = "";
    // 姓名掩码
    public String true_name_mask = "";
    public String certificate_num_mask = "";
    public String certificate_type = "";
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public VoucherInfo voucher_info = new VoucherInfo();
    public ArrayList<LinkInfo2> bytepay_voucher_msg_list = new ArrayList<>();
    public ArrayList<String> sub_pay_voucher_msg_list = new ArrayList<>();

    public boolean support_one_key_sign;
    public String mobile_mask = "";
    public String icon_url = "";
    /**
     * Starts at -1, unlike the int amount fields below, which start at 0.
     */
    public int card_level = -1;
    public String perday_limit = "";
    public String perpay_limit = "";
    public String bank_code = "";
    public String sign_no = "";
    public String bank_name = "";
    public String card_show_name = "";
    public boolean show_combine_pay;

    /**
     * These three amounts are plain ints with no default other than 0, so an unset amount reads as
     * 0.
     */
    public int balance_amount;
    public int income_amount;
    public int freezed_amount;

    public String front_bank_code = "";
    public String card_style_short_name = "";
    public String card_add_ext = "";
    public CounterItemData icon_tips = new CounterItemData();
    public ArrayList<CreditPayMethod> credit_pay_methods = new ArrayList<>();
    public String standard_show_amount = "";
    public String standard_rec_desc = "";
    public String select_page_guide_text = "";
    public String status = "";
    public String msg = "";
    public String mark = "";
    public String need_pwd = "";
    public String need_send_sms = "";
    public String identity_verify_way = "";
    public String front_bank_code_name = "";
    public ArrayList<UserAgreement> user_agreement = new ArrayList<>();
}
