/*
 * Supplies default dependencies, flags and factories for the push SDK, then assembles them into a
 * PushConfig. Subclasses must implement getPushDepend and getSettingsDepend, and may override any
 * other getter to replace its default. buildPushConfig reads these getters and factories in one
 * builder chain and hands the configuration itself along. Several methods first ask PatchProxy,
 * using the shared static quickRedirect, for a result. When that result is non-null its value is
 * returned in place of the method's own body.
 */
package com.bytedance.push.configuration;

import android.app.Application;

import com.bytedance.push.interfaze.IAccountDepend;
import com.bytedance.push.interfaze.IAdapter;
import com.bytedance.push.interfaze.IBadgeDepend;
import com.bytedance.push.interfaze.IKeepAliveDepend;
import com.bytedance.push.interfaze.ILogger;
import com.bytedance.push.interfaze.IMessageHandler;
import com.bytedance.push.interfaze.INotificationDepend;
import com.bytedance.push.interfaze.IPassThroughDepend;
import com.bytedance.push.interfaze.IPopupDepend;
import com.bytedance.push.interfaze.IPushListener;
import com.bytedance.push.interfaze.IRegisterListener;
import com.bytedance.push.interfaze.ISettingsDepend;
import com.bytedance.push.interfaze.ITokenListener;
import com.bytedance.push.interfaze.IUserDepend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbsPushConfiguration extends com.bytedance.common.push.interfaze.BasePushConfiguration {
    /**
     * Static, so one redirect serves every instance. Each proxied method passes it to
     * PatchProxy.proxy together with this and an empty argument array.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final String tag;
    private Application application;

    public String getProcessName() {
        // A non-null proxy result is cast and returned as is. Otherwise the process name is looked
        // up from the Application stored by the constructor.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "28cd537d5d75422ef0c2072371958288");
        if (result != null) {
            return (String) result.result;
        }
        return com.ss.android.message.util.ProcessUtils.getCurProcessName(getApplication());
    }

    public Application getApplication() {
        return this.application;
    }

    public com.ss.android.pushmanager.PushCommon createPushCommon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "e52bda64469a0466d89eb9a4cd7477c9");
        if (result != null) {
            return (com.ss.android.pushmanager.PushCommon) result.result;
        }
        // Calls getPushDepend twice. The subclass must return a non-null depend whose getAppInfo
        // is non-null, because the channel is read from it.
        return new com.bytedance.push.DefaultPushCommon(getPushDepend().getCommonParams(), getPushDepend().getAppInfo().getChannel());
    }

    public IMessageHandler createMessageHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "2044808cc36f83095af3801a0bce890c");
        if (result != null) {
            return (IMessageHandler) result.result;
        }
        // Builds a new handler on every call, so each buildPushConfig run gets its own instance.
        return new DefaultMessageHandler();
    }

    public IUserDepend createUserDepend() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "0f55fa3fb98f5a10c61b3d64469e1e5d");
        if (result != null) {
            return (IUserDepend) result.result;
        }
        return new com.bytedance.push.user.DefaultUserDepend();
    }

    public com.bytedance.push.img.ImageLoader createImageLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "fbabf5aa6d7ca28474a6d1330ecb93ee");
        if (result != null) {
            return (com.bytedance.push.img.ImageLoader) result.result;
        }
        return new com.bytedance.push.img.DefaultImageLoader();
    }

    public IAdapter createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "58a0a3702e47500ee29e3c486ca8ad52");
        if (result != null) {
            return (IAdapter) result.result;
        }
        return new IAdapter.DefaultAdapter();
    }

    public long getCacheTimeoutMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "c6b1e7af9b44b7cf9bad67b023e7d41e");
        if (result != null) {
            return (Long) result.result;
        }
        // The proxied value is unboxed from Long. The default of 2 minutes gives 2 × 60 × 1000 =
        // 120000 ms.
        return TimeUnit.MINUTES.toMillis(2);
    }

    public boolean isDelayInit() {
        return false;
    }

    public boolean isSyncMode() {
        return false;
    }

    public com.bytedance.push.monitor.opentracing.OpenTracer getOpenTracer() {
        return null;
    }

    public AbsPushConfiguration(Application application) {
        this.tag = "AbsBDPushConfiguration";
        this.application = application;
    }

    /**
     * Returning null here and in the similar getters below means no dependency is supplied.
     * buildPushConfig passes these nulls straight into the builder.
     */
    public IAccountDepend getAccountDepend() {
        return null;
    }

    public ILogger getLogger() {
        return null;
    }

    public IPopupDepend getPopupDepend() {
        return null;
    }

    public IRegisterListener getRegisterListener() {
        return null;
    }

    public IKeepAliveDepend getKeepAliveDepend() {
        return null;
    }

    public IPassThroughDepend getPassThroughDepend() {
        return null;
    }

    public IPushListener getPushListener() {
        return null;
    }

    public ITokenListener getTokenListener() {
        return null;
    }

    public String getHost() {
        return null;
    }

    public List<com.ss.android.message.MessageProvider> getMessageProviders() {
        return null;
    }

    /**
     * Passed to setDefaultSubMode in buildPushConfig. Override it to change the sub mode the
     * builder starts with.
     */
    public int getDefaultSubMode() {
        return 3;
    }

    public int[] getNotificationIds() {
        return null;
    }

    /**
     * Required. buildPushConfig and createPushCommon call methods on the result, so it must not be
     * null.
     */
    public abstract PushDepend getPushDepend();

    public abstract ISettingsDepend getSettingsDepend();

    public INotificationDepend getNotificationDepend() {
        return null;
    }

    public com.bytedance.push.monitor.PushMonitor getMonitor() {
        return null;
    }

    public IBadgeDepend getBadgeDepend() {
        return null;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isNotificationChannelEnabled() {
        return true;
    }

    public boolean isLiteMode() {
        return false;
    }

    public boolean isCustomNotificationEnabled() {
        return false;
    }

    public boolean isBackgroundLaunchEnabled() {
        return false;
    }

    public boolean isReportEnabled() {
        return true;
    }

    public boolean isPushEnabled() {
        return true;
    }

    public boolean isNotificationEnabled() {
        return true;
    }

    /**
     * Protected, so only subclasses can change it. It feeds setTestMode.
     */
    protected boolean isTestMode() {
        return false;
    }

    /**
     * The payload key and payload tag both default to the same string and are set separately on
     * the builder.
     */
    public String getPayloadKey() {
        return "payload";
    }

    public String getPayloadTag() {
        return "payload";
    }

    public com.bytedance.push.sound.SoundPlayer createSoundPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "3aaa56333104eb22ec0bc65fb7c5520a");
        if (result != null) {
            return (com.bytedance.push.sound.SoundPlayer) result.result;
        }
        // Like the other create methods, this returns a fresh instance on each call.
        return new com.bytedance.push.sound.DefaultSoundPlayer();
    }

    public com.bytedance.push.PushConfig buildPushConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "724c07b6eb9091ac88c5eaa1d7fa1a76");
        if (result != null) {
            return (com.bytedance.push.PushConfig) result.result;
        }
        // Fetched once and reused for the app info, event sender and common params.
        // createPushCommon, called later in the chain, fetches it again on its own.
        PushDepend pushDepend = getPushDepend();
        // The Builder constructor takes the application, app info and event sender. Every other
        // value comes from a getter or factory on this class. setConfiguration(this) gives the
        // resulting config a reference back to this object.
        com.bytedance.push.PushConfig.Builder builder = new com.bytedance.push.PushConfig.Builder(getApplication(), pushDepend.getAppInfo(), pushDepend.getEventSender()).setDebug(isDebug()).setTestMode(isTestMode()).setDefaultSubMode(getDefaultSubMode()).setProcessName(getProcessName()).setHost(getHost()).setMessageProviders(getMessageProviders()).setMessageHandler(createMessageHandler()).setUserDepend(createUserDepend()).setKeepAliveDepend(getKeepAliveDepend()).setPushListener(getPushListener()).setCommonParams(pushDepend.getCommonParams()).setTokenListener(getTokenListener()).setAccountDepend(getAccountDepend()).setImageLoader(createImageLoader()).setNotificationDepend(getNotificationDepend()).setSettingsDepend(getSettingsDepend()).setMonitor(getMonitor()).setAdapter(createAdapter()).setPayloadTag(getPayloadTag()).setPayloadKey(getPayloadKey()).setDelayInit(isDelayInit()).setCacheTimeoutMillis(getCacheTimeoutMillis()).setSyncMode(isSyncMode()).setOpenTracer(getOpenTracer()).setLogger(getLogger()).setPopupDepend(getPopupDepend()).setSoundPlayer(createSoundPlayer()).setRegisterListener(getRegisterListener()).setPushCommon(createPushCommon()).setNotificationIds(getNotificationIds()).setBadgeDepend(getBadgeDepend()).setNotificationChannelEnabled(isNotificationChannelEnabled()).setLiteMode(isLiteMode()).setCustomNotificationEnabled(isCustomNotificationEnabled()).setBackgroundLaunchEnabled(isBackgroundLaunchEnabled()).setReportEnabled(isReportEnabled()).setConfiguration(this);
        // The pass-through depend does not appear in the chain. It is set only when non-null, and
        // the getter is called a second time to supply the value.
        if (getPassThroughDepend() != null) {
            builder.setPassThroughDepend(getPassThroughDepend());
        }
        // The push listener and keep-alive depend were already set in the chain. They are set
        // again only when non-null, and each call invokes the getter anew, so overrides should
        // return the same value on every call.
        if (getPushListener() != null) {
            builder.setPushListener(getPushListener());
        }
        if (getKeepAliveDepend() != null) {
            builder.setKeepAliveDepend(getKeepAliveDepend());
        }
        // The builder turns all the collected values into the final PushConfig.
        return builder.build();
    }
}
