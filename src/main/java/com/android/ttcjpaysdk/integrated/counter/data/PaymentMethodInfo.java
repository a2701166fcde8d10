package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.CounterItemData;
import com.android.ttcjpaysdk.base.ui.data.RetainInfo;
import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import java.util.ArrayList;

/**
 * One row of the cashier's method list, built from the server's pay types (CounterPayTypeUtils):
 * a wallet, the balance, a card, "add a card"; paymentType tells which, status "1" that it can be
 * used now.
 */
public class PaymentMethodInfo implements JsonMarker {
    public String paymentType = "";
    public String ptcode = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_color = "";
    public String sub_title_icon = "";
    public String icon_url = "";
    public String status = "";
    public String mark = "";
    public ArrayList<String> mark_array = new ArrayList<>();
    public String tips_msg = "";
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_sub_title_icon = "";
    public String tt_icon_url = "";
    public String tt_mark = "";
    public String need_pwd = "";
    public String need_send_sms = "";
    public String mobile_mask = "";
    public String bank_card_id = "";
    public String card_no = "";
    public String card_no_mask = "";
    public String card_type_name = "";
    public String card_add_ext = "";
    public String front_bank_code = "";
    public String front_bank_code_name = "";
    public int card_level = -1;
    public String identity_verify_way = "";
    public String sub_pay_type = "";
    public String home_page_show = "";
    public boolean is_sign_withholding;
    public boolean is_hide_merge_guide_section;
    public boolean is_hide_cards;
    public boolean use_sub_pay_list_voucher_msg;
    public int index;
    public boolean choose;
    public boolean show_combine_pay;
    public BankCardInfo3 card;
    public String standardRecDesc = "";
    public String standardShowAmount = "";
    public String card_style_short_name = "";
    public boolean support_one_key_sign;
    public String select_page_guide_text = "";
    public String split_Line_text = "";
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public ArrayList<LinkInfo2> bytepay_voucher_msg_list = new ArrayList<>();
    public ArrayList<String> sub_pay_voucher_msg_list = new ArrayList<>();
    public ArrayList<UserAgreement> user_agreement = new ArrayList<>();
    /** The wallet's own ways to pay, when this row stands for the wallet. */
    public ArrayList<PaymentMethodInfo> subMethodInfo = new ArrayList<>();
    public boolean isChecked;
    public boolean isShowLoading;
    public VoucherInfo voucher_info = new VoucherInfo();
    public BankCardInfo3 pay_type_data = new BankCardInfo3();
    public CounterItemData icon_tips = new CounterItemData();
    public PayTypeInfo2 paytype_item;
    public RetainInfo retainInfo;

    public boolean isCardAvailable() {
        return "1".equals(status);
    }

    /** A card the user still has to activate: it can be chosen, and is activated on paying. */
    public boolean isCardInactive() {
        return "2".equals(status);
    }

    public boolean isUnionPay() {
        return "UPYSFBANK".equals(card_type_name);
    }

    /** A union-pay entry with no card to bind: shown greyed with the reason as its subtitle. */
    public void disableUnionPayBindCard(String reason) {
        status = "0";
        sub_title = reason;
    }
}
