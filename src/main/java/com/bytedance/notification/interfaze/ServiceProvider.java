/*
 * Single access point from which notification code obtains its app-context, config, style, banner
 * and settings services, and through which it reports an outcome with a time, success flag, label
 * and message.
 */
package com.bytedance.notification.interfaze;

import android.content.Context;

import com.bytedance.notification.supporter.service.AppContextService;
import com.bytedance.notification.supporter.service.BannerService;
import com.bytedance.notification.supporter.service.ConfigService;
import com.bytedance.notification.supporter.service.NotificationStyleService;
import com.bytedance.notification.supporter.service.SettingsService;

public interface ServiceProvider {
    AppContextService getAppService(Context context);

    ConfigService getConfigService();

    void report(long time, boolean success, String label, String message);

    NotificationStyleService getNotifyService();

    BannerService getStatusService();

    SettingsService getSettingsService();
}
