/*
 * Runs the account screen. onCreate inflates the layout, empties RecordListModel and looks up the
 * views; it then hooks the cutout insets listener and the version tap listener onto them and fills
 * the account figures from AccountModel. Each onResume asks the backend again through
 * QueryUserInfoRetry. The package's helper classes are top-level rather than inner, so they hold
 * this activity and reach its private views through the static accessors. showPurchase and pay are
 * static and take any Activity, so another screen can open the same purchase panel.
 * DialogManagerService is told when this activity is created and when it is destroyed.
 */
package com.elderex.p6cloudgame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.PurchaseCoinAdapter;
import com.elderex.p6cloudgame.component.PurchaseVipAdapter;
import com.elderex.p6cloudgame.component.QueryUserInfoRetry;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.RecordListModel;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.model.VersionModel;
import com.elderex.p6cloudgame.service.AudioEffectService;
import com.elderex.p6cloudgame.service.CustomerService;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.EventReportService;
import com.elderex.p6cloudgame.service.RecordListService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.elderex.p6cloudgame.utils.ViewUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.purchase.PurchaseAgent;

/**
 * The account centre: open id, VIP state, free time and coins from the backend, the records, the
 * VIP purchase, the SDK's user centre, customer service and the version. The static block passes
 * index 0; each helper class passes its own index from 1 to 6, and no two may share one.
 */
public class AccountCenterActivity extends BaseActivity {
    static {
        // Registers the native implementations of this class
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(0);
    }

    // Accessors used by the helper classes
    static String logTag() {
        // Read by UserCenterResultListener, so its log lines carry this screen's tag.
        return LOG_TAG;
    }

    /**
     * Package-private so that CutoutPaddingRunnable and CutoutPaddingClearRunnable, which hold the
     * activity, can set padding on this panel and the title panel below.
     */
    static RelativeLayout leftAccountContentLayout(AccountCenterActivity activity) {
        return activity.leftAccountContentLayout;
    }

    static RelativeLayout leftTopTitleLayout(AccountCenterActivity activity) {
        return activity.leftTopTitleLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with onDestroyActivity in onDestroy, which calls it before super.onDestroy.
        DialogManagerService.onCreateActivity(this);
        // setContentView must come before initViews, or every findViewById there returns null; the
        // three calls after initViews each use views it found.
        setContentView(R.layout.activity_account_center);
        // Each visit loads the records afresh.
        RecordListModel.getInstance().clear();
        initViews();
        displayCutOutAdapt();
        initVersionClick();
        updateVipAndTimeState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The backend's figures may have changed (a purchase, play time); the answer refreshes
        // this screen through updateVipAndTimeState.
        new QueryUserInfoRetry(this, 3, false).run();
        // The red dot is refreshed on every resume as well as on first show.
        CustomerService.updateRedDot(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each start, including a return from another app, so the open sound plays
        // each time; back plays the matching close sound.
        AudioEffectService.onPanelOpen(this);
    }

    @Override
    protected void onDestroy() {
        DialogManagerService.onDestroyActivity(this);
        super.onDestroy();
    }

    private void initViews() {
        leftLayout = findViewById(R.id.id_layout_left);
        leftTopTitleLayout = findViewById(R.id.id_layout_left_top_title);
        leftAccountContentLayout = findViewById(R.id.id_layout_left_account_content);
        backBtn = findViewById(R.id.id_btn_back);
        accountTitle = findViewById(R.id.id_text_account_title);
        accountCenter = findViewById(R.id.id_text_account_center);
        accountText = findViewById(R.id.id_text_account);
        vipLogo = findViewById(R.id.id_image_vip_logo);
        vipDesc = findViewById(R.id.id_text_vip_desc);
        freeTimeText = findViewById(R.id.id_text_free_time);
        coinNumber = findViewById(R.id.id_text_coin_number);
        versionText = findViewById(R.id.id_text_version);
        findNewVersionText = findViewById(R.id.id_text_find_new_version);
        versionRedPoint = findViewById(R.id.id_image_version_red_point);
    }

    private void displayCutOutAdapt() {
        // On a screen with a cutout the left panel moves clear of it (CutoutInsetsListener).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // WindowInsets.getDisplayCutout, which the listener calls, exists only from API 28
            // (P); below that no listener is set and the panels keep their layout padding.
            leftLayout.setOnApplyWindowInsetsListener(new CutoutInsetsListener(this));
        }
    }

    public void back(View view) {
        AudioEffectService.onPanelClose(this);
        finish();
    }

    public void showCustomerService(View view) {
        AudioEffectService.onButtonClick(this);
        CustomerService.open(this);
    }

    public void showVersionInfo(View view) {
        AudioEffectService.onButtonClick(this);
        VersionModel version = VersionModel.getInstance(this);
        String content = getString(R.string.text_version_current, version.getVersionName());
        // Boolean.TRUE.equals is false for null, so the new-version line is added only when
        // getNeedUpdate is exactly true; null counts as no update.
        if (Boolean.TRUE.equals(version.getNeedUpdate())) {
            content += "\n" + getString(R.string.text_find_new_version);
        }
        AlertDialogUtil.showCommonInfoAlter(this, getString(R.string.text_version_info), content);
    }

    public void openUserCenter(View view) {
        AudioEffectService.onButtonClick(this);
        // UserCenterResultListener may finish this activity when the user centre reports a logout.
        ChannelAgent.getInstance().openUserCenterWithCB("", this, new UserCenterResultListener(this));
    }

    public void copyOpenId(View view) {
        String openId = AccountModel.getInstance().getOpenId();
        // Without an open id, nothing is copied and no toast shows.
        if (openId == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("openId", openId));
        ToastUtil.makeText(this, R.string.text_save_success, Toast.LENGTH_SHORT).show();
    }

    public void clickVipCard(View view) {
        ViewUtil.fastClickAvoid(view);
        // This tap always opens the VIP panel and reports it as an account-centre purchase.
        showPurchase(this, true, EventReportService.PurchaseSource.AccountCenterPurchase);
    }

    public void clickFreeTime(View view) {
        // Type 1 lists free-time records and clickCoin's type 2 lists coin records; the tapped
        // view goes along with it.
        RecordListService.showRecordList(this, view, GameConst.RECORD_TYPE_FREE_TIME);
    }

    public void clickCoin(View view) {
        RecordListService.showRecordList(this, view, GameConst.RECORD_TYPE_COIN);
    }

    public void initVersionClick() {
        VersionModel version = VersionModel.getInstance(this);
        versionText.setText(getString(R.string.text_version_current, version.getVersionName()));
        // One value drives both views: when needUpdate is exactly true, the new-version text and
        // red point show; for false or null both are GONE and take no space.
        int newVersion = Boolean.TRUE.equals(version.getNeedUpdate()) ? View.VISIBLE : View.GONE;
        findNewVersionText.setVisibility(newVersion);
        versionRedPoint.setVisibility(newVersion);
        // Tapping the version quickly several times uploads the log files (LogUploadTouchListener).
        versionText.setOnTouchListener(new LogUploadTouchListener(this));
    }

    /**
     * Public and safe to repeat in the sense that it rewrites every figure from AccountModel, so
     * calling it after the model changes brings the screen up to date.
     */
    public void updateVipAndTimeState() {
        AccountModel account = AccountModel.getInstance();
        // With a null open id, the label shows followed by ": " and nothing else.
        accountText.setText(getString(R.string.text_account_id_label) + ": "
                + (account.getOpenId() == null ? "" : account.getOpenId()));
        // For a VIP, the logo shows and TimeUtil formats the time left; otherwise the logo is
        // hidden and the open-now prompt replaces the description.
        if (account.isVip()) {
            vipLogo.setVisibility(View.VISIBLE);
            vipDesc.setText(TimeUtil.getVipLeftTimeStr(account.getLeftVipTime()));
        } else {
            vipLogo.setVisibility(View.GONE);
            vipDesc.setText(R.string.text_open_right_now);
        }
        // Free time and coins are shown whether or not the account is VIP.
        freeTimeText.setText(TimeUtil.getLeftTimeStr(account.getLeftFreeTime()));
        coinNumber.setText(String.valueOf(account.getLeftCoin()));
    }

    /**
     * The purchase panel (VIP cards or coins), here and on the game screen: the goods the config
     * gives, bound by the purchase adapters; pay buys the chosen one through the SDK.
     */
    static void showPurchase(Activity activity, boolean vip, EventReportService.PurchaseSource source) {
        TccModel tcc = TccModel.getInstance(activity);
        // The page view is reported before the dialog is built, as VIP_CARD or COIN by the same
        // flag.
        EventReportService.reportPurchasePageView(activity,
                vip ? EventReportService.Page.VIP_CARD : EventReportService.Page.COIN, source);
        AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_purchase,
                AlertDialogUtil.DialogAnimType.INFO_DIALOG);
        View view = DialogManagerService.getDialogView(activity, dialog);
        ((TextView) view.findViewById(R.id.id_purchase_title)).setText(vip ? R.string.text_open_vip : R.string.text_charge_coin);
        RecyclerView list = view.findViewById(R.id.id_purchase_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Exactly one adapter is built, chosen by vip, and the pay handler reads only the one that
        // matches the same flag, so it never touches the null one.
        PurchaseVipAdapter vipAdapter = vip ? new PurchaseVipAdapter(tcc.vipCardPurchaseConfig) : null;
        PurchaseCoinAdapter coinAdapter = vip ? null : new PurchaseCoinAdapter(tcc.coinPurchaseConfig);
        list.setAdapter(vip ? vipAdapter : coinAdapter);
        // Closing only dismisses the panel; nothing is bought or reported.
        view.findViewById(R.id.id_btn_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.id_btn_pay).setOnClickListener(v -> {
            ViewUtil.fastClickAvoid(v);
            String goodId;
            int price;
            if (vip) {
                // An empty list means there is nothing to buy: the tap is ignored and the panel
                // stays open.
                if (tcc.vipCardPurchaseConfig.isEmpty()) {
                    return;
                }
                // chooseIndex is read when pay is tapped, so the last selected row is the one
                // bought.
                TccModel.VipCardPurchaseConfig good = tcc.vipCardPurchaseConfig.get(vipAdapter.chooseIndex);
                goodId = good.goodId;
                price = good.price;
            } else {
                if (tcc.coinPurchaseConfig.isEmpty()) {
                    return;
                }
                TccModel.CoinPurchaseConfig good = tcc.coinPurchaseConfig.get(coinAdapter.chooseIndex);
                goodId = good.goodId;
                price = good.price;
            }
            pay(activity, dialog, goodId, price);
        });
    }

    /**
     * Pays through the channel's purchase agent (the SDK's pay). The backend credits a paid order;
     * the client then asks it for the account's new figures. A failed or unpaid order says so and
     * changes nothing.
     */
    private static void pay(Activity activity, AlertDialog dialog, String goodId, int price) {
        // For example, a good with id g and price 30 sends productId g and amount 30 in CNY, plus
        // the SDK open id, the chosen server id, and the account open id twice, as roleId and
        // extraInfo.
        JSONObject payInfo = new JSONObject();
        payInfo.put("productId", goodId);
        payInfo.put("amount", price);
        payInfo.put("currency", "CNY");
        payInfo.put("sdkOpenId", ChannelAgent.getInstance().getSdkOpenId());
        payInfo.put("serverId", ChooseServerModel.getInstance().getChooseServerId());
        payInfo.put("roleId", AccountModel.getInstance().getOpenId());
        payInfo.put("extraInfo", AccountModel.getInstance().getOpenId());
        LogUtil.i(LOG_TAG, "pay " + goodId + " price " + price);
        // The shown code does not fix the callback's thread, so its work is moved to the UI
        // thread, where the dialog is dismissed and the toast is shown.
        PurchaseAgent.getInstance().pay(payInfo.toJSONString(), (success, message) -> activity.runOnUiThread(() -> {
            LogUtil.i(LOG_TAG, "pay result " + success + ": " + message);
            if (success) {
                dialog.dismiss();
                // The same query onResume starts, run only after a successful payment, so the new
                // VIP time or coin count comes from the backend rather than from a local sum.
                new QueryUserInfoRetry(activity, 3, false).run();
            } else {
                // On failure the panel stays open, so the user can choose again and retry.
                ToastUtil.makeText(activity, R.string.text_pay_failed, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * The views initViews looks up; leftAccountContentLayout and leftTopTitleLayout read two of them.
     */
    private static final String LOG_TAG = TagUtil.buildTag("AccountCenterActivity");
    /**
     * Gets the insets listener; the padding itself goes on the two panels below.
     */
    private RelativeLayout leftLayout;
    private RelativeLayout leftTopTitleLayout;
    private RelativeLayout leftAccountContentLayout;
    private ImageView backBtn;
    private TextView accountTitle;
    private TextView accountCenter;
    private TextView accountText;
    private ImageView vipLogo;
    private TextView vipDesc;
    private TextView freeTimeText;
    private TextView coinNumber;
    private TextView versionText;
    private TextView findNewVersionText;
    private ImageView versionRedPoint;
    /**
     * LogUploadTouchListener uploads once its count goes above this. Presses 1 and 2 within the
     * second do nothing, and press 3 uploads and sets the count back to 0.
     */
    static final int UPLOAD_LOG_THRESHOLD = 2;
}
