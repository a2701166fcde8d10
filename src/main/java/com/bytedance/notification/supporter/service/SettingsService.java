package com.bytedance.notification.supporter.service;

/** The ids of the push messages already shown in this process. */
public interface SettingsService {
    void addId(long id);

    boolean containsId(long id);
}
