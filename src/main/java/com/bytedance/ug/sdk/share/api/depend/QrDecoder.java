package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

/** The host's QR decoder and page opener. */
public interface QrDecoder {
    String decode(String imagePath);

    void openUrl(Activity activity, String url);
}
