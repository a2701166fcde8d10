package com.bytedance.common.wschannel.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service process that hosts the channel; channels run in the app process, so it stays idle. */
public class WsChannelService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
