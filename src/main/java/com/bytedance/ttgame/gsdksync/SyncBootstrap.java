/*
 * Configures the sync library once per process. init picks a host and numeric id for the chosen
 * Env. It supplies common request parameters read from the InitBuilder, and a transport adapter
 * that checks, sends and listens through the WsChannelManager singleton. The static initialized
 * flag makes repeated init calls no-ops, and start forwards did and iid only after init has
 * finished.
 */
package com.bytedance.ttgame.gsdksync;

import android.content.Context;
import android.util.Log;

import com.bytedance.common.wschannel.e;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.f;
import com.bytedance.sync.i;
import com.bytedance.sync.interfaze.p;
import com.bytedance.sync.interfaze.q;
import com.bytedance.sync.v;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SyncBootstrap {

  private static final String SYNC_LOG_TAG = "ByteSync-sync";

  private static boolean initialized = false;

  public static void init(Context ctx, GsdkSyncManager.InitBuilder initBuilder) {
    if (initialized) {
      return;
    }
    Log.d(SYNC_LOG_TAG, "init");

    final GsdkSyncManager.Env env = initBuilder.env;

    String host = "";
    int aid = 0;

    // SANDBOX_CN shares host and id with ONLINE_CN, and SANDBOX_I18N shares them with
    // ONLINE_I18N_SG. Both BOE environments use the same id but different hosts.
    if (env == GsdkSyncManager.Env.ONLINE_CN) {
      host = SyncHosts.hostCn;
      aid = 20269;
    } else if (env == GsdkSyncManager.Env.ONLINE_I18N_SG) {
      host = SyncHosts.hostI18n;
      aid = 20171;
    } else if (env == GsdkSyncManager.Env.ONLINE_I18N_VA) {
      host = SyncHosts.hostVa;
      aid = 20054;
    } else if (env == GsdkSyncManager.Env.SANDBOX_CN) {
      host = SyncHosts.hostCn;
      aid = 20269;
    } else if (env == GsdkSyncManager.Env.SANDBOX_I18N) {
      host = SyncHosts.hostI18n;
      aid = 20171;
    } else if (env == GsdkSyncManager.Env.BOE_CN) {
      host = SyncHosts.hostCn;
      aid = 20237;
    } else if (env == GsdkSyncManager.Env.BOE_I18N) {
      host = SyncHosts.hostBoeI18n;
      aid = 20237;
    }

    v.a(ctx, new f.a_2("3347", 1, aid)
        .b(false)
        .c(true)
        .a(host)
        .a(new i() {
          @Override
          public Map<String, String> getCommonParams() {
            Map<String, String> params = new HashMap<>();
            params.put("device_platform", "android");
            // Only the three ONLINE environments report the builder's channel. For example,
            // SANDBOX_I18N sends channel "local_test" whatever was set.
            if (env == GsdkSyncManager.Env.ONLINE_CN || env == GsdkSyncManager.Env.ONLINE_I18N_SG
                || env == GsdkSyncManager.Env.ONLINE_I18N_VA) {
              params.put("channel", initBuilder.channel);
            } else {
              params.put("channel", "local_test");
            }
            // Language and country joined by an underscore, for example en_US; a locale with no
            // country gives en_.
            params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            params.put("did", initBuilder.did);
            params.put("game_aid", initBuilder.appId);

            params.put("version_code", initBuilder.versionCode);
            return params;
          }
        })
        .a(new p() {

          @Override
          public boolean isConnect() {
            Log.d(SYNC_LOG_TAG, "isConnect " + WsChannelManager.getInstance().isConnected());
            // Reports false until WsChannelManager.connect has built its channel.
            return WsChannelManager.getInstance().isConnected();
          }

          @Override
          public void send(WsChannelMsg imMessage) {
            Log.d(SYNC_LOG_TAG, "send " + imMessage.toString());
            // The send result is only logged and is not passed back to the sync library.
            WsChannelManager.getInstance().sendMessage(imMessage, new e() {
              @Override
              public void onSendResult(WsChannelMsg wsChannelMsg, boolean b) {
                Log.d(SYNC_LOG_TAG, "onSendResult result = " + b + ", " + wsChannelMsg.toString());
              }
            });
          }

          @Override
          public void registerOnWsStatusChangedListener(q wsStatusListener) {
            Log.d(SYNC_LOG_TAG, "registerOnWsStatusChangedListener");
            // Appended to WsChannelManager's list, so the listener receives every later connect
            // event from the channel.
            WsChannelManager.getInstance().addListener(wsStatusListener);
          }
        })
        .a());
    initialized = true;
  }

  public static boolean start(String did, String iid) {
    // Without a finished init this returns false and does nothing, so init must come first.
    if (initialized) {
      v.a(did, iid);
      return true;
    }
    return false;
  }
}
