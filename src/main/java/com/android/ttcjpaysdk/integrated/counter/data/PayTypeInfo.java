/*
 * Pay-type section of the counter response. The constructor gives every field a non-null default:
 * empty strings, an empty channel list and new nested objects. NoPwdParams holds two no-password
 * flags as strings, and its boolean getters read them.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PayTypeInfo implements JsonMarker {
    public QuickPayInfo quick_pay;
    public BalanceInfo balance;
    public String default_pay_channel;
    public ArrayList<String> pay_channels;
    public SubPayTypeSumInfo sub_pay_type_sum_info;
    public String home_page_picture_url;
    public NoPwdParams nopwd_pay_params;

    /**
     * These defaults keep readers free of null checks, though a parser that writes explicit nulls
     * can still replace them.
     */
    public PayTypeInfo() {
        this.quick_pay = new QuickPayInfo();
        this.balance = new BalanceInfo();
        this.default_pay_channel = "";
        this.pay_channels = new ArrayList<>();
        this.sub_pay_type_sum_info = new SubPayTypeSumInfo();
        this.home_page_picture_url = "";
        this.nopwd_pay_params = new NoPwdParams();
    }

    /**
     * The flags are kept as strings. Each getter below reads one of them, and neither field is
     * changed there.
     */
    public static class NoPwdParams implements JsonMarker {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String nopwd_combine_confirm;
        public String nopwd_pre_show;

        public NoPwdParams() {
            this.nopwd_combine_confirm = "";
            this.nopwd_pre_show = "";
        }

        /**
         * A non-null PatchProxy result decides the answer. Otherwise this is true only for the
         * exact string "1": "" or "true" give false, and because "1".equals is used, a null field
         * gives false and does not throw.
         */
        public boolean isNoPwdCombineConfirm() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3d4bc7daec22fcf5cc810f9fef3722fb");
            return proxy != null ? ((Boolean) proxy.result).booleanValue() : "1".equals(this.nopwd_combine_confirm);
        }

        /**
         * Works the same as isNoPwdCombineConfirm, but reads nopwd_pre_show.
         */
        public boolean isNoPwdPreShow() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9154953ccb032f90cfa07da80727028b");
            return proxy != null ? ((Boolean) proxy.result).booleanValue() : "1".equals(this.nopwd_pre_show);
        }
    }
}
