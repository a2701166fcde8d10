package com.bytedance.common.wschannel.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app-side service that receives channel frames from WsChannelService; idle, see there. */
public class WsClientService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
