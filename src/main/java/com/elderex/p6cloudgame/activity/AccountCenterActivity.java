package com.elderex.p6cloudgame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

/**
 * Screen whose lifecycle and click handlers are all native methods. The static block passes index
 * 0 and runs before any of them can be called. Each inner class passes its own index from 1 to 6,
 * and no two may share one.
 */
public class AccountCenterActivity extends BaseActivity {
    static {
        // Registers the native implementations of this class
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(0);
    }

    // Accessors used by the native code of the inner classes
    static String access$000() {
        // Native code looks these accessors up by name and signature, so renaming or changing a
        // parameter type breaks them at run time.
        return LOG_TAG;
    }

    static RelativeLayout access$100(AccountCenterActivity activity) {
        return activity.leftAccountContentLayout;
    }

    static RelativeLayout access$200(AccountCenterActivity activity) {
        return activity.leftTopTitleLayout;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    @Override
    protected native void onPause();

    @Override
    protected native void onStart();

    @Override
    protected native void onDestroy();

    private native void initViews();

    private native void displayCutOutAdapt();

    public native void back(View view);

    public native void showCustomerService(View view);

    public native void showVersionInfo(View view);

    public native void openUserCenter(View view);

    public native void copyOpenId(View view);

    public native void clickVipCard(View view);

    public native void clickFreeTime(View view);

    public native void clickCoin(View view);

    public native void initVersionClick();

    public native void updateVipAndTimeState();

    /**
     * Field names must stay as they are, since access$100 and access$200 read them and no Java
     * code here assigns any of these views.
     */
    private static final String LOG_TAG = TagUtil.buildTag("AccountCenterActivity");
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
    private static final int UPLOAD_LOG_THRESHOLD = 2;
}
