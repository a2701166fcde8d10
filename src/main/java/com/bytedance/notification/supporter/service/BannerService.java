package com.bytedance.notification.supporter.service;

/** Shows push messages as in-app banners. */
public interface BannerService {
}
