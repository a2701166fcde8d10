/*
 * Turns a NotificationBody into a PushNotification by applying the base style, parsing extra
 * options from body.bdPushStr, loading and scaling icons through the config service, building an
 * optional banner, and applying the extra style. It then builds the Notification, adds sound and
 * vibration defaults, and copies simple extras into it. useCustomStyle is fixed when the object is
 * constructed, from the online custom style level. buildNotification returns null when a
 * proxy-type-2 push lacks an icon URL, a loadable icon, or a parseable open URL.
 */
package com.bytedance.notification.supporter.impl;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.text.TextUtils;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.common.support.PushSupporter;
import com.bytedance.notification.banner.BannerNotification;
import com.bytedance.notification.extra.PushNotificationExtra;
import com.bytedance.notification.model.PushNotification;
import com.bytedance.notification.style.BaseNotificationStyle;
import com.bytedance.notification.style.ExtraNotificationStyle;
import com.bytedance.notification.supporter.SupporterManager;
import com.bytedance.notification.supporter.service.NotificationStyleService;
import com.bytedance.notification.utils.BitmapScaler;
import com.bytedance.notification.utils.DensityUtils;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URISyntaxException;
import java.util.Iterator;

public class NotificationStyler implements NotificationStyleService {
    public static ChangeQuickRedirect patchRedirect;
    private final String tag = "NotificationStyleService";
    /**
     * True when the online settings give a custom style level above 0; it is passed to every
     * BaseNotificationStyle built here.
     */
    boolean useCustomStyle;

    @Override
    public PushNotification buildNotification(Context context, Intent intent, Notification.Builder builder, NotificationBody body) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent, builder, body}, this, patchRedirect, false, "593ad8cbafdb390dd5b601bb45424118");
        if (proxyResult != null) {
            return (PushNotification) proxyResult.result;
        } else {
            BaseNotificationStyle baseStyle = new BaseNotificationStyle(this.useCustomStyle);
            Notification.Builder styledBuilder = baseStyle.apply(context, builder, body);
            PushNotificationExtra extra = new PushNotificationExtra(body.bdPushStr);
            if (!extra.useOriginStyle) {
                // For proxy type 2, the icon colour is forced on, and the icon URL, the loaded
                // bitmap and the open URL are all required; if any one is missing, no notification
                // is built.
                if (extra.proxyExtra != null && extra.proxyExtra.proxyType == 2) {
                    extra.useIconColor = true;
                    if (TextUtils.isEmpty(extra.proxyExtra.iconUrl)) {
                        return null;
                    }

                    body.iconBitmap = SupporterManager.getInstance().getConfigService().loadBitmap(extra.proxyExtra.iconUrl);
                    if (body.iconBitmap == null) {
                        return null;
                    }

                    if (TextUtils.isEmpty(body.openUrl)) {
                        return null;
                    }

                    try {
                        // The caller's intent is replaced by the one parsed from openUrl with
                        // flags 0; a malformed URI ends the build with null.
                        intent = Intent.parseUri(body.openUrl, 0);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                if (!TextUtils.isEmpty(extra.iconUrl)) {
                    Bitmap iconBitmap = SupporterManager.getInstance().getConfigService().loadBitmap(extra.iconUrl);
                    // A failed load leaves extra.iconBitmap as it was, which may still be null.
                    if (iconBitmap != null) {
                        extra.iconBitmap = iconBitmap;
                    }
                }

                if (!TextUtils.isEmpty(extra.extraIconUrl)) {
                    // When both URLs match, the icon already loaded is reused instead of being
                    // fetched twice; if that load failed, the extra icon stays null here.
                    if (TextUtils.equals(extra.extraIconUrl, extra.iconUrl)) {
                        extra.extraIconBitmap = extra.iconBitmap;
                    } else {
                        Bitmap extraIconBitmap = SupporterManager.getInstance().getConfigService().loadBitmap(extra.extraIconUrl);
                        if (extraIconBitmap != null) {
                            extra.extraIconBitmap = extraIconBitmap;
                        }
                    }
                }

                // Without a loaded icon, a solid-colour square stands in for it
                Bitmap colorBitmap = null;
                if (extra.iconBitmap == null) {
                    // A 200×200 square filled with iconColor stands in only when the colour is
                    // enabled and is not -1; otherwise the icon stays null.
                    if (extra.useIconColor && extra.iconColor != -1) {
                        Paint paint = new Paint();
                        paint.setColor(extra.iconColor);
                        colorBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(colorBitmap);
                        canvas.drawRect(0.0F, 0.0F, 200.0F, 200.0F, paint);
                        canvas.drawBitmap(colorBitmap, 0.0F, 0.0F, paint);
                        extra.iconBitmap = colorBitmap;
                    }
                } else {
                    // Scaled with the bitmap's own width and a height of 64 dp in pixels, for
                    // example 192 px at a density of 3.
                    extra.iconBitmap = BitmapScaler.scale(extra.iconBitmap, extra.iconBitmap.getWidth(), DensityUtils.dip2px(context, 64.0F));
                }

                if (extra.extraIconBitmap == null) {
                    // When there is no usable extra colour, the code switches the colour on with
                    // -1, so this branch always yields a bitmap.
                    if (!extra.useExtraIconColor || extra.extraIconColor == -1) {
                        extra.useExtraIconColor = true;
                        extra.extraIconColor = -1;
                    }

                    if (extra.extraIconColor == extra.iconColor && colorBitmap != null) {
                        extra.extraIconBitmap = colorBitmap;
                    } else {
                        Paint paint = new Paint();
                        paint.setColor(extra.extraIconColor);
                        Bitmap extraColorBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(extraColorBitmap);
                        canvas.drawRect(0.0F, 0.0F, 200.0F, 200.0F, paint);
                        canvas.drawBitmap(extraColorBitmap, 0.0F, 0.0F, paint);
                        extra.extraIconBitmap = extraColorBitmap;
                    }
                } else {
                    extra.extraIconBitmap = BitmapScaler.scale(extra.extraIconBitmap, extra.extraIconBitmap.getWidth(), DensityUtils.dip2px(context, 64.0F));
                }
            }

            BannerNotification banner = null;
            if (extra.showBanner) {
                banner = new BannerNotification(context, styledBuilder, intent, extra, body);
            }

            if (!extra.useOriginStyle) {
                styledBuilder = (new ExtraNotificationStyle(context, extra, body)).apply(styledBuilder);
            }

            Notification notification = styledBuilder.build();
            this.applyDefaults(context, notification, body);
            // Only Boolean and String values are copied into notification.extras; nulls and every
            // other JSON type are skipped.
            if (extra.notificationExtras != null) {
                Iterator keys = extra.notificationExtras.keys();

                while(keys.hasNext()) {
                    String key = (String)keys.next();
                    Object value = extra.notificationExtras.opt(key);
                    if (value != null) {
                        if (value instanceof Boolean) {
                            notification.extras.putBoolean(key, (Boolean)value);
                        } else if (value instanceof String) {
                            notification.extras.putString(key, (String)value);
                        }
                    }
                }
            }

            return new PushNotification(context, notification, extra, banner, body, intent);
        }
    }

    @Override
    public void applyDefaults(Context context, Notification notification, NotificationBody body) {
        if (PatchProxy.proxy(new Object[]{context, notification, body}, this, patchRedirect, false, "786d3f9457de3fe7ba97de6f9717a064") == null) {
            if (notification == null) {
                return;
            }

            if (body.useSound) {
                notification.defaults |= 1;
            }

            if (body.useVibrator) {
                try {
                    AudioManager audioManager = (AudioManager)context.getSystemService("audio");
                    int ringerMode = audioManager.getRingerMode();
                    // Ringer modes 1 and 2 are vibrate and normal, so silent mode (0) gets no
                    // vibration.
                    if (ringerMode == 1 || ringerMode == 2) {
                        notification.defaults |= 2;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // An explicit sound URI in the body overrides notification.sound, while the
            // default-sound flag set above stays in place.
            if (body.sound != null) {
                notification.sound = body.sound;
            }
        }
    }

    public NotificationStyler() {
        // Reads the PushSupporter context, so constructing this needs PushSupporter to be
        // initialised first.
        this.useCustomStyle = SettingsManager.obtain(PushSupporter.get().getService().getConfiguration().context, PushOnlineSettings.class).getCustomStyleLevel() > 0;
    }
}
