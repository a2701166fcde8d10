package com.elderex.p6cloudgame.listener;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.anti.AntiStatusListener;
import com.lannorio.realname.RealNameListener;

/**
 * real name result
 */
public class RealNameVerifyListener implements RealNameListener {

    private static final String LOG_TAG;
    private MainActivity activity;
    private AntiStatusListener antiStatusListener;

    static {
        // Runs once at class initialization, before LOG_TAG is assigned and before any instance
        // exists.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(46);
        LOG_TAG = TagUtil.buildTag("RealNameVerifyListener");
    }

    /**
     * Stores both references for the native methods; neither is checked for null here.
     */
    public RealNameVerifyListener(MainActivity activity, AntiStatusListener antiStatusListener) {
        this.activity = activity;
        this.antiStatusListener = antiStatusListener;
    }

    /**
     * Declared native, so the body runs through JNI rather than Java.
     */
    @Override
    public native void onResult(boolean b, String s);

    private native void showRealNameFail(MainActivity mainActivity, String outverify, int isDaily);

}
