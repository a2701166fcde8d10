/*
 * Owns the single websocket channel for the sync layer. connect builds it once from the builder's
 * env, did and iid and the app's version code. It then routes each incoming message to v.a and
 * each connect event to the listeners added through addListener. SyncBootstrap's transport adapter
 * uses isConnected, sendMessage and addListener. Every method other than connect does nothing, or
 * reports false, until the channel exists.
 */
package com.bytedance.ttgame.gsdksync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.common.wschannel.e;
import com.bytedance.common.wschannel.g;
import com.bytedance.common.wschannel.j;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.interfaze.q;
import com.bytedance.sync.v;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WsChannelManager {

  /**
   * Volatile so the double-checked lock in getInstance publishes a fully constructed instance.
   */
  public static volatile WsChannelManager instance;

  private static final String WS_LOG_TAG = "ByteSync-WsChannel";

  private g channel;

  /**
   * Static, so only the first connect in the process builds a channel.
   */
  private static boolean started = false;

  /**
   * Created lazily by addListener and set back to null by reset; it may hold the same listener
   * more than once.
   */
  private List<q> listeners;

  public static WsChannelManager getInstance() {
    if (instance == null) {
      synchronized (WsChannelManager.class) {
        if (instance == null) {
          instance = new WsChannelManager();
        }
      }
    }
    return instance;
  }

  public void connect(Context ctx, GsdkSyncManager.InitBuilder builder) {
    if (started) {
      return;
    }

    Log.d(WS_LOG_TAG, "wschannel start connect");

    List<String> hosts = new ArrayList<>();

    final GsdkSyncManager.Env env = builder.env;

    // Each environment adds exactly one host. BOE_CN gets its own websocket host here although it
    // shares the CN host in SyncBootstrap.
    if (env == GsdkSyncManager.Env.ONLINE_CN) {
      hosts.add(SyncHosts.wsCn);
    } else if (env == GsdkSyncManager.Env.ONLINE_I18N_SG) {
      hosts.add(SyncHosts.wsI18n);
    } else if (env == GsdkSyncManager.Env.ONLINE_I18N_VA) {
      hosts.add(SyncHosts.wsVa);
    } else if (env == GsdkSyncManager.Env.SANDBOX_CN) {
      hosts.add(SyncHosts.wsCn);
    } else if (env == GsdkSyncManager.Env.SANDBOX_I18N) {
      hosts.add(SyncHosts.wsI18n);
    } else if (env == GsdkSyncManager.Env.BOE_CN) {
      hosts.add(SyncHosts.wsBoeCn);
    } else if (env == GsdkSyncManager.Env.BOE_I18N) {
      hosts.add(SyncHosts.wsBoeI18n);
    }

    String iid = builder.iid;

        channel = j.a(ctx, com.bytedance.common.wschannel.b.a_2.a(1)
            .b(builder.did)
            .c(iid)
            .b(171)
            .a(hosts)
            .a("YOUR_WS_APP_KEY")
            .c(3347)
            .d(getAppVersionCode(ctx))
            .a(),
        new com.bytedance.common.wschannel.app.b() {
              @Override
              public void onReceiveMsg(WsChannelMsg imMessage) {
                Log.d(WS_LOG_TAG, "onReceiveMsg " + imMessage.toString());
                v.a(imMessage);
              }

              @Override
              public void onReceiveConnectEvent(
                  com.bytedance.common.wschannel.event.b status, JSONObject connectJson) {
                Log.d(WS_LOG_TAG, "onReceiveConnectEvent connectJson " + connectJson.toString());
                Log.d(WS_LOG_TAG, "onReceiveConnectEvent connected Result " + channel.c());
                // Forwards the status to each non-null listener in the order they were added; with
                // no listeners the event is only logged.
                if (listeners != null) {
                  for (q listener : listeners) {
                    if (listener != null) {
                      listener.a(status);
                    }
                  }
                }
              }
            });
    started = true;
  }

  /**
   * Reads the versionCode of the context's own package; a missing package or any other exception
   * yields 0.
   */
  private int getAppVersionCode(Context ctx) {
    try {
      Context context = ctx.getApplicationContext();
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
      return pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return 0;
    } catch (Exception e) {}
    return 0;
  }

  public void disconnect() {
    Log.d(WS_LOG_TAG, "disconnectWsChannel");
    if (channel != null) {
      // The channel reference is kept, so isConnected and sendMessage still delegate to it
      // afterwards.
      channel.b();
    }
  }

  public void updateConfig(com.bytedance.common.wschannel.b config) {
    if (channel != null) {
      channel.a(config);
    }
  }

  /**
   * False before connect has created the channel; afterwards the result of channel.c() is returned
   * unchanged.
   */
  public boolean isConnected() {
    if (channel != null) {
      return channel.c();
    }
    return false;
  }

  public void sendMessage(WsChannelMsg wsChannelMsg, e sendCallback) {
    // Before connect the message is dropped and the callback is never invoked.
    if (channel != null) {
      channel.a(wsChannelMsg, sendCallback);
    }
  }

  public void addListener(q listener) {
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  public void reset() {
    // Listeners are dropped before disconnecting, so connect events raised by the disconnect reach
    // none of them.
    if (listeners != null) {
      listeners.clear();
      listeners = null;
    }
    disconnect();
  }
}
