/*
 * Turns a choice in the frame-rate radio group into one of three fps levels and applies it. The
 * level goes to the activity, is saved under the "fpsValue" preference, is passed to the streaming
 * SDK config, and is then logged.
 */
package com.elderex.p6cloudgame.activity;

import android.widget.RadioGroup;

import com.eldanex.gamesdk.WLCGConfig;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.illusion.light.EffectUtil;

class FpsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final GameActivity activity;
    /**
     * Starts at 0, so the first change never equals it. A cleared check arrives as -1, not 0.
     */
    int lastId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(18);
    }

    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // A cleared group reports -1. An id equal to lastId is skipped, so the same choice is
        // never saved and applied twice in a row.
        if (checkedId == -1 || checkedId == lastId) {
            return;
        }
        lastId = checkedId;
        // Any id other than the 60 and 45 buttons falls through to FPS_LEVEL_1.
        int fps = checkedId == R.id.id_radio_fps_60 ? GameConst.FPS_LEVEL_3
                : checkedId == R.id.id_radio_fps_45 ? GameConst.FPS_LEVEL_2 : GameConst.FPS_LEVEL_1;
        GameActivity.setFpsValue(activity, fps);
        StorageUtil.savePreferenceInt(activity, "fpsValue", fps);
        WLCGConfig.setFps(fps);
        LogUtil.i(GameActivity.logTag(activity), "fps " + fps);
    }

    FpsCheckedChangeListener(final GameActivity activity) {
        this.activity = activity;
        this.lastId = 0;
    }
}
