/*
 * Connects a game to the sync service in two steps. init validates an InitBuilder, opens the
 * websocket channel through WsChannelManager and then configures SyncBootstrap. start passes the
 * stored builder's did and iid to SyncBootstrap.start. Only the first successful init takes
 * effect. registerBizCallback hands a consumer id and listener to the sync library.
 */
package com.bytedance.ttgame.gsdksync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sync.interfaze.r;
import com.bytedance.sync.n;
import com.bytedance.sync.v;

public class GsdkSyncManager {
  public static String T = "GsdkSyncManager";

  public static class InitBuilder {
    public String did;
    public String iid;
    public String appId;
    public String versionCode = "";
    public Env env;
    public String channel = "bsdk";

    public InitBuilder() {}


    public InitBuilder setDid(String did) {
      this.did = did;
      return this;
    }

    public InitBuilder setIid(String iid) {
      this.iid = iid;
      return this;
    }

    public InitBuilder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public InitBuilder setVersionCode(String versionCode){
      this.versionCode = versionCode;
      return this;

    }

    public InitBuilder setEnv(Env env) {
      this.env = env;
      return this;
    }

    public InitBuilder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    /**
     * Adds one message for each unset field among did, iid, appId, env and channel, then throws
     * IllegalArgumentException holding all of them, so the method either returns true or throws.
     * versionCode is not checked and may stay empty.
     */
    public boolean validate() {
      String errorMsg = "";
      if (TextUtils.isEmpty(did)) {
        errorMsg += "Must set did.\n";
      }
      if (TextUtils.isEmpty(iid)) {
        errorMsg += "Must set iid.\n";
      }
      if (TextUtils.isEmpty(appId)) {
        errorMsg += "Must set appId.\n";
      }
      if (env == null) {
        errorMsg += "Must set env.\n";
      }

      if (TextUtils.isEmpty(channel)) {
        errorMsg += "Must set channel.\n";
      }

      if (!TextUtils.isEmpty(errorMsg)) {
        throw new IllegalArgumentException(errorMsg);
      }

      return true;
    }
  }

  public enum Env {
    // 线上环境 CN
    ONLINE_CN,
    // 线上环境 I18N
    ONLINE_I18N_SG,
    // 线上环境 VA
    ONLINE_I18N_VA,
    // 预发环境 CN
    SANDBOX_CN,
    // 预发环境 I18N
    SANDBOX_I18N,
    // BOE CN
    BOE_CN,
    // BOE I18N
    BOE_I18N
    ;

  }

  public static GsdkSyncManager _instance;

  /**
   * Lazily creates the singleton under the class lock; the context from the first call is kept and
   * later callers' contexts are ignored.
   */
  public static synchronized GsdkSyncManager getInstance(Context context) {
    if (_instance == null) {
      _instance = new GsdkSyncManager(context);
    }
    return _instance;
  }

  private boolean inited;

  private Context ctx;

  private InitBuilder initBuilder;

  private GsdkSyncManager(Context context) {
    ctx = context;
  }

  public boolean init(InitBuilder builder) {
    // A repeated init returns true without storing or reading the new builder.
    if (inited) {
      Log.d(T, "has already init.");
      return true;
    }
    // Stored before validation, so after a failed init start still finds this builder and
    // validates it again.
    this.initBuilder = builder;
    if (!initBuilder.validate()) {
      Log.d(T, "init params is wrong. Check log.");
      return false;
    }

    // Connecting first means the channel already exists when the sync layer's transport callbacks
    // ask WsChannelManager whether it is connected or ask it to send.
    WsChannelManager.getInstance().connect(ctx, initBuilder);

    SyncBootstrap.init(ctx, initBuilder);
    inited = true;
    return true;
  }

  public boolean start() {
    if (initBuilder == null || !initBuilder.validate()) {
      Log.d(T, "init params is wrong. Check log.");
      return false;
    }

    // False only when SyncBootstrap.init has not completed.
    boolean ret = SyncBootstrap.start(initBuilder.did, initBuilder.iid);
    return ret;
  }


  /**
   * 注册业务方回调
   */
  public void registerBizCallback(long consumerId, r dataUpdateListener) {
    v.a(new n.a_2(consumerId).a(dataUpdateListener).a());
  }
}
