/*
 * Hands out one lazily created instance each of five notification support services, and sends
 * banner-show results as an analytics event. getInstance builds the singleton with double-checked
 * locking on the class, and each service getter repeats that pattern while locking on this. Every
 * public method first asks the Robust PatchProxy hook and returns the patched result instead
 * whenever that result is non-null. The banner service and report both read the context from
 * PushSupporter's configuration, so PushSupporter must be set up before they are called.
 */
package com.bytedance.notification.supporter;

import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.push.JsonHelper;
import com.bytedance.common.support.PushSupporter;
import com.bytedance.notification.interfaze.ServiceProvider;
import com.bytedance.notification.supporter.impl.BannerServiceImpl;
import com.bytedance.notification.supporter.impl.ConfigServiceImpl;
import com.bytedance.notification.supporter.impl.NotificationStyler;
import com.bytedance.notification.supporter.impl.ProxyIconCache;
import com.bytedance.notification.supporter.impl.ShownIdSet;
import com.bytedance.notification.supporter.service.AppContextService;
import com.bytedance.notification.supporter.service.BannerService;
import com.bytedance.notification.supporter.service.ConfigService;
import com.bytedance.notification.supporter.service.NotificationStyleService;
import com.bytedance.notification.supporter.service.SettingsService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.message.util.MessageUtil;

import org.json.JSONObject;

public class SupporterManager extends JsonHelper implements ServiceProvider {
    /**
     * Hook read by PatchProxy.proxy; when it redirects a call, the method returns the patched
     * result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The service fields are volatile so that the double-checked creation in each getter hands
     * other threads a fully constructed object, not a half-built one.
     */
    private volatile AppContextService iconCache;
    private volatile ConfigService notificationStyle;
    private volatile NotificationStyleService styleService;
    private volatile BannerService bannerService;
    private volatile SettingsService shownIdService;
    /**
     * Volatile for the same reason as the service fields, since getInstance reads it outside the
     * lock.
     */
    private static volatile ServiceProvider instance;

    /**
     * Private so that getInstance is the only way to create the singleton.
     */
    private SupporterManager() { }

    public static ServiceProvider getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d1312e54b7d3064f9ec0a7391c41143b");
        if (proxyResult != null) {
            return (ServiceProvider) proxyResult.result;
        } else {
            // The unlocked check keeps later calls off the lock; the second check inside the lock
            // stops two racing threads from each creating an instance.
            if (instance == null) {
                synchronized(SupporterManager.class) {
                    if (instance == null) {
                        instance = new SupporterManager();
                    }
                }
            }

            return instance;
        }
    }

    @Override
    public AppContextService getAppService(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "6f7714dc22a0b1dafd6b6c1193dedec5");
        if (proxyResult != null) {
            return (AppContextService) proxyResult.result;
        } else if (this.iconCache == null) {
            synchronized(this) {
                if (this.iconCache == null) {
                    this.iconCache = new ProxyIconCache(context);
                }
            }

            return this.iconCache;
        } else {
            return this.iconCache;
        }
    }

    @Override
    public ConfigService getConfigService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0e45709412abb3e7751eb2a0ebc2b517");
        if (proxyResult != null) {
            return (ConfigService) proxyResult.result;
        } else if (this.notificationStyle == null) {
            synchronized(this) {
                if (this.notificationStyle == null) {
                    this.notificationStyle = new ConfigServiceImpl();
                }
            }

            return this.notificationStyle;
        } else {
            return this.notificationStyle;
        }
    }

    @Override
    public NotificationStyleService getNotifyService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a94260381a28351332a7a9d19d82946e");
        if (proxyResult != null) {
            return (NotificationStyleService) proxyResult.result;
        } else if (this.styleService == null) {
            synchronized(this) {
                if (this.styleService == null) {
                    this.styleService = new NotificationStyler();
                }
            }

            return this.styleService;
        } else {
            return this.styleService;
        }
    }

    @Override
    public BannerService getStatusService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0ab1bd4c745f2231d58eaeb0c0dc83e8");
        if (proxyResult != null) {
            return (BannerService) proxyResult.result;
        } else if (this.bannerService == null) {
            synchronized(this) {
                if (this.bannerService == null) {
                    // Unlike getAppService, this getter takes no context and pulls it from the
                    // PushSupporter configuration.
                    this.bannerService = new BannerServiceImpl(PushSupporter.get().getService().getConfiguration().context);
                }
            }

            return this.bannerService;
        } else {
            return this.bannerService;
        }
    }

    @Override
    public SettingsService getSettingsService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "24766a36648e5ef2513a93d93b560e63");
        if (proxyResult != null) {
            return (SettingsService) proxyResult.result;
        } else if (this.shownIdService == null) {
            synchronized(this) {
                if (this.shownIdService == null) {
                    this.shownIdService = new ShownIdSet();
                }
            }

            return this.shownIdService;
        } else {
            return this.shownIdService;
        }
    }

    @Override
    public void report(long id, boolean result, String reason, String type) {
        // The boolean goes to the hook boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(result ? (byte)1 : (byte)0), reason, type}, this, patchRedirect, false, "6e3a3b2edf25bc0f08bd4531a2f027bf") != null) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        this.add(eventParams, "id", id);
        this.add(eventParams, "result", result);
        this.add(eventParams, "reason", reason);
        this.add(eventParams, "type", type);
        // The process name is recorded so that events sent from different processes of the app can
        // be told apart.
        this.add(eventParams, "process", MessageUtil.getCurProcessName(PushSupporter.get().getService().getConfiguration().context));
        PushServiceManager.get().getPushExternalService().getMultiProcessEventSenderService().onEventV3("bdpush_banner_show", eventParams);
    }
}
