// Stand-in for the Xiaomi push SDK's PushMessageHandler (push vendor, outside code, not served by any registry):
// a Service that connects to no push server. A message started on it (its JSON under the extra "content") is
// handed to the push core as a message from this vendor's channel, as the push SDK's Xiaomi adapter does.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.push.PushHub;

public class PushMessageHandler extends Service {
    /** The push core's source number for this vendor's messages. */
    public static final int PUSH_TYPE = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent != null ? intent.getStringExtra("content") : null;
        if (content != null) {
            PushHub.get().deliver(this, content, PUSH_TYPE);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
