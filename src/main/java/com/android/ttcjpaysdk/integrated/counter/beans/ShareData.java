package com.android.ttcjpaysdk.integrated.counter.beans;

import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo;
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponse;
import com.android.ttcjpaysdk.integrated.counter.data.MerchantInfo;
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse;
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo2;
import com.android.ttcjpaysdk.integrated.counter.data.PromotionProcess;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse;

/**
 * What the integrated cashier's screens share for one order: the server's answers (trade_create,
 * trade_confirm, trade_query) in the static fields, and in the instance the screen's state on the
 * method list (what is chosen, whether taps are taken).
 */
public class ShareData {
    private static ShareData instance = new ShareData();

    public static CheckoutResponseBean checkoutResponseBean;
    public static PayResponse payResponse;
    public static TradeQueryResponse tradeQueryResponse;
    public static boolean isUnionPayAvailable = true;

    /** False while a request started from the list is out: taps on the list are ignored. */
    public boolean clickEnable = true;
    public PaymentMethodInfo selectPaymentMethodInfo;
    public PaymentMethodInfo checkedPaymentMethodInfo;
    public PaymentMethodInfo unionPayCardInfo;
    public boolean isInsufficientShown;
    public PromotionProcess promotion_process;

    public static ShareData getInstance() {
        return instance;
    }

    /** A new order: what the last one left is dropped. */
    public static void reset() {
        instance = new ShareData();
        checkoutResponseBean = null;
        payResponse = null;
        tradeQueryResponse = null;
        isUnionPayAvailable = true;
    }

    public static MerchantInfo getMerchantInfo() {
        return checkoutResponseBean != null ? checkoutResponseBean.data.merchant_info : new MerchantInfo();
    }

    /** The wallet's own pay type ("bytepay") of the order: its cards, balance and sub pay types. */
    public static CounterResponse getCJPayPayTypeInfo() {
        if (checkoutResponseBean != null) {
            for (PayTypeInfo2 item : checkoutResponseBean.data.paytype_items) {
                if ("bytepay".equals(item.ptcode)) {
                    return item.paytype_item;
                }
            }
        }
        return null;
    }
}
