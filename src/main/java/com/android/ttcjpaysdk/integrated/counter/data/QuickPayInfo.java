package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import java.util.ArrayList;

/**
 * The quick-pay (bank card) part of a pay-type list, as the cashier server sends it: the bound
 * cards, the "add a card" entry's texts, and the card vouchers.
 */
public class QuickPayInfo implements JsonMarker {
    public ArrayList<BankCardInfo3> cards = new ArrayList<>();
    public String title = "";
    public String sub_title = "";
    public String icon_url = "";
    public String mark = "";
    public String discount_bind_card_msg = "";
    public String enable_bind_card = "";
    public boolean is_hide_cards;
    public PromotionInfo promotion_info = new PromotionInfo();

    public static class PromotionInfo implements JsonMarker {
        public String card_label = "";
        public String card_banner = "";
        public String card_banner_button_label = "";
        public VoucherInfo voucher_info = new VoucherInfo();
        public VoucherInfo plat_voucher_info = new VoucherInfo();
    }
}
