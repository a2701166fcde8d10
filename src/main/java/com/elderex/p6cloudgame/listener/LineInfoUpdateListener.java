/*
 * Single-method callback interface; each implementer is handed the main activity to act on.
 */
package com.elderex.p6cloudgame.listener;

import com.elderex.p6cloudgame.activity.MainActivity;

public interface LineInfoUpdateListener {

    /**
     * 账号状态更新与线路信息更新之后的回调
     */
    void afterUpdate(MainActivity mainActivity);
}
