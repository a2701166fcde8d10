/*
 * Controls a switch that chooses between two fixed game IDs, and the switch is used only when the
 * enable_switch_game_id resource is true. initView hides the switch when that flag is off.
 * initOnLogin sets the switch state from the held ID and sends later toggles to
 * BackendService.changeGame.
 */
package com.elderex.p6cloudgame.utils;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.service.BackendService;

public class GameSwitchUtil {
    private static final String GAME_ID_ARM = "1549383343697694722707111";
    private static final String GAME_ID_X86 = "1550008837057155073520505";

    public GameSwitchUtil() {
    }

    public static void initOnLogin(final MainActivity activity, String gameIdHold) {
        Boolean enable = activity.getResources().getBoolean(R.bool.enable_switch_game_id);
        if (!enable) {
            return;
        }
        // A null held ID counts as the X86 ID, so the switch starts checked; checked always means
        // GAME_ID_X86.
        String gameId = gameIdHold == null ? GAME_ID_X86 : gameIdHold;
        Switch idSwitch = activity.findViewById(R.id.id_game_id_swtich);

        // The state is set before the new listener is attached, so restoring it does not trigger a
        // game change. On a repeat call, the listener from the previous call still fires if the
        // state differs.
        idSwitch.setChecked(gameId.equals(GAME_ID_X86));

        idSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    BackendService.changeGame(activity, GAME_ID_X86);
                } else {
                    BackendService.changeGame(activity, GAME_ID_ARM);
                }
            }
        });
    }

    public static void initView(final MainActivity activity) {
        Boolean enable = activity.getResources().getBoolean(R.bool.enable_switch_game_id);
        if (!enable) {
            Switch idSwitch = activity.findViewById(R.id.id_game_id_swtich);
            idSwitch.setVisibility(View.GONE);
        }
    }
}
