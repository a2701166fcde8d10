/*
 * Runs one cloud game session on screen. onCreate reads the start data and stored settings, builds
 * the views and, when a logged-in user and a start message exist, starts the game in
 * gameVideoFrame through WLCGConfig, with WLGameListener receiving events. Public callbacks
 * (updateNetworkState, onUpdateBattleState, onGameScreenStart, onOverTime, refreshPlayTime) drive
 * the menu, the network indicators and two timers: one asks the play time every minute, one shows
 * the menu button after a battle. Package-level static accessors let the helper classes read and
 * write private state. Each exit goes through exitGame, which stops timers, data, audio and the
 * key, then finishes.
 */
package com.elderex.p6cloudgame.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.gamesdk.WLCGConfig;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.DragFloatActionButton;
import com.elderex.p6cloudgame.component.GameFrameLayout;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.listener.WLGameListener;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.elderex.p6cloudgame.service.AudioEffectService;
import com.elderex.p6cloudgame.service.AudioRecordService;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.service.CustomerService;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.EventReportService;
import com.elderex.p6cloudgame.service.LeftTimeService;
import com.elderex.p6cloudgame.service.ReceiveDataService;
import com.elderex.p6cloudgame.service.SendDataService;
import com.elderex.p6cloudgame.service.TCPSimulationService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.CustomSwitchUtil;
import com.elderex.p6cloudgame.utils.KeepScreenUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.NetworkUtil;
import com.elderex.p6cloudgame.utils.ScreenUtils;
import com.elderex.p6cloudgame.utils.SecurityUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.elderex.p6cloudgame.utils.WLExitGameUtil;
import com.illusion.light.EffectUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏页，相应游戏画面显示和触摸发送等
 */
public class GameActivity extends BaseActivity {
    private Timer playTimeUpdateTimer; // 定时更新使用时长定时器
    /**
     * Created lazily by onUpdateBattleState and reused for each delayed show; cancelTimers cancels
     * and nulls it, so a later call builds a fresh Timer.
     */
    private Timer battleActiveTimer;
    /**
     * The pending show task; it is cancelled whenever a new battle state arrives, so only the
     * latest state's delay can fire.
     */
    private TimerTask battleNotActiveTask;
    private DragFloatActionButton gameMenuBtn;
    private RelativeLayout gameMenuTopLayout; // 游戏顶部菜单
    private LinearLayout gameClientMenuLayout; // 游戏内菜单
    private ScrollView menuScrollView; // 游戏菜单滚动控件
    private ImageView menuHideArrow; // 收起菜单箭头控件
    private RadioGroup bitrateRadioGroup; // 码率设置控件组
    private RadioGroup fpsRadioGroup; // 帧率设置控件组
    private GameFrameLayout gameVideoFrame; // 游戏视频框控件
    private ImageView netIconImgInSimple; // 网络指示灯(状态灯)，简洁显示
    private TextView netDelayTextSimple; // 延时文本，简洁显示
    private LinearLayout netStateLayoutSimple; // 简洁网络状态菜单
    private ImageView netIconImgInDetail; // 网络指示灯(状态灯)，详情显示
    private LinearLayout netStateLayoutDetail; // 网络状态菜单（详情）层
    private TextView netLossRateDetail; // 丢包率文本，详情显示
    private TextView netFpsDetail; // 帧率文本，详情显示
    private TextView netBandWidthDetail; // 带宽文本，详情显示
    private TextView netDelayTextDetail; // 延时文本，详情显示
    private TextView coinNumText; // 币数量文本
    private Button btnVip; // 开通VIP按钮
    private TextView useFreeTimeText; // 免费时长文本
    private TextView remainTimeText; // 剩余时长文本
    private ImageView vipLogoImage; // VIP标识图标
    private TextView remainVipTimeText; // VIP时长文本
    private ImageView freeTimeImage; // 免费时长图片
    private TextView idTextView; // 平台openID文本
    private TextView playDurationText; // 使用时长文本
    private String nodeId; // 节点ID
    private String sessionId; // sessionId
    private String sdkMsg; // sdkMsg
    /**
     * Also written from outside this class through setBitrateValue, so it can change without going
     * through the getter.
     */
    private int bitrateValue;  // 码率
    /**
     * Also written from outside this class through setFpsValue.
     */
    private int fpsValue; // 帧率
    private WLGameListener wlGameListener; // 游戏回调监听器
    private final String LOG_TAG = TagUtil.buildTag("GameActivity");
    private NodeModel.NodeInfo nodeInfo; // 选中的节点信息
    private TextView menuTitleNodeNameText; // 菜单顶部节点名称
    private TextView menuTitleDelayText; // 菜单顶部网络延时
    /**
     * On by default; setHideMenuButtonInBattle overwrites it from outside this class.
     */
    private boolean hideMenuButtonInBattle = true; // 是否隐藏菜单键，true表示开启
    private boolean showNetworkDetail = false; // 是否显示网络状态详情
    private Animation menuEnterAnim;  // 右边菜单进入动画
    private Animation menuExitAnim;  // 右边菜单退出动画
    /**
     * 5000 ms: the menu button comes back 5 s after the last non-battle state arrives.
     */
    private static final int BATTLE_ACTIVE_MS = 5000; // 定时时长5秒
    /**
     * 60000 ms between play-time requests; the first request runs at once because it is scheduled
     * with delay 0.
     */
    private static final int PLAY_TIME_UPDATE_INTERVAL_MS = 60000; // 更新时长时间间隔时长

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(7);
    }

    // 以下访问方法供各内部类的native实现按名称调用
    static void tryUpdatePlayTime(GameActivity activity) {
        activity.tryUpdatePlayTime();
    }

    static String logTag(GameActivity activity) {
        return activity.LOG_TAG;
    }

    static int fpsValue(GameActivity activity) {
        return activity.fpsValue;
    }

    /**
     * Only writes the field and returns the value it stored; getFpsValue and onGameScreenStart
     * read the field later.
     */
    static int setFpsValue(GameActivity activity, int fpsValue) {
        activity.fpsValue = fpsValue;
        return fpsValue;
    }

    static int bitrateValue(GameActivity activity) {
        return activity.bitrateValue;
    }

    static int setBitrateValue(GameActivity activity, int bitrateValue) {
        activity.bitrateValue = bitrateValue;
        return bitrateValue;
    }

    static boolean setHideMenuButtonInBattle(GameActivity activity, boolean hideMenuButtonInBattle) {
        activity.hideMenuButtonInBattle = hideMenuButtonInBattle;
        return hideMenuButtonInBattle;
    }

    /**
     * Only writes the flag; the layouts change once onUpdateNetworkState runs.
     */
    static boolean setShowNetworkDetail(GameActivity activity, boolean showNetworkDetail) {
        activity.showNetworkDetail = showNetworkDetail;
        return showNetworkDetail;
    }

    static void onUpdateNetworkState(GameActivity activity) {
        activity.onUpdateNetworkState();
    }

    static DragFloatActionButton gameMenuBtn(GameActivity activity) {
        return activity.gameMenuBtn;
    }

    static LinearLayout gameClientMenuLayout(GameActivity activity) {
        return activity.gameClientMenuLayout;
    }

    /**
     * Time the start may take before the loading gives up (ms).
     */
    private static final int START_GAME_TIMEOUT_MS = 30000;
    /**
     * Preference keys read in initConfig; HideMenuButtonSwitchListener saves under the literal
     * "hideMenuButtonInBattle", which must stay equal to HIDE_MENU_KEY.
     */
    private static final String BITRATE_KEY = "bitrateValue";
    private static final String FPS_KEY = "fpsValue";
    private static final String HIDE_MENU_KEY = "hideMenuButtonInBattle";
    private static final String NETWORK_DETAIL_KEY = "showNetworkDetail";

    /**
     * The start information the backend gave with the game place (MainActivity.launchGame): the
     * node in extra, the session and the SDK's start message in appInfo; and the user's settings.
     */
    private void initConfig() {
        Intent intent = getIntent();
        JSONObject appInfo = JSONObject.parseObject(intent.getStringExtra("appInfo"));
        nodeId = intent.getStringExtra("extra");
        // If appInfo is null, sessionId and sdkMsg stay null, and checkCreateValid later rejects
        // the screen.
        if (appInfo != null) {
            sessionId = appInfo.getString("sessionId");
            sdkMsg = appInfo.getString("sdkMsg");
            // The extra wins; the nodeId inside appInfo is only a fallback.
            if (nodeId == null) {
                nodeId = appInfo.getString("nodeId");
            }
        }
        // nodeInfo can be null for an unknown id; initViews then shows an empty node name.
        nodeInfo = NodeModel.getInstance().getNodeInfoById(nodeId);
        // Defaults when nothing is stored: bitrate level 2, fps level 1, menu button hidden in
        // battle, simple network view.
        bitrateValue = StorageUtil.getPreferenceInt(this, BITRATE_KEY, GameConst.BITRATE_LEVEL_2);
        fpsValue = StorageUtil.getPreferenceInt(this, FPS_KEY, GameConst.FPS_LEVEL_1);
        hideMenuButtonInBattle = StorageUtil.getPreferenceBoolean(this, HIDE_MENU_KEY, true);
        showNetworkDetail = StorageUtil.getPreferenceBoolean(this, NETWORK_DETAIL_KEY, false);
        wlGameListener = new WLGameListener(this);
        LogUtil.i(LOG_TAG, "node " + nodeId + ", session " + sessionId);
    }

    private void initDevTools() {
        // The debug simulation of the game's data channel, when it is switched on.
        if (TCPSimulationService.enableTcpSimulation) {
            TCPSimulationService.startReceiveData(this);
        }
    }

    private void startGame() {
        // The loading dialog closes through onGameLoadingClose, which onGameScreenStart posts, or,
        // after START_GAME_TIMEOUT_MS, StartGameTimeoutListener ends the game.
        LoadingProgressDialog.show(this, R.string.text_game_loading, LoadingProgressDialog.LOADING_START_GAME, false,
                START_GAME_TIMEOUT_MS, null, new StartGameTimeoutListener(this));
        StartGameEntity entity = new StartGameEntity();
        // The host gets the account's openId and the start message the backend gave.
        entity.onlineUserId = AccountModel.getInstance().getOpenId();
        entity.sdkMsg = sdkMsg;
        ScreenUtils.initOnGameStart();
        // The picture is drawn into gameVideoFrame, which initViews must have found first.
        WLCGConfig.startGame(this, gameVideoFrame, entity, wlGameListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogManagerService.onCreateActivity(this);
        setContentView(R.layout.activity_game);
        KeepScreenUtil.enableKeepScreen(this);
        // initConfig must come before initViews, which sets the radio groups, switches and node
        // name from the loaded values.
        initConfig();
        initViews();
        initDevTools();
        // Passing isCheckCreateValid as true makes exitGame skip WLExitGameUtil.exitGame here,
        // because the check fails again, so the activity just finishes.
        if (!checkCreateValid()) {
            // Recreated without the app's start (the process was gone): nothing to start.
            exitGame(true, false);
            return;
        }
        startGame();
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled first so no play-time or show-button task runs against a destroyed
        // activity.
        cancelTimers();
        DialogManagerService.onDestroyActivity(this);
        if (wlGameListener != null) {
            wlGameListener.onExitGame();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The host follows the activity's resume and pause.
        WLCGConfig.onResume();
        gameMenuBtn.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WLCGConfig.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the background without a network: the game waits for it, or ends.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            LoadingProgressDialog.show(this, R.string.text_network_not_available, LoadingProgressDialog.LOADING_RECONNECT);
            NetworkUtil.checkNetWorkInGame(this);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Every generic motion event, such as a mouse or a joystick, goes to the game, and
        // returning true marks it consumed.
        WLCGConfig.defaultOnGenericMotionEvent(event);
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks before leaving the game; every other key goes to the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGameWithConfirm(null);
            return true;
        }
        WLCGConfig.defaultOnKeyDown(keyCode, event);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back's key-up is withheld as well, so the game never gets a release without its press.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            WLCGConfig.defaultOnKeyUp(keyCode, event);
        }
        return true;
    }

    private void initViews() {
        gameMenuBtn = findViewById(R.id.id_btn_game_menu);
        gameMenuTopLayout = findViewById(R.id.id_layout_menu_top);
        gameClientMenuLayout = findViewById(R.id.id_layout_game_menu);
        menuScrollView = findViewById(R.id.id_menu_scroll_view);
        menuHideArrow = findViewById(R.id.id_image_menu_hide);
        bitrateRadioGroup = findViewById(R.id.id_radio_group_bitrate);
        fpsRadioGroup = findViewById(R.id.id_radio_group_fps);
        gameVideoFrame = findViewById(R.id.id_game_video_frame);
        netIconImgInSimple = findViewById(R.id.id_image_net_icon_simple);
        netDelayTextSimple = findViewById(R.id.id_text_net_delay_simple);
        netStateLayoutSimple = findViewById(R.id.id_layout_net_state_simple);
        netIconImgInDetail = findViewById(R.id.id_image_net_icon_detail);
        netStateLayoutDetail = findViewById(R.id.id_layout_net_state_detail);
        netLossRateDetail = findViewById(R.id.id_text_loss_rate_detail);
        netFpsDetail = findViewById(R.id.id_text_fps_detail);
        netBandWidthDetail = findViewById(R.id.id_text_bandwidth_detail);
        netDelayTextDetail = findViewById(R.id.id_text_net_delay_detail);
        coinNumText = findViewById(R.id.id_text_left_coin);
        btnVip = findViewById(R.id.id_btn_open_vip);
        useFreeTimeText = findViewById(R.id.id_text_free_time);
        remainTimeText = findViewById(R.id.id_text_remain_time);
        vipLogoImage = findViewById(R.id.id_image_vip_logo);
        remainVipTimeText = findViewById(R.id.id_text_vip_remain_time);
        freeTimeImage = findViewById(R.id.id_image_free_time);
        idTextView = findViewById(R.id.id_text_account_id);
        playDurationText = findViewById(R.id.id_text_play_duration);
        menuTitleNodeNameText = findViewById(R.id.id_text_menu_node_name);
        menuTitleDelayText = findViewById(R.id.id_text_menu_delay);

        // Tap and long press both open the menu.
        gameMenuBtn.setOnClickListener(new GameMenuButtonClickListener(this));
        gameMenuBtn.setOnLongClickListener(new GameMenuButtonLongClickListener(this));
        // Tapping the top area or the arrow plays the exit animation; MenuExitAnimationListener
        // then hides the layout and shows the button.
        gameMenuTopLayout.setOnClickListener(this::hideMenu);
        menuHideArrow.setOnClickListener(this::hideMenu);
        menuEnterAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        menuExitAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        menuExitAnim.setAnimationListener(new MenuExitAnimationListener(this));

        // The stored choices are checked before the listeners come, so only a user's change is sent.
        bitrateRadioGroup.check(bitrateRadioId(bitrateValue));
        // Thresholds from the top down: a stored fps at or above FPS_LEVEL_3 checks 60, at or
        // above FPS_LEVEL_2 checks 45, anything lower checks 30.
        fpsRadioGroup.check(fpsValue >= GameConst.FPS_LEVEL_3 ? R.id.id_radio_fps_60
                : fpsValue >= GameConst.FPS_LEVEL_2 ? R.id.id_radio_fps_45 : R.id.id_radio_fps_30);
        bitrateRadioGroup.setOnCheckedChangeListener(new BitrateCheckedChangeListener(this));
        fpsRadioGroup.setOnCheckedChangeListener(new FpsCheckedChangeListener(this));
        // Each switch starts from the flag initConfig loaded.
        CustomSwitchUtil.bindSwitch(this, R.id.id_layout_hide_menu_open, R.id.id_layout_hide_menu_close,
                hideMenuButtonInBattle, new HideMenuButtonSwitchListener(this));
        CustomSwitchUtil.bindSwitch(this, R.id.id_layout_net_detail_open, R.id.id_layout_net_detail_close,
                showNetworkDetail, new NetworkDetailSwitchListener(this));

        // The menu and its button start hidden; onGameScreenStart shows the button once the game
        // picture is up.
        menuTitleNodeNameText.setText(nodeInfo == null ? "" : nodeInfo.nodeName);
        gameClientMenuLayout.setVisibility(View.GONE);
        gameMenuBtn.setVisibility(View.GONE);
        onUpdateNetworkState();
        updateVipAndTimeState();
    }

    /**
     * The radio button of a bitrate: the highest level it reaches.
     */
    static int bitrateRadioId(int bitrate) {
        // Thresholds are checked from the top: a value between LEVEL_2 and LEVEL_3 maps to button
        // 2, and anything below LEVEL_2, zero or negative included, maps to button 1.
        if (bitrate >= GameConst.BITRATE_LEVEL_4) {
            return R.id.id_radio_bitrate_4;
        } else if (bitrate >= GameConst.BITRATE_LEVEL_3) {
            return R.id.id_radio_bitrate_3;
        } else if (bitrate >= GameConst.BITRATE_LEVEL_2) {
            return R.id.id_radio_bitrate_2;
        }
        return R.id.id_radio_bitrate_1;
    }

    public void showTimeTips(View view) {
        AudioEffectService.onButtonClick(this);
        AlertDialogUtil.showCommonRuleAlterFromConfig(this, "time_rule_title", "time_rule_titles", "time_rule_contents");
    }

    /**
     * Shows the simple or the detailed network state, as the user chose.
     */
    private void onUpdateNetworkState() {
        netStateLayoutDetail.setVisibility(showNetworkDetail ? View.VISIBLE : View.GONE);
        netStateLayoutSimple.setVisibility(showNetworkDetail ? View.GONE : View.VISIBLE);
    }

    /**
     * The host's statistics (from its thread): the latency in ms, the loss rate, the bandwidth and
     * the frames per second.
     */
    public void updateNetworkState(int score, float laggingRate, int bandwidth, int fps) {
        // Posted to the UI thread because the views may only be touched there.
        runOnUiThread(() -> {
            // One formatted latency is shared by the simple text, the detail text and the menu
            // title.
            Spanned delay = Html.fromHtml(NetworkUtil.formatGameMobileNetLatencyStr(score,
                    getString(R.string.text_format_latency_simple)));
            // Wi-Fi and mobile networks use different latency thresholds and icon sets.
            int icon = NetworkUtil.isUseWifi(this) ? getWifiIconResource(score) : getMobileNetIconResource(score);
            netDelayTextSimple.setText(delay);
            netDelayTextDetail.setText(delay);
            menuTitleDelayText.setText(delay);
            netIconImgInSimple.setImageResource(icon);
            netIconImgInDetail.setImageResource(icon);
            netLossRateDetail.setText(String.format(getString(R.string.text_loss_rate), laggingRate));
            netFpsDetail.setText(String.format(getString(R.string.text_net_fps), fps));
            netBandWidthDetail.setText(String.format(getString(R.string.text_bandwidth), NetworkUtil.formatSizeString(bandwidth)));
        });
    }

    /**
     * No play time is left: the game ends, the user can only leave.
     */
    public void onOverTime() {
        // Timers go first so no further play-time request follows the end.
        cancelTimers();
        // The host's game ends now, while the activity stays until the user presses the dialog's
        // button.
        WLExitGameUtil.exitGame();
        AlertDialog overTimeDialog = AlertDialogUtil.showConfirmCancelAlter(this, R.string.text_title_remind,
                R.string.text_over_time, null, false, null);
        // Not cancelable, so back cannot dismiss it; setOnClickListener puts
        // OverTimeExitClickListener on the button as the only way out.
        overTimeDialog.setCancelable(false);
        DialogManagerService.getDialogView(this, overTimeDialog).findViewById(R.id.id_alter_btn)
                .setOnClickListener(new OverTimeExitClickListener(this, overTimeDialog));
    }

    /**
     * The game's battle state: in battle the menu button hides, if the user chose so; it shows
     * again BATTLE_ACTIVE_MS after the battle.
     */
    public void onUpdateBattleState(int number) {
        // Cancelling first means a new state within the 5 s window restarts the delay or, in
        // battle, stops it.
        if (battleNotActiveTask != null) {
            battleNotActiveTask.cancel();
            battleNotActiveTask = null;
        }
        // In battle the button hides only when the user's switch is on, and nothing is scheduled.
        if (number == GameConst.STATE_BATTLE) {
            if (hideMenuButtonInBattle) {
                gameMenuBtn.hide();
            }
            return;
        }
        // Any other state schedules the show: leaving battle at time t, then another non-battle
        // state at t+3 s, shows the button at t+8 s.
        if (battleActiveTimer == null) {
            battleActiveTimer = new Timer();
        }
        battleNotActiveTask = new BattleNotActiveTask(this);
        battleActiveTimer.schedule(battleNotActiveTask, BATTLE_ACTIVE_MS);
    }

    /**
     * The host shows the game: the user's bitrate and FPS go to it, the menu button shows, and the
     * play time is asked now and every minute.
     */
    public void onGameScreenStart() {
        LogUtil.i(LOG_TAG, "onGameScreenStart");
        EventReportService.reportGameAction(this, EventReportService.GameAction.SCHEDULE_SUCCESS);
        // The stored bitrate and fps are sent here, once the picture is up.
        WLCGConfig.setBitrate(bitrateValue);
        WLCGConfig.setFps(fpsValue);
        gameMenuBtn.setVisibility(View.VISIBLE);
        gameMenuBtn.show();
        ReceiveDataService.setEnabled(true);
        // A repeated start replaces the old timer instead of adding a second one.
        if (playTimeUpdateTimer != null) {
            playTimeUpdateTimer.cancel();
        }
        playTimeUpdateTimer = new Timer();
        // Each run goes through tryUpdatePlayTime to BackendService.getPlayTime, on the timer's
        // thread.
        playTimeUpdateTimer.schedule(new PlayTimeUpdateTask(this), 0, PLAY_TIME_UPDATE_INTERVAL_MS);
        // Posting to the decor view closes the loading dialog on the UI thread after the current
        // work.
        getWindow().getDecorView().post(new GameLoadingCloseRunnable(this));
    }

    /**
     * Refreshes the account texts, shows playTime.getDuration(), then lets LeftTimeService check
     * whether enough time is left.
     */
    public void refreshPlayTime(PlayTimeModel playTime) {
        updateVipAndTimeState();
        playDurationText.setText(String.format(getString(R.string.text_play_duration), playTime.getDuration()));
        LeftTimeService.checkLeftTimeEnough(this, playTime);
    }

    /**
     * Reads the AccountModel singleton each time, so the texts show whatever it holds at the call;
     * initViews, showMenu and refreshPlayTime call it.
     */
    private void updateVipAndTimeState() {
        AccountModel account = AccountModel.getInstance();
        coinNumText.setText(String.valueOf(account.getLeftCoin()));
        useFreeTimeText.setText(TimeUtil.getLeftTimeStr(account.getLeftFreeTime()));
        remainTimeText.setText(TimeUtil.getLeftTimeStr(account.getTotalLeftTime()));
        // The free-time image shows only while free time is above zero.
        freeTimeImage.setVisibility(account.getLeftFreeTime() > 0 ? View.VISIBLE : View.GONE);
        vipLogoImage.setVisibility(account.isVip() ? View.VISIBLE : View.GONE);
        remainVipTimeText.setVisibility(account.isVip() ? View.VISIBLE : View.GONE);
        remainVipTimeText.setText(TimeUtil.getVipLeftTimeStr(account.getLeftVipTime()));
        // The VIP button shows only to users without VIP; the VIP logo and time show only to VIP
        // users.
        btnVip.setVisibility(account.isVip() ? View.GONE : View.VISIBLE);
        idTextView.setText(account.getOpenId() == null ? "" : account.getOpenId());
    }

    public void copyOpenId(View view) {
        String openId = AccountModel.getInstance().getOpenId();
        // Without an account id nothing is copied and no toast appears.
        if (openId == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("openId", openId));
        ToastUtil.makeText(this, R.string.text_save_success, Toast.LENGTH_SHORT).show();
    }

    private int getWifiIconResource(int score) {
        // Thresholds are inclusive: a score equal to NODE_LATENCY_LEVEL_1 still counts as good.
        if (score <= GameConst.NODE_LATENCY_LEVEL_1) {
            return R.drawable.icon_net_wifi_good;
        } else if (score <= GameConst.NODE_LATENCY_LEVEL_2) {
            return R.drawable.icon_net_wifi_normal;
        }
        return R.drawable.icon_net_wifi_bad;
    }

    private int getMobileNetIconResource(int score) {
        // Four tiers for mobile networks, each bound inclusive; a score above LEVEL_3 gets the
        // worst icon.
        if (score <= GameConst.MOBILE_NET_LATENCY_LEVEL_1) {
            return R.drawable.icon_net_mobile_good;
        } else if (score <= GameConst.MOBILE_NET_LATENCY_LEVEL_2) {
            return R.drawable.icon_net_mobile_normal;
        } else if (score <= GameConst.MOBILE_NET_LATENCY_LEVEL_3) {
            return R.drawable.icon_net_mobile_bad;
        }
        return R.drawable.icon_net_mobile_worse;
    }
    public void showPurchaseCoin(View view) {
        AudioEffectService.onButtonClick(this);
        AccountCenterActivity.showPurchase(this, false, EventReportService.PurchaseSource.GameActivityCharge);
    }

    public void showPurchaseVip(View view) {
        AudioEffectService.onButtonClick(this);
        AccountCenterActivity.showPurchase(this, true, EventReportService.PurchaseSource.GameActivityOpen);
    }

    /**
     * A game can start only from the app's start: a logged-in user and the backend's start message.
     */
    private boolean checkCreateValid() {
        // A null or empty sdkMsg fails the check just like a missing openId.
        return AccountModel.getInstance().getOpenId() != null && sdkMsg != null && !sdkMsg.isEmpty();
    }

    public void exitGameWithConfirm(View view) {
        AudioEffectService.onButtonClick(this);
        AlertDialogUtil.showConfirmCancelAlter(this, R.string.text_title_remind, R.string.text_exit_game_confirm,
                new ExitGameConfirmClickListener(this), true, null);
    }

    /**
     * Leaves the game screen; the main screen then tells the backend. The host's game is ended
     * unless the screen was never valid (nothing was started); a start still running is closed
     * without the host's exit flow.
     */
    public void exitGame(boolean isCheckCreateValid, boolean isCloseAsyncStart) {
        LogUtil.i(LOG_TAG, "exitGame");
        // Timers and the data channels are stopped before the host exit, so no task sends or
        // receives during shutdown.
        cancelTimers();
        ReceiveDataService.setEnabled(false);
        SendDataService.setEnabled(false);
        SecurityUtil.clearKey();
        AudioRecordService.closeAudioForce();
        LoadingProgressDialog.close();
        if (wlGameListener != null) {
            wlGameListener.onExitGame();
        }
        // isCloseAsyncStart true calls WLCGConfig.exitGame(false); otherwise (false, false) always
        // runs WLExitGameUtil.exitGame, and (true, false) runs it only if checkCreateValid passes.
        if (isCloseAsyncStart) {
            WLCGConfig.exitGame(false);
        } else if (!isCheckCreateValid || checkCreateValid()) {
            WLExitGameUtil.exitGame();
        }
        // setResult must come before finish for the launching screen to receive it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Default exit: with both flags false the host's game is always ended.
     */
    public void exitGame() {
        exitGame(false, false);
    }

    public void onGameLoadingClose() {
        LoadingProgressDialog.close();
    }

    public void showMenu(View view) {
        AudioEffectService.onPanelOpen(this);
        // The floating button hides while the menu is open; MenuExitAnimationListener shows it
        // again.
        gameMenuBtn.hide();
        // Account texts are refreshed on each opening.
        updateVipAndTimeState();
        gameClientMenuLayout.setVisibility(View.VISIBLE);
        gameClientMenuLayout.startAnimation(menuEnterAnim);
        // Posted so the cutout adjustment runs after the visibility change has been handled.
        gameClientMenuLayout.post(new AdjustMenuByCutoutRunnable(this));
    }

    public void hideMenu(View view) {
        AudioEffectService.onPanelClose(this);
        // Only starts the exit animation; visibility changes in
        // MenuExitAnimationListener.onAnimationEnd.
        gameClientMenuLayout.startAnimation(menuExitAnim);
    }

    public int getBitrateValue() {
        return bitrateValue;
    }

    public int getFpsValue() {
        return fpsValue;
    }

    public void openCustomerService(View view) {
        AudioEffectService.onButtonClick(this);
        CustomerService.open(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the audio permission request is forwarded.
        if (requestCode == AudioRecordService.REQUEST_AUDIO_CODE) {
            AudioRecordService.onRequestPermissionsResult(this, permissions, grantResults);
        }
    }

    /**
     * PlayTimeUpdateTask reaches this through the static accessor, on the Timer's thread.
     */
    private void tryUpdatePlayTime() {
        BackendService.getPlayTime(this);
    }

    /**
     * Timer.cancel drops the scheduled tasks, and a cancelled Timer cannot schedule again, so
     * nulling lets onUpdateBattleState and onGameScreenStart create new ones.
     */
    private void cancelTimers() {
        if (playTimeUpdateTimer != null) {
            playTimeUpdateTimer.cancel();
            playTimeUpdateTimer = null;
        }
        if (battleActiveTimer != null) {
            battleActiveTimer.cancel();
            battleActiveTimer = null;
        }
        LeftTimeService.cancelTimer();
    }
}
