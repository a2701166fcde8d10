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
class MainActivity$1 implements InitializeListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(26);
    }

    MainActivity$1(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onInitialize(boolean result, String msg) {
        if (result) {
            LogUtil.i(MainActivity.logTag(), "GSDK init success");
            EventReportService.reportGameAction(this$0, EventReportService.GameAction.SDK_INIT_SUCCESS);
            // The server (it names the backend) and the device id lead on to the account query once
            // a user is logged in; the version check opens the login when it is done.
            ChooseServerService.chooseServer(this$0);
            DeviceIDService.getDeviceId(this$0);
            this$0.checkSimulator();
            this$0.checkPrivateUpdate();
            this$0.initWlSdk();
            AntiAddictionService.listenAntiAddiction(this$0);
        } else {
            LogUtil.e(MainActivity.logTag(), "GSDK init failed: " + msg);
            ToastUtil.makeText(this$0, R.string.text_service_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
