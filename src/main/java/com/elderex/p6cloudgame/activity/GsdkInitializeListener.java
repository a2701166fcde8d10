package com.elderex.p6cloudgame.activity;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.service.AntiAddictionService;
import com.elderex.p6cloudgame.service.ChooseServerService;
import com.elderex.p6cloudgame.service.DeviceIDService;
import com.elderex.p6cloudgame.service.EventReportService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.InitializeListener;

/**
 * Receives the SDK initialization result and holds the activity strongly while the SDK keeps this
 * listener.
 */
class GsdkInitializeListener implements InitializeListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(26);
    }

    GsdkInitializeListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onInitialize(boolean result, String msg) {
        if (result) {
            LogUtil.i(MainActivity.logTag(), "GSDK init success");
            EventReportService.reportGameAction(activity, EventReportService.GameAction.SDK_INIT_SUCCESS);
            // The server (it names the backend) and the device id lead on to the account query once
            // a user is logged in; the version check opens the login when it is done.
            ChooseServerService.chooseServer(activity);
            DeviceIDService.getDeviceId(activity);
            activity.checkSimulator();
            activity.checkPrivateUpdate();
            activity.initWlSdk();
            AntiAddictionService.listenAntiAddiction(activity);
        } else {
            LogUtil.e(MainActivity.logTag(), "GSDK init failed: " + msg);
            ToastUtil.makeText(activity, R.string.text_service_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
