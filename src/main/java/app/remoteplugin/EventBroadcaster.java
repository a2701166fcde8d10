/*
 * Publishes an SDK event as an in-process broadcast. The event id, result code and info text go
 * into a Bundle under fixed keys, attached to an Intent with a fixed action.
 */
package app.remoteplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import plugin.host.ConfigSource;

public class EventBroadcaster implements ConfigSource {

    public void sendEvent(Context context, int eventId, int resultCode, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt("wlcg_event_type", eventId);
        bundle.putInt("wlcg_event_code", resultCode);
        bundle.putString("wlcg_event_info", data);
        Intent intent = new Intent("wlcg_event_action");
        intent.putExtras(bundle);
        // LocalBroadcastManager delivers only inside this app's process, so receivers must
        // register locally for the same action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
