package com.android.ttcjpaysdk.base.settings.bean;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.ArrayList;

/**
 * The "cjpay_degrade" setting: for each merchant (by its cashier and its bdpay ids), which pages
 * open as H5 instead of native.
 */
public class DegradeConfig implements JsonMarker {
    public ArrayList<DegradeInfo> degrade_infos = new ArrayList<>();

    public static class DegradeInfo implements JsonMarker {
        public String cjpay_merchant_id = "";
        public String cjpay_app_id = "";
        public String bdpay_merchant_id = "";
        public String bdpay_app_id = "";
        public boolean is_pay_use_h5;
        public boolean is_bdpay_use_h5;
        public boolean is_card_list_use_h5;
        public boolean is_balance_withdraw_use_h5;
        public boolean is_balance_recharge_use_h5;
    }
}
