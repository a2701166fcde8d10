/*
 * Plain holders that JsonUtils.fromJson fills from the trade_query reply in
 * CounterModel.queryTrade, which hands the result on without checking code, so the caller compares
 * code with "CA0000" itself. The top holder wraps error and data. data carries the order's status
 * in trade_info and, in result_page_info, the result page's button, images, rows and components.
 * Before parsing, fields start as empty strings, empty lists or fresh holders. more_show_info is
 * the one nested holder that starts as null, so readers must check it.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.ArrayList;

/**
 * The cashier server's answer to trade_query: how the order stands (data.trade_info.status
 * SUCCESS, FAIL, TIMEOUT or still paying) and what the result page shows. code "CA0000" is
 * success.
 */
public class TradeQueryResponse implements JsonMarker {
    public String code = "";
    public ErrorMessage error = new ErrorMessage();
    public TradeQueryResponseBizContent data = new TradeQueryResponseBizContent();

    public static class CashierData implements JsonMarker {
        public TradeOrderInfo trade_info = new TradeOrderInfo();
        public TradeResultPageInfo result_page_info = new TradeResultPageInfo();
        public String return_url = "";
        public String return_scheme = "";
    }

    /**
     * Adds nothing to CashierData; it exists as the declared type of the data field.
     */
    public static class TradeQueryResponseBizContent extends CashierData {
    }

    public static class TradeResultPageInfo implements JsonMarker {
        public ResultButtonInfo button_info = new ResultButtonInfo();
        public Assets assets = new Assets();
        public TradeVoucherOptions voucher_options = new TradeVoucherOptions();
        public ArrayList<ShowInfo> show_infos = new ArrayList<>();
        /**
         * Starts as null, unlike its sibling holders.
         */
        public MoreShowInfo more_show_info;
        public ArrayList<DynamicComponent> dynamic_components = new ArrayList<>();
        public String dynamic_data = "";
    }

    public static class ResultButtonInfo implements JsonMarker {
        public String type = "";
        public String desc = "";
        public String action = "";
    }

    public static class Assets implements JsonMarker {
        public String bg_image = "";
        public String show_image = "";
        public String tip_image = "";
    }

    public static class TradeVoucherOptions implements JsonMarker {
        public String desc = "";
    }

    public static class ShowInfo implements JsonMarker {
        public String name = "";
        public String desc = "";
        public String icon = "";
    }

    public static class MoreShowInfo implements JsonMarker {
        public String show_num = "";
        public String name = "";
        public String desc = "";
    }

    public static class DynamicComponent implements JsonMarker {
        public String name = "";
        public String schema = "";
    }
}
