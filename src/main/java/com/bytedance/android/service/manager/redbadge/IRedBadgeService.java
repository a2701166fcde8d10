package com.bytedance.android.service.manager.redbadge;

import android.content.Context;

/** Sets or clears the launcher badge. */
public interface IRedBadgeService {
    boolean applyCount(Context context, int count);

    boolean removeCount(Context context);
}
