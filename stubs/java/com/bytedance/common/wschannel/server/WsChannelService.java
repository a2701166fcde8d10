// Stand-in for the WebSocket push channel SDK's service (push vendor, outside code, not served by any registry):
// a plain Service so the app's keep-alive wrappers run; it connects to no push server.
package com.bytedance.common.wschannel.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WsChannelService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
