/*
 * Maps the checked button of the bitrate radio group to a bitrate level, then applies it to the
 * game screen, saves it under the "bitrateValue" preference and passes it to WLCGConfig.
 */
package com.elderex.p6cloudgame.activity;

import android.widget.RadioGroup;

import com.eldanex.gamesdk.WLCGConfig;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.illusion.light.EffectUtil;

class BitrateCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final GameActivity activity;
    /**
     * Starts at 0, which no view id equals, so the first callback never matches it. RadioGroup
     * reports -1 when the check is cleared.
     */
    int lastId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(17);
    }

    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Ignores a cleared check and a repeat of the current button, so the value is saved and
        // sent only when the choice actually changes.
        if (checkedId == -1 || checkedId == lastId) {
            return;
        }
        lastId = checkedId;
        int bitrate;
        if (checkedId == R.id.id_radio_bitrate_4) {
            bitrate = GameConst.BITRATE_LEVEL_4;
        } else if (checkedId == R.id.id_radio_bitrate_3) {
            bitrate = GameConst.BITRATE_LEVEL_3;
        } else if (checkedId == R.id.id_radio_bitrate_2) {
            bitrate = GameConst.BITRATE_LEVEL_2;
        } else {
            bitrate = GameConst.BITRATE_LEVEL_1;
        }
        // Updates the activity, the stored preference and the SDK config in that order, so the
        // saved value and the SDK always receive the same level.
        GameActivity.setBitrateValue(activity, bitrate);
        StorageUtil.savePreferenceInt(activity, "bitrateValue", bitrate);
        WLCGConfig.setBitrate(bitrate);
        LogUtil.i(GameActivity.logTag(activity), "bitrate " + bitrate);
    }

    BitrateCheckedChangeListener(final GameActivity activity) {
        this.activity = activity;
        this.lastId = 0;
    }
}
