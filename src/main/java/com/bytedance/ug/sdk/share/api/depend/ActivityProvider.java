package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

/** The host's current activity. */
public interface ActivityProvider {
    Activity getActivity();
}
