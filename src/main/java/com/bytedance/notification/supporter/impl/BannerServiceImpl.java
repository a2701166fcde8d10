package com.bytedance.notification.supporter.impl;

import android.content.Context;

import com.bytedance.notification.supporter.service.BannerService;

/** The banner service of the push configuration's context. */
public class BannerServiceImpl implements BannerService {
    private final Context context;

    public BannerServiceImpl(Context context) {
        this.context = context;
    }
}
