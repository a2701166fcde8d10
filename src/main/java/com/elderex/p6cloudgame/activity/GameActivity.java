package com.elderex.p6cloudgame.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elderex.p6cloudgame.component.DragFloatActionButton;
import com.elderex.p6cloudgame.component.GameFrameLayout;
import com.elderex.p6cloudgame.listener.WLGameListener;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏页，相应游戏画面显示和触摸发送等
 */
public class GameActivity extends BaseActivity {
    /**
     * java.util.Timer runs its tasks on one background thread, not the UI thread. Once cancelled
     * it cannot schedule again, so a new Timer is needed after cancel().
     */
    private Timer playTimeUpdateTimer; // 定时更新使用时长定时器
    private Timer battleActiveTimer;
    /**
     * A TimerTask instance can be scheduled only once. Scheduling it again throws
     * IllegalStateException, so each restart of the 5 second check needs a new task.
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
     * Also written from outside this class through access$302, so it can change without going
     * through the getter.
     */
    private int bitrateValue;  // 码率
    /**
     * Also written from outside this class through access$202.
     */
    private int fpsValue; // 帧率
    private WLGameListener wlGameListener; // 游戏回调监听器
    private final String LOG_TAG = TagUtil.buildTag("GameActivity");
    private NodeModel.NodeInfo nodeInfo; // 选中的节点信息
    private TextView menuTitleNodeNameText; // 菜单顶部节点名称
    private TextView menuTitleDelayText; // 菜单顶部网络延时
    /**
     * On by default; access$402 overwrites it from outside this class.
     */
    private boolean hideMenuButtonInBattle = true; // 是否隐藏菜单键，true表示开启
    private boolean showNetworkDetail = false; // 是否显示网络状态详情
    private Animation menuEnterAnim;  // 右边菜单进入动画
    private Animation menuExitAnim;  // 右边菜单退出动画
    /**
     * 5000 ms is 5 seconds.
     */
    private static final int BATTLE_ACTIVE_MS = 5000; // 定时时长5秒
    /**
     * 60000 ms gives one play-time update per minute.
     */
    private static final int PLAY_TIME_UPDATE_INTERVAL_MS = 60000; // 更新时长时间间隔时长

    static {
        // Runs once, when the class loads, so it always comes before any native method below is
        // called. Each class in this group passes its own distinct number.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(7);
    }

    // 以下访问方法供各内部类的native实现按名称调用
    static void access$000(GameActivity activity) {
        activity.tryUpdatePlayTime();
    }

    static String access$100(GameActivity activity) {
        return activity.LOG_TAG;
    }

    static int access$200(GameActivity activity) {
        return activity.fpsValue;
    }

    /**
     * The setters write the field and return the value just written, so callers can use the
     * assignment as an expression.
     */
    static int access$202(GameActivity activity, int fpsValue) {
        activity.fpsValue = fpsValue;
        return fpsValue;
    }

    static int access$300(GameActivity activity) {
        return activity.bitrateValue;
    }

    static int access$302(GameActivity activity, int bitrateValue) {
        activity.bitrateValue = bitrateValue;
        return bitrateValue;
    }

    static boolean access$402(GameActivity activity, boolean hideMenuButtonInBattle) {
        activity.hideMenuButtonInBattle = hideMenuButtonInBattle;
        return hideMenuButtonInBattle;
    }

    static boolean access$502(GameActivity activity, boolean showNetworkDetail) {
        activity.showNetworkDetail = showNetworkDetail;
        return showNetworkDetail;
    }

    static void access$600(GameActivity activity) {
        activity.onUpdateNetworkState();
    }

    /**
     * Returns the field itself, so callers act on the live view.
     */
    static DragFloatActionButton access$700(GameActivity activity) {
        return activity.gameMenuBtn;
    }

    static LinearLayout access$800(GameActivity activity) {
        return activity.gameClientMenuLayout;
    }

    private native void initConfig();
    private native void initDevTools();
    private native void startGame();

    @Override
    protected native void onCreate(Bundle savedInstanceState);
    @Override
    protected native void onDestroy();
    @Override
    protected native void onResume();
    @Override
    protected native void onPause();
    @Override
    protected native void onRestart();
    @Override
    public native boolean onGenericMotionEvent(MotionEvent event);
    /**
     * Returning true consumes the key. Returning false passes it on to the default key handling.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);
    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);
    private native void initViews();
    public native void showTimeTips(View view);
    private native void onUpdateNetworkState();
    public native void updateNetworkState(int score, float laggingRate, int bandwidth, int fps);
    public native void onOverTime();
    public native void onUpdateBattleState(int number);
    public native void onGameScreenStart();
    public native void refreshPlayTime(PlayTimeModel playTime);
    private native void updateVipAndTimeState();
    public native void copyOpenId(View view);
    private native int getWifiIconResource(int score);
    private native int getMobileNetIconResource(int score);
    public native void showPurchaseCoin(View view);
    public native void showPurchaseVip(View view);
    private native boolean checkCreateValid();
    public native void exitGameWithConfirm(View view);
    public native void exitGame(boolean isCheckCreateValid, boolean isCloseAsyncStart);
    public native void exitGame();
    public native void onGameLoadingClose();
    public native void showMenu(View view);
    public native void hideMenu(View view);
    public native int getBitrateValue();
    public native int getFpsValue();
    public native void openCustomerService(View view);
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    private native void tryUpdatePlayTime();
}
