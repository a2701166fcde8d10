package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

public interface QrDecoder {
    String decode(String imagePath);

    void openUrl(Activity activity, String url);
}
