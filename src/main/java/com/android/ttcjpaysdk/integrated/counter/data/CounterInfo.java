/*
 * Holds the parameters and settings for a channel payment, as PayParams.channel_data stores it:
 * merchant and order identifiers, signature fields, display and result-page settings, pay type,
 * user and trade data. Its only logic, userPayTypeInfoV2, reports whether used_paytype_info was
 * set, because that field alone among the nested objects starts null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.ui.data.NopwdGuideInfo;
import com.android.ttcjpaysdk.base.ui.data.PayInfo2;
import com.android.ttcjpaysdk.base.ui.data.PwdCheckWayInfo;
import com.android.ttcjpaysdk.base.ui.data.RecommendFaceAction;
import com.android.ttcjpaysdk.base.ui.data.TopRightBtnInfo;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class CounterInfo implements JsonMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An int code that starts at 0; the meaning of each value is not set in this class.
     */
    public int pwd_check_way = 0;
    public boolean need_resign_card = false;
    public String merchant_id = "";
    public String app_id = "";
    public String partner_id = "";
    public String prepay_id = "";
    public String nonce_str = "";
    public String timestamp = "";
    public String order_info = "";
    public String sign = "";
    public String sign_type = "";
    public String mweb_url = "";
    public CashdeskShowConf cashdesk_show_conf = new CashdeskShowConf();
    public ResultPageShowConf result_page_show_conf = new ResultPageShowConf();
    public MerchantInfo merchant_info = new MerchantInfo();
    public PwdCheckWayInfo secondary_confirm_info = new PwdCheckWayInfo();
    public PayTypeInfo paytype_info = new PayTypeInfo();
    public ProcessInfo process_info = new ProcessInfo();
    public TradeOrderInfo trade_info = new TradeOrderInfo();
    public UserInfo2 user_info = new UserInfo2();
    public PayInfo2 pay_info = new PayInfo2();
    public NopwdGuideInfo nopwd_guide_info = new NopwdGuideInfo();
    /**
     * These two switches are ints that start at 0, not booleans.
     */
    public int show_no_pwd_button = 0;
    public int show_no_pwd_confirm_page = 0;
    public TopRightBtnInfo top_right_btn_info = new TopRightBtnInfo();
    public RecommendFaceAction forget_pwd_btn_info = new RecommendFaceAction();
    /**
     * Left null on purpose so userPayTypeInfoV2 can tell whether this data was present.
     */
    public UsedPaytypeInfo used_paytype_info;
    /**
     * Starts null, and stays null unless something assigns it.
     */
    public JSONObject trade_confirm_response = null;

    /**
     * True only when used_paytype_info has been assigned a non-null object.
     */
    public boolean userPayTypeInfoV2() {
        return (used_paytype_info != null);
    }

    public static class ResultPageShowConf implements JsonMarker {
        public int remain_time = 0;
        public int third_remain_time = 0;
        public String success_desc = "";
        public String success_url = "";
        public String success_btn_desc = "";
        public int query_result_times = 0;
        public int show_style = 0;
    }

    /**
     * A separate type from CashdeskResponse.CashdeskShowInfo, with its own agreement and biometric
     * guide fields.
     */
    public static class CashdeskShowConf implements JsonMarker {
        public String confirm_btn_desc = "";
        public UserAgreement user_agreement = new UserAgreement();
        public boolean whether_show_left_time = false;
        public long left_time = 0;
        public int show_style = 0;
        public BiometricGuideInfo bio_open_guide = new BiometricGuideInfo();
    }

    public static class UsedPaytypeInfo implements JsonMarker {
        public String bank_card_id = "";
        public String card_no_mask = "";
        public String mobile_mask = "";
        public String bank_name = "";
    }
}
