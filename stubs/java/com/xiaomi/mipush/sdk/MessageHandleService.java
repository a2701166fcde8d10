// Stand-in for the Xiaomi push SDK's MessageHandleService (push vendor, outside code, not served by any registry):
// a plain Service that the app's Smp subclass extends; it connects to no push server.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
