/*
 * Holds everything the push core runs with. Application, AppInfo and EventSender are fixed at
 * construction, and the other fields are public and filled in by Builder. The Builder wraps one
 * PushConfig from the start, and each setter writes straight into it. PushHub.init takes the
 * result from the configuration's buildPushConfig and keeps only the first one. From there PushHub
 * reads debug, processName, passThroughDepend and messageHandler, and PushExternalService reads
 * eventSender. Any field left unset keeps Java's default: null for objects, false for booleans and
 * 0 for numbers.
 */
package com.bytedance.push;

import android.app.Application;

import com.bytedance.push.configuration.AbsPushConfiguration;
import com.bytedance.push.img.ImageLoader;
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
import com.bytedance.push.monitor.PushMonitor;
import com.bytedance.push.monitor.opentracing.OpenTracer;
import com.bytedance.push.sound.SoundPlayer;
import com.ss.android.message.MessageProvider;
import com.ss.android.pushmanager.PushCommon;

import java.util.List;
import java.util.Map;

/** Everything the push core runs with, built once from the host's configuration. */
public class PushConfig {
    /**
     * These three are the only final fields, so they can't change after the Builder is created.
     */
    public final Application application;
    public final AppInfo appInfo;
    /**
     * PushExternalService forwards every event through this sender. When it is null, those events
     * are silently dropped.
     */
    public final EventSender eventSender;
    /**
     * PushHub.init turns SDK logging on or off with this flag once, when the configuration is
     * first registered.
     */
    public boolean debug;
    public boolean testMode;
    public int defaultSubMode;
    /**
     * PushHub.init only logs this value. It is not checked against the running process.
     */
    public String processName;
    public String host;
    public List<MessageProvider> messageProviders;
    /**
     * PushHub.deliver hands each readable message here unless the pass-through hook has taken it.
     * When this is null, deliver still returns true but nothing handles the message.
     */
    public IMessageHandler messageHandler;
    public IUserDepend userDepend;
    public IKeepAliveDepend keepAliveDepend;
    public IPushListener pushListener;
    public Map<String, String> commonParams;
    public ITokenListener tokenListener;
    public IAccountDepend accountDepend;
    public ImageLoader imageLoader;
    public INotificationDepend notificationDepend;
    public ISettingsDepend settingsDepend;
    public PushMonitor monitor;
    public IAdapter adapter;
    public String payloadTag;
    public String payloadKey;
    public boolean delayInit;
    /**
     * Defaults to 0 when never set.
     */
    public long cacheTimeoutMillis;
    public boolean syncMode;
    public OpenTracer openTracer;
    public ILogger logger;
    public IPopupDepend popupDepend;
    public SoundPlayer soundPlayer;
    public IRegisterListener registerListener;
    public PushCommon pushCommon;
    /**
     * The array is stored by reference, so changes the caller makes to it afterwards show in the
     * config.
     */
    public int[] notificationIds;
    public IBadgeDepend badgeDepend;
    public boolean notificationChannelEnabled;
    public boolean liteMode;
    public boolean customNotificationEnabled;
    public boolean backgroundLaunchEnabled;
    public boolean reportEnabled;
    public AbsPushConfiguration configuration;
    /**
     * PushHub.deliver asks this hook first, and only for messages marked pass-through. Returning
     * true stops the message handler from seeing the message.
     */
    public IPassThroughDepend passThroughDepend;

    /**
     * Private, so the Builder is the only way to create a config.
     */
    private PushConfig(Application application, AppInfo appInfo, EventSender eventSender) {
        this.application = application;
        this.appInfo = appInfo;
        this.eventSender = eventSender;
    }

    public static class Builder {
        /**
         * Fields are written straight into this instance, so no copy is made when build() runs.
         */
        private final PushConfig c;

        /**
         * The three required values are fixed here, before any setter runs.
         */
        public Builder(Application application, AppInfo appInfo, EventSender eventSender) {
            c = new PushConfig(application, appInfo, eventSender);
        }

        public Builder setDebug(boolean v) { c.debug = v; return this; }
        public Builder setTestMode(boolean v) { c.testMode = v; return this; }
        public Builder setDefaultSubMode(int v) { c.defaultSubMode = v; return this; }
        public Builder setProcessName(String v) { c.processName = v; return this; }
        public Builder setHost(String v) { c.host = v; return this; }
        public Builder setMessageProviders(List<MessageProvider> v) { c.messageProviders = v; return this; }
        public Builder setMessageHandler(IMessageHandler v) { c.messageHandler = v; return this; }
        public Builder setUserDepend(IUserDepend v) { c.userDepend = v; return this; }
        public Builder setKeepAliveDepend(IKeepAliveDepend v) { c.keepAliveDepend = v; return this; }
        public Builder setPushListener(IPushListener v) { c.pushListener = v; return this; }
        public Builder setCommonParams(Map<String, String> v) { c.commonParams = v; return this; }
        public Builder setTokenListener(ITokenListener v) { c.tokenListener = v; return this; }
        public Builder setAccountDepend(IAccountDepend v) { c.accountDepend = v; return this; }
        public Builder setImageLoader(ImageLoader v) { c.imageLoader = v; return this; }
        public Builder setNotificationDepend(INotificationDepend v) { c.notificationDepend = v; return this; }
        public Builder setSettingsDepend(ISettingsDepend v) { c.settingsDepend = v; return this; }
        public Builder setMonitor(PushMonitor v) { c.monitor = v; return this; }
        public Builder setAdapter(IAdapter v) { c.adapter = v; return this; }
        public Builder setPayloadTag(String v) { c.payloadTag = v; return this; }
        public Builder setPayloadKey(String v) { c.payloadKey = v; return this; }
        public Builder setDelayInit(boolean v) { c.delayInit = v; return this; }
        public Builder setCacheTimeoutMillis(long v) { c.cacheTimeoutMillis = v; return this; }
        public Builder setSyncMode(boolean v) { c.syncMode = v; return this; }
        public Builder setOpenTracer(OpenTracer v) { c.openTracer = v; return this; }
        public Builder setLogger(ILogger v) { c.logger = v; return this; }
        public Builder setPopupDepend(IPopupDepend v) { c.popupDepend = v; return this; }
        public Builder setSoundPlayer(SoundPlayer v) { c.soundPlayer = v; return this; }
        public Builder setRegisterListener(IRegisterListener v) { c.registerListener = v; return this; }
        public Builder setPushCommon(PushCommon v) { c.pushCommon = v; return this; }
        public Builder setNotificationIds(int[] v) { c.notificationIds = v; return this; }
        public Builder setBadgeDepend(IBadgeDepend v) { c.badgeDepend = v; return this; }
        public Builder setNotificationChannelEnabled(boolean v) { c.notificationChannelEnabled = v; return this; }
        public Builder setLiteMode(boolean v) { c.liteMode = v; return this; }
        public Builder setCustomNotificationEnabled(boolean v) { c.customNotificationEnabled = v; return this; }
        public Builder setBackgroundLaunchEnabled(boolean v) { c.backgroundLaunchEnabled = v; return this; }
        public Builder setReportEnabled(boolean v) { c.reportEnabled = v; return this; }
        public Builder setConfiguration(AbsPushConfiguration v) { c.configuration = v; return this; }
        public Builder setPassThroughDepend(IPassThroughDepend v) { c.passThroughDepend = v; return this; }

        /**
         * Returns the same instance every time. Calling setters after build() therefore changes
         * the config already handed out.
         */
        public PushConfig build() {
            return c;
        }
    }
}
