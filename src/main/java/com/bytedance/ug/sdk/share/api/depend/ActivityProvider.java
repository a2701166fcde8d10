package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
