/*
 * Describes the cashdesk's payment options: the pay type items, their sorted codes and the default
 * code, plus display settings, trade and merchant data and extra metrics. Its only logic is
 * isSignAndPay, which checks pay_source. The nested classes hold help, theme, extension and
 * display settings that cashdesk_show_conf and exts point to.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class CashdeskResponse implements JsonMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String default_ptcode = "";

    public ArrayList<PayTypeInfo2> paytype_items = new ArrayList<>();
    public ArrayList<String> sorted_ptcodes = new ArrayList<>();
    public CashdeskShowInfo cashdesk_show_conf = new CashdeskShowInfo();
    public TradeOrderInfo trade_info = new TradeOrderInfo();
    public MerchantInfo merchant_info = new MerchantInfo();
    public JSONObject fe_metrics = new JSONObject();
    /**
     * Has no initial value, so it stays null unless it is set; isSignAndPay still works in that
     * case.
     */
    public String pay_source;
    public ExtsInfo exts = new ExtsInfo();
    public int show_num;

    /**
     * Calling equals on the literal means a null pay_source yields false instead of throwing.
     */
    public boolean isSignAndPay() {
        // If PatchProxy.proxy returns a non-null result, its Boolean value is returned and the
        // check below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "31d053b6ec495e1fa0cad4afcfd600a4");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        return "sign_and_pay".equals(pay_source);
    }

    public static class HelpInfo implements JsonMarker {
        public boolean show_help;
        public String content;
        public String qq;
        public String tel;
    }

    public static class ThemeInfo implements JsonMarker {
        public String amount_color;
        public String button_color;
        public String button_shape;
        public String font_color;
        public String pay_type_mark_style;
        public String pay_type_mark_shape;
        public String pay_type_mark_color;
        public String pay_type_msg_color;
        public String trade_name_color;
    }

    public static class ExtsInfo implements JsonMarker {
        public String toast = "";
    }

    /**
     * A separate type from CounterInfo.CashdeskShowConf, with more fields, such as the theme,
     * popup, help and remaining-time settings.
     */
    public static class CashdeskShowInfo implements JsonMarker {
        public String confirm_btn_desc;
        public int show_style;
        public String half_screen_upper_msg;
        public ThemeInfo theme = new ThemeInfo();
        public boolean whether_show_left_time = false;
        public long left_time_s;
        public long remain_time_s;
        public int query_result_time_s;
        public MessageInfo2 popup_info = new MessageInfo2();
        public HelpInfo help_info = new HelpInfo();
        public boolean is_show_discount_price = false;
        /**
         * A String holding "0" by default, not an int, unlike result_page_show_style below.
         */
        public String jh_result_page_style = "0";
        public int result_page_show_style;
    }
}
