package com.android.ttcjpaysdk.integrated.counter.beans;

import android.content.Context;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.utils.DensityUtils;
import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo;
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponse;
import com.android.ttcjpaysdk.integrated.counter.data.MerchantInfo;
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse;
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo2;
import com.android.ttcjpaysdk.integrated.counter.data.PromotionProcess;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse;
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils;
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils;
import com.android.ttcjpaysdk.base.ui.data.ImageTitleInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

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
    /** The merchant the order is paid to, as the pages it opens take it. */
    public static AppContextHolder hostInfo = new AppContextHolder();
    public static boolean isUnionPayAvailable = true;
    /** Card numbers the user chose in this session, the latest first. */
    public static ArrayList<String> historyList;
    /** Card numbers shown on the home page, the latest first. */
    public static ArrayList<String> displayList;
    /** The title a page shows in place of the cashier's own; null keeps the cashier's. */
    public static ImageTitleInfo titleInfo;

    /** False while a request started from the list is out: taps on the list are ignored. */
    public boolean clickEnable = true;
    public PaymentMethodInfo selectPaymentMethodInfo;
    public PaymentMethodInfo checkedPaymentMethodInfo;
    public PaymentMethodInfo unionPayCardInfo;
    public boolean isInsufficientShown;
    public boolean isFlag;
    public PromotionProcess promotion_process;

    /** Credit pay's activation answer ("-1" failed, "-3" timed out, "-4" too little credit); empty: none. */
    public static String creditPayActivateStatus = "";

    /** Which instalment plan of credit pay is chosen, of how many. */
    public static JSONObject creditPaySelectInfo;

    /** The card to bind when the user adds one from the list. */
    public String addCardExt;
    public String addCardFrontBankCode;
    public String addCardTypeName;

    public void setAddCardInfo(String cardAddExt, String frontBankCode, String cardTypeName) {
        addCardExt = cardAddExt;
        addCardFrontBankCode = frontBankCode;
        addCardTypeName = cardTypeName;
    }

    public static JSONObject buildCreditPaySelectInfo(Context context, int index, int count) {
        JSONObject info = new JSONObject();
        try {
            info.put("index", index);
            info.put("count", count);
        } catch (JSONException ignored) {
        }
        return info;
    }

    public static void setCreditPaySelectInfo(JSONObject info) {
        creditPaySelectInfo = info;
    }

    /**
     * How far credit pay's row of instalment plans scrolls to show the chosen one: its index times
     * a plan's width with its gap (80dp + 8dp, cj_pay_credit_pay_voucher_item); 0 before a choice.
     */
    public static int getVoucherScrollOffset(Context context) {
        int index = creditPaySelectInfo != null ? creditPaySelectInfo.optInt("index") : 0;
        return index * DensityUtils.dipToPx(context, 88f);
    }

    public static ShareData getInstance() {
        return instance;
    }

    /** A new order: what the last one left is dropped. */
    public static void reset() {
        instance = new ShareData();
        checkoutResponseBean = null;
        payResponse = null;
        tradeQueryResponse = null;
        hostInfo = new AppContextHolder();
        isUnionPayAvailable = true;
        historyList = null;
        displayList = null;
        creditPaySelectInfo = null;
        creditPayActivateStatus = "";
        config = new CounterConfig();
    }

    /** The ptcode the confirmed order is paid with, or null before trade_confirm answers. */
    public static String getPayChannel() {
        return payResponse != null ? payResponse.data.pay_params.ptcode : null;
    }

    public static MerchantInfo getMerchantInfo() {
        return checkoutResponseBean != null ? checkoutResponseBean.data.merchant_info : new MerchantInfo();
    }

    /**
     * The wallet's own pay type ("bytepay") of the order: its cards, balance and sub pay types;
     * an empty one when the order offers none.
     */
    public static CounterResponse getCJPayPayTypeInfo() {
        if (checkoutResponseBean != null) {
            for (PayTypeInfo2 item : checkoutResponseBean.data.paytype_items) {
                if ("bytepay".equals(item.ptcode)) {
                    return item.paytype_item;
                }
            }
        }
        return new CounterResponse();
    }

    /** How the host wants the wallet's rows drawn. */
    public static DisplayConfig displayConfig = new DisplayConfig();

    public static class DisplayConfig {
        /** The wallet's row shows no check box. */
        public boolean hideCheckBox;
    }

    /** The trade_confirm answer of a QR-code payment: the QR page shows its qrcode_data. */
    public static PayResponse qrCodeData;
    /** What an outer pay (another app's or a web page's request) tells the cashier. */
    public static OuterPayShareInfo shareInfo = new OuterPayShareInfo();
    /** A title the host gives the cashier's pages; empty: each page takes its own. */
    public static String title = "";
    /** The host asks for a close icon instead of a back arrow on the cashier's title bars. */
    public static boolean showCloseIcon;

    public static String getTitle() {
        return title;
    }

    public static class OuterPayShareInfo {
        /** The outer pay signs an agreement and pays (pay_source "sign_and_pay"): its result comes later. */
        public boolean isPendingResult;
        /** The channel that asked: the other app's id, or "browser". */
        public String payChannel = "";
        /** The other app's name; empty for a web page. */
        public String appName = "";
    }

    // region - The video-platform style's confirm page (dypay/wrapper): which form it takes.
    /** How the host and the opener want this order's counter shown. */
    public static CounterConfig config = new CounterConfig();

    public static class CounterConfig {
        /** Put before the merchant's name on the checkout page. */
        public String merchantPrefix = "";
        /** The checkout page names the merchant by its short name. */
        public boolean useShortName;
        /** The outer pay that opened the counter (another app or a web page); null: the SDK's own order. */
        public OuterPayUtils.OuterPayMethod payChannel;
    }

    /** An outer pay's order is confirmed on the checkout page (merchant, one wallet method). */
    public static boolean isCheckoutConfirmStyle() {
        return config.payChannel != null;
    }

    /** In landscape (a game's screen) the confirm page is a dialog. */
    public static boolean isDialogConfirmStyle() {
        return CounterUtils.CounterDeviceUtils.isLandscape(null, AppContextHolder.context);
    }
    // endregion
}
