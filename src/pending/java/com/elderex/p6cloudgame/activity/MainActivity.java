package com.elderex.p6cloudgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.utils.SystemUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.InitializeListener;
import com.lannorio.unreal.OasisPlayerManager;

import java.lang.ref.WeakReference;

/**
 * Main screen. Almost every method is native, so Java callers only see signatures; instance state
 * lives in the fields below.
 */
public class MainActivity extends BaseActivity {
    // 加载本类方法的本地实现，需在其他静态成员初始化之前执行
    static {
        // Each class in this file passes a different number to this call; this class uses 25.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(25);
    }

    private final static String LOG_TAG = TagUtil.buildTag(MainActivity.class.getSimpleName());
    /* 六生游戏包名 */
    private final static String P6PackageName = "com.elderex.p6game";
    private long exitTime = 0;
    /**
     * Null until assigned; the handler holds this activity only weakly.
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
     * Static, so the value outlives one activity instance and is shared by every recreation within
     * the process.
     */
    private static boolean bIsP6Installed = false; // 六生是否安装

    /**
     * Static like bIsP6Installed: it survives activity recreation and is not reset by onCreate
     * here.
     */
    private static boolean bIsNeedShowFullVersionButton = false; // 是否需要显示获取完整版按钮

    /**
     * Null until set; static, so it is shared by all instances.
     */
    private static SystemUtil.GPUInfo gpuInfo = null;

    private static final int LogRemainDays = 7;
    private TextView textLeftCoin;
    private Button btnChargeCoin;
    private TextView textVipCard;
    private Button btnOpenVip;
    private Button btnDownloadOrOpenFullVersion;
    private int codecType;

    /* 账号头像 */
    private ImageView accountHeadImage;

    /**
     * Null until a listener is assigned.
     */
    private InitializeListener gsdkInitListener = null;

    /**
     * Each activity instance gets its own manager, created at construction.
     */
    private OasisPlayerManager oasisManager = new OasisPlayerManager();

    private TextView textRemainTime;

    /**
     * Static accessors let nested classes reach private members. Renaming or removing them breaks
     * those callers.
     */
    static String access$000() {
        return LOG_TAG;
    }

    /**
     * Runs private native setup on behalf of a nested class.
     */
    static void access$100(MainActivity activity) {
        activity.initDevTools();
    }

    static void access$200(MainActivity activity) {
        activity.meetHardware();
    }

    /**
     * Stays 0, the int default, until codecType is assigned.
     */
    static int access$300(MainActivity activity) {
        return activity.codecType;
    }

    static FrameLayout access$400(MainActivity activity) {
        return activity.loginContentLayout;
    }

    static RelativeLayout access$500(MainActivity activity) {
        return activity.toLoginLayout;
    }

    /**
     * Logs the agent out with an empty string argument, the same call MainActivity$11 makes.
     */
    private static void _lambda$logout$0(final ChannelAgent agent) {
        agent.logout("");
    }

    /**
     * Static nested class with a WeakReference, so queued messages do not keep a destroyed
     * activity alive. handleMessage must cope with get() returning null.
     */
    private static class MsgHandler extends Handler {
        private WeakReference<MainActivity> weakReference;

        static {
            // Nested classes run their own static call, each with a distinct number.
            EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(43);
        }

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper. Construct it
         * on a thread that has one, such as the main thread, or it throws.
         */
        public MsgHandler(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public native void handleMessage(Message msg);
    }

    private native boolean checkGotAccountInfo();

    private native boolean checkLowVersion();

    private native void initDevTools();

    private native void initViews();

    private native void meetHardware();

    private native void resetLayoutByScale();

    public native void applyNodeList();

    public native void checkPrivateUpdate();

    public native void checkSimulator();

    public native void clearUserInfo();

    public native void copyOpenId(View v);

    @Override
    public native boolean dispatchKeyEvent(KeyEvent event);

    public native void initWlSdk();

    public native void launchGame(JSONObject appInfo, String extra);

    public native void logout(boolean fromCallback);

    public native void logoutClick(View v);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * 页面销毁
     */
    @Override
    protected native void onDestroy();

    public native void onDownloadOrOpenFullVersionClick(View v);

    public native void onGetUserInfoSuccess(int leftCoin, int vipCard, int remainTime, int vipRemainTime);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    protected native void onPause();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    protected native void onRestart();

    @Override
    protected native void onRestoreInstanceState(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    @Override
    protected native void onSaveInstanceState(Bundle outState);

    @Override
    protected native void onStart();

    @Override
    protected native void onStop();

    public native void sendToHandler(int what);

    public native void showAccountCenter(View v);

    public native void showNotice(View v);

    public native void showPurchase(View v);

    public native void showPurchaseCoin(View v);

    public native void showTimeTips(View v);

    public native void startGame(View v);

    public native void startGameAfterCheck();

    /**
     * 点击登录按钮
     *
     * @param v 被点击的view
     */
    public native void startLogin(View v);

    public native void tryQueryAccountInfo();
}
