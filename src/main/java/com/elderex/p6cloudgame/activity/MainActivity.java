/*
 * Runs the launcher's main screen from start-up to a running game. onCreate builds the views, then
 * starts the channel SDK or first asks for the privacy agreement; the init callback picks the
 * server, fetches the device id and starts the checks. tryQueryAccountInfo asks the backend once a
 * token, a device id and a chosen server are all present, and onGetUserInfoSuccess shows the
 * answer. startGame runs its guards before LeftTimeService takes over, and launchGame opens
 * GameActivity for a result that goes to BackendService.quitGame. Static bridges and a weakly held
 * handler let helper classes reach this activity, and an OasisPlayerManager receives the
 * lifecycle, key, result and permission callbacks.
 */
package com.elderex.p6cloudgame.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldanex.gamesdk.WLCGConfig;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.component.QueryUserInfoRetry;
import com.elderex.p6cloudgame.listener.MainBgClickLoginListener;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.model.VersionModel;
import com.elderex.p6cloudgame.model.WLConfigModel;
import com.elderex.p6cloudgame.service.AntiAddictionService;
import com.elderex.p6cloudgame.service.AudioEffectService;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.service.CustomerService;
import com.elderex.p6cloudgame.service.DailyFreeTimeService;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.DynamicImgService;
import com.elderex.p6cloudgame.service.EventReportService;
import com.elderex.p6cloudgame.service.FloatWindowService;
import com.elderex.p6cloudgame.service.GMService;
import com.elderex.p6cloudgame.service.LeftTimeService;
import com.elderex.p6cloudgame.service.LineService;
import com.elderex.p6cloudgame.service.MainActivityHandlerService;
import com.elderex.p6cloudgame.service.NodeService;
import com.elderex.p6cloudgame.service.NoticeService;
import com.elderex.p6cloudgame.service.StopServerService;
import com.elderex.p6cloudgame.service.UpgradeService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.GameSwitchUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.NetworkUtil;
import com.elderex.p6cloudgame.utils.SystemUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.InitializeListener;
import com.lannorio.debugsetting.DebugSettingAgent;
import com.lannorio.unreal.OasisPlayerManager;
import com.lannorio.userprotocol.UserProtocolAgent;
import com.lannorio.utils.Utils;

import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity {
    // 加载本类方法的本地实现，需在其他静态成员初始化之前执行
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(25);
    }

    /**
     * Built from the simple class name, so renaming the class changes the tag that the helper
     * listeners log under too.
     */
    private final static String LOG_TAG = TagUtil.buildTag(MainActivity.class.getSimpleName());
    /* 六生游戏包名 */
    private final static String P6PackageName = "com.elderex.p6game";
    /**
     * Time of the last back press that showed the exit toast. Its start value of 0 makes the first
     * press always exceed the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Created in onCreate and null before that; sendToHandler relies on it being set.
     */
    public MsgHandler msgHandler; // 消息传递的handler
    private ImageView mainBgImage; //背景图
    private ImageView gameLogoImage; // 游戏Logo图
    private ImageView vipLogoImage; // vip租赁图标
    private TextView vipRemainTimeText; // vip租用剩余天数
    //登录浮层
    private RelativeLayout toLoginLayout; // 去登录框
    private FrameLayout loginContentLayout; // 登录框
    private TextView textAccountId; // 用户编号

    /**
     * Static, so it keeps its value across instances in the process until the next onCreate checks
     * the package again.
     */
    private static boolean bIsP6Installed = false; // 六生是否安装

    /**
     * Read once in initViews: false hides the full-version button with GONE, so it takes no layout
     * space.
     */
    private static boolean bIsNeedShowFullVersionButton = false; // 是否需要显示获取完整版按钮

    private static SystemUtil.GPUInfo gpuInfo = null;

    /**
     * A number of days, compared in onGetUserInfoSuccess against getLeftVipTime() as 7 * 24 * 60 =
     * 10080 minutes.
     */
    private static final int LogRemainDays = 7;
    private TextView textLeftCoin;
    private Button btnChargeCoin;
    private TextView textVipCard;
    private Button btnOpenVip;
    private Button btnDownloadOrOpenFullVersion;
    /**
     * Set by meetHardware from WLCGConfig; it stays 0 until that posted task has run.
     */
    private int codecType;

    /* 账号头像 */
    private ImageView accountHeadImage;

    /**
     * Kept so that startLogin can retry initialization with the same listener that onCreate used.
     */
    private InitializeListener gsdkInitListener = null;

    /**
     * Created with the activity and passed the callbacks below, from onCreate to onDestroy.
     */
    private OasisPlayerManager oasisManager = new OasisPlayerManager();

    private TextView textRemainTime;

    /**
     * Static accessors let this package's helper classes reach private members. Renaming or removing
     * them breaks those callers.
     */
    static String logTag() {
        return LOG_TAG;
    }

    /**
     * Runs the private dev-tools setup on behalf of GameLogoLongClickListener.
     */
    static void initDevTools(MainActivity activity) {
        activity.initDevTools();
    }

    static void meetHardware(MainActivity activity) {
        activity.meetHardware();
    }

    /**
     * Read by WLPluginInstallLogListener; it gives 0 if meetHardware has not run yet.
     */
    static int codecType(MainActivity activity) {
        return activity.codecType;
    }

    static FrameLayout loginContentLayout(MainActivity activity) {
        return activity.loginContentLayout;
    }

    static RelativeLayout toLoginLayout(MainActivity activity) {
        return activity.toLoginLayout;
    }

    /**
     * Logs the agent out with an empty string argument, the same call LogoutConfirmClickListener makes.
     */
    private static void logoutChannel(final ChannelAgent agent) {
        agent.logout("");
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; onDestroy also drops pending messages.
     */
    private static class MsgHandler extends Handler {
        private WeakReference<MainActivity> weakReference;

        static {
            EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(43);
        }

        public MsgHandler(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = weakReference.get();
            // Messages that arrive after the activity was collected, or while it is finishing, are
            // dropped, so the service never works on a closing screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            MainActivityHandlerService.processMsg(activity, msg);
        }
    }

    private boolean checkGotAccountInfo() {
        // Logged in means the channel gave a token and the backend answered with an openId.
        AccountModel account = AccountModel.getInstance();
        return account.getAccessToken() != null && account.getOpenId() != null;
    }

    private boolean checkLowVersion() {
        // Returns true after showing the upgrade dialog, which tells startGame to stop; the
        // dialog's confirm runs UpgradeConfirmClickListener.
        if (VersionModel.getInstance(this).isLowVersion()) {
            AlertDialogUtil.showConfirmCancelAlter(this, R.string.text_title_remind, R.string.text_upgrade_remind,
                    new UpgradeConfirmClickListener(this), false, null);
            return true;
        }
        return false;
    }

    private void initDevTools() {
        // Long press on the game logo: the GM window, for debug builds of the channel only.
        if (DebugSettingAgent.getInstance() != null && DebugSettingAgent.getInstance().isDebugEnable()) {
            GMService.showGMWindow(this);
        }
    }

    private void initViews() {
        // Must run after setContentView, because every field set here is read later without null
        // checks.
        mainBgImage = findViewById(R.id.id_image_main_bg);
        gameLogoImage = findViewById(R.id.id_image_game_logo);
        vipLogoImage = findViewById(R.id.id_image_vip_logo);
        vipRemainTimeText = findViewById(R.id.id_text_vip_remain_time);
        toLoginLayout = findViewById(R.id.id_layout_to_login);
        loginContentLayout = findViewById(R.id.id_layout_login_content);
        textAccountId = findViewById(R.id.id_text_account_id);
        textLeftCoin = findViewById(R.id.id_text_left_coin);
        btnChargeCoin = findViewById(R.id.id_btn_charge_coin);
        textVipCard = findViewById(R.id.id_text_vip_card);
        btnOpenVip = findViewById(R.id.id_btn_open_vip);
        btnDownloadOrOpenFullVersion = findViewById(R.id.id_btn_full_version);
        accountHeadImage = findViewById(R.id.id_image_account_head);
        textRemainTime = findViewById(R.id.id_text_remain_time);

        // A tap on the background while logged out opens the login panel; a drag does not.
        toLoginLayout.setOnTouchListener(new MainBgClickLoginListener(this));
        gameLogoImage.setOnLongClickListener(new GameLogoLongClickListener(this));
        btnDownloadOrOpenFullVersion.setVisibility(bIsNeedShowFullVersionButton ? View.VISIBLE : View.GONE);
        GameSwitchUtil.initView(this);
        // The screen starts logged out: the texts are empty, the VIP views are hidden and the
        // login layer is shown.
        clearUserInfo();
    }

    private void meetHardware() {
        // The GPU strings arrive later; the codec the container picked is read now.
        gpuInfo = SystemUtil.getGPUInfo(new WeakReference<>(this), (ViewGroup) findViewById(R.id.id_activity_main_frame));
        codecType = WLCGConfig.getMediaCodecType();
        LogUtil.i(LOG_TAG, "meetHardware codecType: " + codecType);
    }

    private void resetLayoutByScale() {
        // The login panel keeps the same share of the screen on every density.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: on a screen 1920 pixels wide, the panel is at least 640 pixels wide.
        loginContentLayout.setMinimumWidth(width / 3);
    }

    public void applyNodeList() {
        NodeService.applyNodeList(this);
    }

    public void checkPrivateUpdate() {
        // The update guide of the user agreement comes first, then the version check in the
        // background.
        if (UserProtocolAgent.getInstance().checkProtocolVersion()) {
            UserProtocolAgent.getInstance().showLicenseUpdateGuide(new ProtocolUpdateGuideListener(this));
        }
        // Runs whether or not the guide was shown, and passes true here;
        // UpgradeConfirmClickListener passes false when the user confirms an upgrade.
        UpgradeService.checkUpgrade(this, true);
    }

    public void checkSimulator() {
        // The answer arrives in EmulatorResultListener, which blocks play only after a successful
        // check that found an emulator.
        AnalyticsAgent.getInstance().isEmulator(new EmulatorResultListener(this));
    }

    public void clearUserInfo() {
        // Resets only the views; logout clears AccountModel before it calls this.
        textAccountId.setText("");
        textLeftCoin.setText("");
        textVipCard.setText("");
        textRemainTime.setText("");
        vipRemainTimeText.setVisibility(View.GONE);
        vipLogoImage.setVisibility(View.GONE);
        toLoginLayout.setVisibility(View.VISIBLE);
    }

    public void copyOpenId(View v) {
        String openId = AccountModel.getInstance().getOpenId();
        // Before login there is no openId, so nothing is copied and no toast appears.
        if (openId == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("openId", openId));
        ToastUtil.makeText(this, R.string.text_save_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player manager sees every key event first, but its return is ignored and normal
        // dispatch always follows.
        oasisManager.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public void initWlSdk() {
        // The verify-server flag selects the test tenant, otherwise the online one. The result is
        // stored in ChooseServerModel even when it is null.
        WLConfigModel.WLConfig config = WLConfigModel.getInstance().getConfigByKey(
                ChooseServerModel.getInstance().isChooseVerifyServer() ? WLConfigModel.KEY_TEST : WLConfigModel.KEY_ONLINE);
        ChooseServerModel.getInstance().setWlConfig(config);
        if (config == null) {
            LogUtil.w(LOG_TAG, "initWlSdk: no cloud-game tenant configured");
            return;
        }
        // Only the length of the secret is reported, never the secret itself; a null secret
        // reports 0.
        EventReportService.reportWlsdkInitParam(this, config.wlHostUrl, config.wlTenantKey,
                config.wlTenantSecret == null ? 0 : config.wlTenantSecret.length());
        // The host is set only when it is non-empty; otherwise WLCGConfig.init runs without a host
        // set here.
        if (config.wlHostUrl != null && !config.wlHostUrl.isEmpty()) {
            WLCGConfig.getInstance().setHostUrl(getApplication(), config.wlHostUrl);
        }
        // Install results arrive in WLPluginInstallLogListener, which only logs them.
        WLCGConfig.init(getPackageName(), getApplication(), config.wlTenantKey, config.wlTenantSecret,
                new WLPluginInstallLogListener(this));
    }

    public void launchGame(JSONObject appInfo, String extra) {
        EventReportService.reportGameAction(this, EventReportService.GameAction.START_GAME);
        Intent intent = new Intent(this, GameActivity.class);
        // appInfo travels as a JSON string, and GameActivity reads it under the keys "appInfo" and
        // "extra".
        intent.putExtra("appInfo", appInfo.toJSONString());
        intent.putExtra("extra", extra);
        // This request code is what makes onActivityResult call BackendService.quitGame when the
        // game closes.
        startActivityForResult(intent, GameConst.REQUEST_CODE_GAME_ACTIVITY);
    }

    public void logout(boolean fromCallback) {
        // From the channel's callback the channel is already logged out; otherwise (token expired)
        // it is told too.
        AccountModel.getInstance().onLogout();
        clearUserInfo();
        if (!fromCallback) {
            logoutChannel(ChannelAgent.getInstance());
        }
    }

    public void logoutClick(View v) {
        AudioEffectService.onButtonClick(this);
        // Nothing is logged out yet; the logout happens only when the user confirms, in
        // LogoutConfirmClickListener.
        AlertDialogUtil.showConfirmCancelAlter(this, R.string.text_title_remind, R.string.text_logout_confirm,
                new LogoutConfirmClickListener(this), true, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        oasisManager.onActivityResult(requestCode, resultCode, data);
        // Each known request code is handled once; other codes reach only the player manager.
        if (requestCode == GameConst.REQUEST_CODE_APPLY_FLOAT_WINDOW_PERMISSION) {
            FloatWindowService.onActivityResult(this);
        } else if (requestCode == GameConst.REQUEST_CODE_GAME_ACTIVITY) {
            // The game is over: the backend frees the place, then the account is asked again.
            BackendService.quitGame(this);
        } else if (requestCode == GameConst.REQUEST_CODE_ACCOUNT_CENTER_ACTIVITY) {
            // Purchases happen in the account centre, so on return the account is queried again to
            // refresh coins and VIP time.
            tryQueryAccountInfo();
        }
    }

    @Override
    public void onBackPressed() {
        oasisManager.onBackPressed();
        // Two presses within two seconds leave the app.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.makeText(this, R.string.text_exit_game, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oasisManager.onCreate(this, savedInstanceState);
        DialogManagerService.onCreateActivity(this);
        setContentView(R.layout.activity_main);
        // Created before any SDK call below, so callbacks can already post to it through
        // sendToHandler.
        msgHandler = new MsgHandler(this);
        // Until the backend sends one, the bundled config serves the rules and texts.
        TccModel.getInstance(this).readFromLocalFile(this);
        initViews();
        // Reads loginContentLayout, so it has to follow initViews.
        resetLayoutByScale();
        DynamicImgService.ShowDynamicMainBg(mainBgImage, this);
        // Checked on each creation, so an install or removal since the last start is noticed.
        bIsP6Installed = isPackageInstalled(P6PackageName);

        ChannelAgent channelAgent = ChannelAgent.getInstance();
        // Set before initialization or the privacy prompt starts, so login results have a listener
        // from the beginning.
        channelAgent.setAccountListener(new LoginAccountListener(this));
        gsdkInitListener = new GsdkInitializeListener(this);
        // Either way GsdkInitializeListener handles the init: directly here, or through
        // PrivacyProtectionListener once the user agrees.
        if (channelAgent.isAgreedPrivacyProtection()) {
            channelAgent.initialize(gsdkInitListener);
        } else {
            channelAgent.privacyProtection(new PrivacyProtectionListener(this));
        }
        // Posted to the decor view, so the GPU probe runs after the view hierarchy is attached;
        // codecType is read at the same time.
        getWindow().getDecorView().post(new MeetHardwareRunnable(this));
        AudioEffectService.startMainActivityBGM(this);
    }

    @Override
    protected void onDestroy() {
        oasisManager.onDestroy();
        DialogManagerService.onDestroyActivity(this);
        // Pending messages are removed so that none is handled during or after destruction.
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void onDownloadOrOpenFullVersionClick(View v) {
        AudioEffectService.onButtonClick(this);
        // If the full-version package is installed it opens directly, and no download dialog
        // appears.
        if (bIsP6Installed) {
            Utils.openApp(P6PackageName, new OpenFullVersionCallback(this));
            return;
        }
        // Given a null listener; both buttons are wired by hand below from the dialog's own view,
        // which lets each listener dismiss this exact dialog.
        AlertDialog downloadDialog = AlertDialogUtil.showConfirmCancelAlter(this, R.string.text_title_remind,
                R.string.text_start_download, null, true, null);
        View dialogView = DialogManagerService.getDialogView(this, downloadDialog);
        dialogView.findViewById(R.id.id_alter_btn).setOnClickListener(
                new DownloadConfirmClickListener(this, new DownloadPageOpener(this), downloadDialog));
        dialogView.findViewById(R.id.id_alter_btn2).setOnClickListener(new DownloadCancelClickListener(this, downloadDialog));
    }

    public void onGetUserInfoSuccess(int addMinute, int addMinuteState, int makeUpVipMinute, int makeUpVipId) {
        AccountModel account = AccountModel.getInstance();
        toLoginLayout.setVisibility(View.GONE);
        textAccountId.setText(getString(R.string.text_account_id_label) + ": " + account.getOpenId());
        textLeftCoin.setText(String.valueOf(account.getLeftCoin()));
        textRemainTime.setText(TimeUtil.getLeftTimeStr(account.getTotalLeftTime()));
        // Non-VIP accounts hide both VIP views and clear the card text, so no value from an
        // earlier account stays on screen.
        if (account.isVip()) {
            vipLogoImage.setVisibility(View.VISIBLE);
            vipRemainTimeText.setVisibility(View.VISIBLE);
            vipRemainTimeText.setText(TimeUtil.getVipLeftTimeStr(account.getLeftVipTime()));
            // Within LogRemainDays of expiry the card reminds the user to renew.
            textVipCard.setText(account.getLeftVipTime() <= LogRemainDays * 24 * 60
                    ? getString(R.string.text_open_right_now) : "");
        } else {
            vipLogoImage.setVisibility(View.GONE);
            vipRemainTimeText.setVisibility(View.GONE);
            textVipCard.setText("");
        }
        // The made-up VIP time is only logged here; nothing on screen names it.
        if (makeUpVipMinute > 0) {
            LogUtil.i(LOG_TAG, "vip card " + makeUpVipId + " made up " + makeUpVipMinute + " minutes");
        }
        // addMinute and addMinuteState go unchanged to DailyFreeTimeService.
        DailyFreeTimeService.showFreeTimeDialog(this, addMinute, addMinuteState);
        CustomerService.updateRedDot(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player manager consumes the key, the activity's own handling, back included, is
        // skipped.
        if (oasisManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        oasisManager.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        oasisManager.onPause();
        AudioEffectService.onMainActivityPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        oasisManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        oasisManager.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        oasisManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        oasisManager.onResume();
        // LineService follows the visible lifetime: it resumes here and stops in onStop.
        LineService.onResume(this);
        AudioEffectService.onMainActivityResume(this);
        // Only after a login: coming back to the screen refreshes the account from the backend.
        if (checkGotAccountInfo()) {
            tryQueryAccountInfo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        oasisManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        oasisManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        oasisManager.onStop();
        LineService.onStop(this);
    }

    public void sendToHandler(int what) {
        // MainActivityHandlerService reads the reason from arg1.
        Message msg = msgHandler.obtainMessage(what);
        msg.arg1 = what;
        // Needs onCreate to have run first, because msgHandler is null before that.
        msgHandler.sendMessage(msg);
    }

    public void showAccountCenter(View v) {
        // A tap while logged out starts the login instead, and on that path no click sound plays.
        if (!checkGotAccountInfo()) {
            startLogin(v);
            return;
        }
        AudioEffectService.onButtonClick(this);
        startActivityForResult(new Intent(this, AccountCenterActivity.class), GameConst.REQUEST_CODE_ACCOUNT_CENTER_ACTIVITY);
    }

    public void showNotice(View v) {
        AudioEffectService.onButtonClick(this);
        // Uses the channel SDK's openId, not the backend openId that copyOpenId reads.
        NoticeService.fetchNotice(this, ChannelAgent.getInstance().getSdkOpenId(), true, false);
    }

    public void showPurchase(View v) {
        // VIP cards and coins are bought in the account centre.
        showAccountCenter(v);
    }

    public void showPurchaseCoin(View v) {
        showAccountCenter(v);
    }

    public void showTimeTips(View v) {
        AudioEffectService.onButtonClick(this);
        // The three arguments are config keys for the title, the section titles and the contents,
        // not texts.
        AlertDialogUtil.showCommonRuleAlterFromConfig(this, "time_rule_title", "time_rule_titles", "time_rule_contents");
    }

    public void startGame(View v) {
        // The start sound plays even when the tap ends in the login.
        AudioEffectService.onStartGameButtonClick(this);
        if (!checkGotAccountInfo()) {
            startLogin(v);
            return;
        }
        EventReportService.reportGameAction(this, EventReportService.GameAction.CLICK_START_GAME);
        // Guards in order, each of which stops the start: network, a version too low (which shows
        // the upgrade dialog), then the stop-server check. Short-circuiting means that a failed
        // network check shows no upgrade dialog.
        if (!NetworkUtil.checkNetWorkBeforeAction(this) || checkLowVersion() || !StopServerService.checkStopServer(this)) {
            return;
        }
        // When isYongForbiddenTime is true, AntiAddictionService handles it and no game starts.
        if (AccountModel.getInstance().isYongForbiddenTime()) {
            AntiAddictionService.onYoungForbidTime(this);
            return;
        }
        // The total remaining time goes to LeftTimeService, which takes the start on from here.
        LeftTimeService.checkRemainTimeAndStartGame(this, AccountModel.getInstance().getTotalLeftTime());
    }

    public void startGameAfterCheck() {
        // On Wi-Fi the node list is applied at once; on mobile data the user gets a network
        // warning instead.
        if (NetworkUtil.isUseWifi(this)) {
            applyNodeList();
        } else {
            AlertDialogUtil.showMobileNetworkAlter(this);
        }
    }

    /**
     * 点击登录按钮
     *
     * @param v 被点击的view
     */
    public void startLogin(View v) {
        ChannelAgent channelAgent = ChannelAgent.getInstance();
        if (!channelAgent.isGSDKInitSuccess()) {
            // The SDK is still starting; its init callback opens the login afterwards.
            channelAgent.initialize(gsdkInitListener);
            return;
        }
        // A further tap after login does nothing, so no second login starts.
        if (checkGotAccountInfo()) {
            return;
        }
        // autoLogin is used when the channel says it can, else a full login; both results come
        // back through the account listener set in onCreate.
        if (channelAgent.canAutoLogin()) {
            channelAgent.autoLogin("");
        } else {
            channelAgent.login("");
        }
    }

    public void tryQueryAccountInfo() {
        // All are needed: the channel token (login), the device id (SDK init) and the chosen server,
        // whose backend is asked.
        if (AccountModel.getInstance().getAccessToken() == null || DeviceModel.getInstance().getDeviceId() == null
                || !ChooseServerModel.getInstance().isServerChosen()) {
            // Example: on a resume before the SDK has given a device id, this returns and leaves
            // the query to a later call.
            return;
        }
        LoadingProgressDialog.show(this, R.string.text_account_info_loading, LoadingProgressDialog.LOADING_ACCOUNT_INFO);
        new QueryUserInfoRetry(this, 3, true).run();
    }

    private boolean isPackageInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that becomes false.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
