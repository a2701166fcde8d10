package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The summary of a pay-type list's sub pay types, as the cashier server sends it: the list, its
 * page's subtitle, where the list splits, and the vouchers over all of it.
 */
public class SubPayTypeSumInfo implements JsonMarker {
    public ArrayList<SubPayTypeInfo> sub_pay_type_info_list = new ArrayList<>();
    public String sub_pay_type_page_subtitle = "";
    public ZoneSplitInfo zone_split_info;
    public boolean use_sub_pay_list_voucher_msg;
    public VoucherInfo voucher_info = new VoucherInfo();
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public String home_page_guide_text = "";
    /** What the guide on the home page row does: "bindcard" binds a card, else the method list opens. */
    public String home_page_guide_action = "";
    /** The guide's arrow shows a dot. */
    public boolean home_page_red_dot;
    public HomePageBanner home_page_banner = new HomePageBanner();
    /** Voucher messages by sub pay type index, each a JSON array text. */
    public HashMap<String, String> bytepay_voucher_msg_map = new HashMap<>();
    /** The sub pay types shown as cards, by index, in order. */
    public ArrayList<Integer> card_style_index_list = new ArrayList<>();

    public boolean isCardShowType() {
        return !card_style_index_list.isEmpty();
    }

    public static class HomePageBanner implements JsonMarker {
        public String banner_text = "";
        public String btn_text = "";
        public String btn_action = "";
        /** The colour of a bind-card banner's text. */
        public String theme_color = "";
        /** Which sub pay type (its index) a bind-card banner binds. */
        public int sub_pay_type_index;
    }

    public static class ZoneSplitInfo implements JsonMarker {
        public int zone_index = -1;
        public String zone_title = "";
        public SubPayTypeInfo other_card_info;
    }
}
