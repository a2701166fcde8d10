package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.util.Timer;

public class LeftTimeService {
    // 注册本类的 native 方法，须在其余静态初始化之前执行
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(106);
    }

    private static final String LOG_TAG = TagUtil.buildTag(LeftTimeService.class.getSimpleName());
    // 剩余时间阈值/分钟
    private static final int LEFT_TIME_THRESHOLD_1 = 12 * 60; // 12小时
    private static final int LEFT_TIME_THRESHOLD_2 = 1 * 60; // 1小时
    // 剩余时间阈值提示间隔/秒
    private static final int THRESHOLD_1_INTERVAL = 30 * 60; // 30分钟
    private static final int THRESHOLD_2_INTERVAL = 1 * 60;  // 1分钟
    private static final int LEFT_TIME_REMAIN_THRESHOLD = 10;
    private static Timer monitorTimer = null;

    public static native void checkLeftTimeEnough(final GameActivity activity, final PlayTimeModel playTimeModel);

    public static native void checkRemainTimeAndStartGame(final MainActivity activity, int leftTime);

    /**
     * Does nothing when no timer exists. Afterwards monitorTimer is null, so a new Timer can be
     * created.
     */
    public static synchronized void cancelTimer() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer.purge();
            monitorTimer = null;
        }
    }

}
