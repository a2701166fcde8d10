/*
 * Deeplink service contract that DeeplinkModule fetches from ServiceManager, used to register a
 * DeeplinkCallback, trigger a scheme check, and report a launch log for a parsed Uri and an
 * entrance string.
 */
package com.bytedance.ttgame.module.deeplink.api;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;

public interface IDeeplinkService  extends IModuleApi {

    void checkScheme();

    void checkScheme(ClipData clipData);

    void parseNewIntent(Intent intent);

    void initDeeplinkCallback(DeeplinkCallback callback);

    void reportLaunchLog(Uri uri, String entrance);
}
