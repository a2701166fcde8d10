package com.android.ttcjpaysdk.integrated.counter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.alipay.AlipayPayment;
import com.android.ttcjpaysdk.base.encrypt.EncryptFacade;
import com.android.ttcjpaysdk.base.json.JsonUtils;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedQrCodeService;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedQrCodeServiceCallback;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.service.ISignAndPayService;
import com.android.ttcjpaysdk.base.ui.Utils.keepdialog.EmptyKeepDialogActionListener;
import com.android.ttcjpaysdk.base.ui.Utils.keepdialog.KeepDialogConfig;
import com.android.ttcjpaysdk.base.ui.data.CounterItemData;
import com.android.ttcjpaysdk.base.ui.data.RetainDialogHelper;
import com.android.ttcjpaysdk.base.ui.data.RetainInfo;
import com.android.ttcjpaysdk.base.ui.dialog.KeepDialog;
import com.android.ttcjpaysdk.base.utils.DensityUtils;
import com.android.ttcjpaysdk.base.wxpay.CJWXPayExecute;
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks;
import com.android.ttcjpaysdk.integrated.counter.CounterComponentFactory;
import com.android.ttcjpaysdk.integrated.counter.R;
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData;
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.DeductOrderData;
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse;
import com.android.ttcjpaysdk.integrated.counter.adapter.CounterRecyclerAdapter;
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo;
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayIndependentCompleteFragment;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment;
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel;
import com.android.ttcjpaysdk.integrated.counter.presenter.CounterPresenter;
import com.android.ttcjpaysdk.integrated.counter.presenter.TradePresenter;
import com.android.ttcjpaysdk.integrated.counter.wrapper.BaseCounterWrapper;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The integrated cashier screen that TTCJPayUtils.execute() opens for one order: its
 * CounterPresenter creates the trade at the cashier server, the screen shows the order's amount and
 * its CJPayMethodFragment the pay methods the server offers; its TradePresenter confirms the chosen
 * one at the server, then the screen pays in the wallet (or, for "qrcode", the QR service's page
 * shows the code to scan). A trade the server then gives as paid shows the result page
 * (CJPayIndependentCompleteFragment). The answer (0 paid, 102 failed, 103 timed out, 104 cancelled)
 * goes to the host's observer when the screen closes; leaving it without an answer reports 104,
 * after the server's retain offer (retain_info) where it gives one. Opened with a cashier token (an
 * outer pay), it opens the trade the token stands for, after the sign-and-pay page when the outer
 * pay signs an agreement; the result code also goes back to the opener (EXTRA_RESULT_CODE).
 */
public class CJPayCounterActivity extends FragmentActivity implements CounterCallbacks.CombinedCounterCallback,
        CounterCallbacks.TradeCallback, CJPayMethodFragment.ActionListener {
    /** The cashier token an outer pay opens the counter with; absent for the SDK's own order. */
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_COLD_START = "cold_start";
    public static final String EXTRA_RESULT_CODE = "code";
    private static final String SIGN_PAGE = "sign_and_pay";
    private final CounterPresenter counterPresenter = new CounterPresenter();
    private final TradePresenter tradePresenter = new TradePresenter();
    private final Map<String, String> callBackInfo = new HashMap<>();
    private TextView amountView;
    private TextView titleView;
    private TextView errorView;
    private View loadingView;
    /** True while a chosen method is being confirmed or paid: further taps are ignored. */
    private boolean paying;
    private boolean notified;
    /** The wallet's answer while the server is asked whether the trade is paid; -1 for a QR code. */
    private int walletStatus = -1;
    /** The QR service, once a "qrcode" confirm opened its page. */
    private ICJPayIntegratedQrCodeService qrCode;
    /** True once the result page shows the paid trade: leaving it reports the payment. */
    private boolean resultShown;
    /** A style's own confirm page (the game look, the video platform's), shown over the screen. */
    private BaseCounterWrapper confirmPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.context = getApplicationContext();
        setContentView(R.layout.cj_pay_activity_counter_layout);
        amountView = findViewById(R.id.cj_pay_counter_amount);
        titleView = findViewById(R.id.cj_pay_counter_title);
        errorView = findViewById(R.id.cj_pay_counter_error);
        loadingView = findViewById(R.id.cj_pay_counter_loading);
        findViewById(R.id.cj_pay_counter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        ShareData.reset();
        CounterModel model = new CounterModel();
        counterPresenter.attach(model, this);
        tradePresenter.attach(model, this);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        if (token == null) {
            counterPresenter.createTrade(TTCJPayUtils.getInstance().getRequestParams(), false);
            return;
        }
        ShareData.config.payChannel = "browser".equals(ShareData.shareInfo.payChannel)
                ? OuterPayUtils.OuterPayMethod.TYPE_BROWSER : OuterPayUtils.OuterPayMethod.TYPE_THIRD_APP;
        if (ShareData.shareInfo.isPendingResult) {
            counterPresenter.querySignInfo(token, "outer");
        } else {
            counterPresenter.createTradeByToken(token, null, getIntent().getStringExtra(EXTRA_COLD_START));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void tradeCreateSuccess(CheckoutResponseBean response, boolean isCombinePay) {
        loadingView.setVisibility(View.GONE);
        ShareData.checkoutResponseBean = response;
        showOrder(response);
    }

    @Override
    public void tradeCreateFailure(String message, boolean isCombinePay) {
        loadingView.setVisibility(View.GONE);
        showError(message);
        // The network layer's own message tells that the server was not reached.
        boolean unreached = getString(R.string.cj_pay_network_exception).equals(message);
        CJPayCallBackCenter.getInstance().setResultCode(unreached ? 109 : 105);
        closeAll();
    }

    private void showOrder(CheckoutResponseBean response) {
        titleView.setText(response.data.trade_info.trade_name);
        amountView.setText(getString(R.string.cj_pay_amount_format,
                DensityUtils.formatAmount(response.data.trade_info.amount)));
        if (showConfirmPage(response)) {
            return;
        }
        showMethods(R.id.cj_pay_counter_methods);
    }

    /** The method list, in the screen's own place, or over a style's confirm page (android.R.id.content). */
    private void showMethods(int container) {
        CJPayMethodFragment methods = new CJPayMethodFragment();
        methods.setShareData(ShareData.getInstance());
        methods.setActionListener(this);
        getSupportFragmentManager().beginTransaction().replace(container, methods).commitNow();
    }

    /** A tap on an available pay method: it is confirmed and paid. */
    @Override
    public void onSelectChanged() {
        PaymentMethodInfo chosen = ShareData.getInstance().selectPaymentMethodInfo;
        if (chosen != null) {
            confirm(chosen.paymentType);
        }
    }

    /** The method list confirmed an order itself (a new card): it is paid the same way. */
    @Override
    public void onPayResult(JSONObject result) {
        payInWallet(ShareData.payResponse);
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public boolean isCardInsufficient() {
        return false;
    }

    @Override
    public boolean isCardSelectable() {
        return true;
    }

    @Override
    public CounterItemData getErrorInfo() {
        return null;
    }

    @Override
    public boolean isIncomeFailed() {
        return false;
    }

    @Override
    public String getInsufficientTip() {
        return null;
    }

    @Override
    public String getIncomeFailTip() {
        return null;
    }

    @Override
    public String getCardTitle() {
        return null;
    }

    @Override
    public void onCardErrorClick(CounterItemData info) {
    }

    @Override
    public void onPaymentTypeSelected(String type) {
    }

    @Override
    public void onErrorDialogConfirm() {
    }

    private void showError(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    /** Confirms the order with the chosen method at the server, then pays in its wallet. */
    private void confirm(final String ptcode) {
        if (paying) {
            return;
        }
        paying = true;
        showError("");
        callBackInfo.put("tt_cj_pay_payment_method", ptcode);
        HashMap<String, String> params = new HashMap<>();
        params.put("ptcode", ptcode);
        tradePresenter.confirmTrade(params);
    }

    @Override
    public void tradeConfirmSuccess(PayResponse response) {
        ShareData.payResponse = response;
        if ("qrcode".equals(response.data.pay_params.ptcode)) {
            showQrCode(response);
        } else {
            payInWallet(response);
        }
    }

    /** The QR service's page shows the code to scan; when it sees the trade end, the result is asked for. */
    private void showQrCode(PayResponse response) {
        ShareData.qrCodeData = response;
        qrCode = CJPayServiceManager.getInstance().getIService(ICJPayIntegratedQrCodeService.class);
        qrCode.setCallBack(new ICJPayIntegratedQrCodeServiceCallback() {
            @Override
            public void gotoCompleteFragment() {
                tradePresenter.queryTrade();
            }

            @Override
            public void closeAll() {
                CJPayCallBackCenter.getInstance().setResultCode(104);
                CJPayCounterActivity.this.closeAll();
            }
        });
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, qrCode.getFragment()).commitNow();
    }

    @Override
    public void tradeConfirmFailure(String message) {
        paying = false;
        showError(message);
    }

    @Override
    public void tradeCreateSuccess(CheckoutResponseBean response) {
    }

    @Override
    public void tradeCreateFailure(String message) {
    }

    @Override
    public void tradeQuerySuccess(TradeQueryResponse response) {
        String status = response != null && "CA0000".equals(response.code) ? response.data.trade_info.status : null;
        if ("SUCCESS".equals(status)) {
            showResult(response);
        } else if (walletStatus >= 0) {
            finishWith(walletStatus);
        } else {
            finishWith("TIMEOUT".equals(status) ? 103 : 102);
        }
    }

    @Override
    public void tradeQueryFailure(String message) {
        finishWith(walletStatus >= 0 ? walletStatus : 109);
    }

    /** The paid trade's result page, over the counter; the observer hears when it closes. */
    private void showResult(TradeQueryResponse response) {
        ShareData.tradeQueryResponse = response;
        ShareData.hostInfo.merchantId = ShareData.checkoutResponseBean.data.merchant_info.merchant_id;
        CJPayCallBackCenter.getInstance().setResultCode(0);
        resultShown = true;
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CJPayIndependentCompleteFragment()).commitNow();
    }

    @Override
    public void querySignInfoSuccess(DeductOrderData response) {
        loadingView.setVisibility(View.GONE);
        final Fragment page = signAndPayService().getFragment(() -> {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(SIGN_PAGE)).commitNow();
            tradeCreateSuccess(ShareData.checkoutResponseBean, false);
        });
        Bundle args = new Bundle();
        args.putSerializable("query_sign_info", response);
        args.putString("token", getIntent().getStringExtra(EXTRA_TOKEN));
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, SIGN_PAGE).commitNow();
    }

    @Override
    public void querySignInfoFailure(String message) {
        tradeCreateFailure(message, false);
    }

    private ISignAndPayService signAndPayService() {
        return CJPayServiceManager.getInstance().getIService(ISignAndPayService.class);
    }

    private void payInWallet(PayResponse response) {
        String ptcode = response.data.pay_params.ptcode;
        JSONObject params = new JSONObject();
        String appId = "";
        try {
            JSONObject data = new JSONObject(response.data.pay_params.data);
            params.put("data", data);
            JSONObject sdkInfo = data.optJSONObject("sdk_info");
            if (sdkInfo != null) {
                appId = sdkInfo.optString("appid");
            }
        } catch (Exception e) {
            params = null;
        }
        ICJPayBasisPaymentService.OnPayResultCallback walletResult = new ICJPayBasisPaymentService.OnPayResultCallback() {
            @Override
            public void onSuccess(int orderStatus) {
                walletStatus = orderStatus;
                tradePresenter.queryTrade();
            }

            @Override
            public void onFailure(int orderStatus) {
                finishWith(orderStatus);
            }

            @Override
            public void onCancel(int orderStatus) {
                finishWith(orderStatus);
            }

            @Override
            public void onShowErrorInfo(Context context, String msg) {
                paying = false;
                showError(msg);
            }

            @Override
            public void onDisplayCMBEnterToast(Context context, String toastText) {
                showError(toastText);
            }

            @Override
            public void onEvent(String eventName, String jsonStr) {
                try {
                    CJPayCallBackCenter.getInstance().onEvent(eventName, new JSONObject(jsonStr));
                } catch (Exception ignored) {
                }
            }
        };
        if ("alipay".equals(ptcode)) {
            new AlipayPayment(this, appId, params, walletResult, null).executePay();
        } else if ("wx".equals(ptcode)) {
            new CJWXPayExecute(this, appId, params, walletResult, null).executePay();
        } else {
            paying = false;
            showError(getString(R.string.cj_pay_params_error));
        }
    }

    private void finishWith(int orderStatus) {
        CJPayCallBackCenter.getInstance().setResultCode(orderStatus);
        closeAll();
    }

    /** Closes the cashier; the recorded result (104 when none) goes to the observer. */
    public void closeAll() {
        notifyResult();
        finish();
    }

    /** Tells the observer this session's result, once: the recorded one, else 104. */
    private void notifyResult() {
        if (notified) {
            return;
        }
        notified = true;
        CJPayCallBackCenter center = CJPayCallBackCenter.getInstance();
        TTCJPayResult result = center.getPayResult();
        if (result == null) {
            result = center.setResultCode(104).getPayResult();
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CODE, result.getCode()));
        center.setCallBackInfo(new HashMap<>(callBackInfo)).notifyPayResult();
    }

    @Override
    public void onBackPressed() {
        if (resultShown) {
            closeAll();
            return;
        }
        if (!TTCJPayUtils.getInstance().isBackEnable()
                || signAndPayService().interceptBackPressed(getSupportFragmentManager().findFragmentByTag(SIGN_PAGE))) {
            return;
        }
        if (confirmPage != null && confirmPage.handleBackPress()) {
            return;
        }
        leave();
    }

    /** Leaving the order: the server's retain offer shows first (once a trade), else it is cancelled (104). */
    private void leave() {
        if (!showRetainDialog()) {
            CJPayCallBackCenter.getInstance().setResultCode(104);
            closeAll();
        }
    }

    private boolean showRetainDialog() {
        RetainInfo retainInfo = ShareData.getCJPayPayTypeInfo().retain_info;
        if (retainInfo == null) {
            return false;
        }
        String hashedTradeNo = EncryptFacade.md5(ShareData.checkoutResponseBean.data.trade_info.trade_no);
        if (!RetainDialogHelper.INSTANCE.shouldShowRetainDialog(hashedTradeNo)) {
            return false;
        }
        KeepDialogConfig config = new KeepDialogConfig(hashedTradeNo, retainInfo, true, true, new EmptyKeepDialogActionListener(), null);
        int type = config.computeRetainType();
        RetainDialogHelper.INSTANCE.saveShowedTradeNo(hashedTradeNo);
        RetainDialogHelper.INSTANCE.saveRetainInfo(hashedTradeNo, RetainDialogHelper.INSTANCE.getPages().get(0),
                RetainDialogHelper.INSTANCE.getRetainType(type));
        tradePresenter.reportRetainCounter(JsonUtils.toJson(retainInfo));
        boolean bonus = type == KeepDialogConfig.TYPE_BONUS_RETAIN;
        Object content = type == KeepDialogConfig.TYPE_NONE ? ""
                : bonus ? (retainInfo.isNewStyle() ? retainInfo.retain_msg_bonus_list : retainInfo.retain_msg_bonus)
                : (retainInfo.isNewStyle() ? retainInfo.retain_msg_text_list : retainInfo.retain_msg_text);
        final KeepDialog dialog = new KeepDialog(this, config.getStyleResId())
                .setTitle(getString(bonus ? R.string.cj_pay_keep_window_title_discount : R.string.cj_pay_keep_window_title_no_discount))
                .setContent(content)
                .setButtonText(getString(R.string.cj_pay_keep_window_keep));
        dialog.setListener(new KeepDialog.OnKeepDialogListener() {
            @Override
            public void onCloseClick() {
                dialog.dismiss();
                CJPayCallBackCenter.getInstance().setResultCode(104);
                closeAll();
            }

            @Override
            public void onButtonClick() {
                dialog.dismiss();
            }

            @Override
            public void onVerifyClick() {
            }
        });
        dialog.show();
        return true;
    }

    /** Shows the order on the style's confirm page when its service gives one; a method tapped there is paid. */
    private boolean showConfirmPage(CheckoutResponseBean response) {
        confirmPage = CounterComponentFactory.Companion.findConfirmWrapper(
                findViewById(android.R.id.content), response.data.cashdesk_show_conf.show_style);
        if (confirmPage == null) {
            return false;
        }
        confirmPage.setOnPayTypeClickListener(info -> {
            ShareData.getInstance().selectPaymentMethodInfo = info;
            onSelectChanged();
        });
        // The video platform's confirm page: its list, the chosen method, and its confirm button.
        confirmPage.setConfirmCallback(new BaseCounterWrapper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                onSelectChanged();
            }

            @Override
            public void onPaymentMethodClick() {
                showMethods(android.R.id.content);
            }
        });
        RecyclerView list = confirmPage.getRecyclerView();
        CounterRecyclerAdapter adapter = null;
        if (list != null) {
            adapter = new CounterRecyclerAdapter(this, response.data.cashdesk_show_conf.show_style, 0);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapter);
            // A tap on the wallet's chosen method opens the method list over the page.
            adapter.setEventListener(new CounterRecyclerAdapter.ItemEventListener() {
                @Override
                public void onItemSelect(PaymentMethodInfo itemData) {
                    showMethods(android.R.id.content);
                }

                @Override
                public void onItemExpand(PaymentMethodInfo itemData) {
                    showMethods(android.R.id.content);
                }

                @Override
                public void onItemRemove(PaymentMethodInfo itemData) {
                }

                @Override
                public void onHeaderEvent(CounterItemData itemData) {
                }

                @Override
                public void onItemToggle(PaymentMethodInfo itemData) {
                }

                @Override
                public void onItemClick(PaymentMethodInfo itemData) {
                }
            });
        }
        ArrayList<PaymentMethodInfo> items = confirmPage.buildPayMethods(response);
        confirmPage.selectDefaultSubMethod(items, ShareData.getInstance());
        confirmPage.bindData(response);
        if (adapter != null) {
            adapter.updateItems(items);
        }
        confirmPage.bindListeners();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        counterPresenter.detach();
        tradePresenter.detach();
        if (qrCode != null) {
            qrCode.release();
        }
        if (isFinishing()) {
            notifyResult();
        }
    }
}
