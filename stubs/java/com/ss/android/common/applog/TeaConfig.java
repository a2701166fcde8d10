// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

import android.content.Context;
import com.ss.android.common.AppContext;

/** The analytics settings built by TeaConfigBuilder. */
public class TeaConfig {
    final Context context;
    final AppContext appContext;
    final UrlConfig urlConfig;
    final boolean anonymous;

    TeaConfig(Context context, AppContext appContext, UrlConfig urlConfig, boolean anonymous) {
        this.context = context;
        this.appContext = appContext;
        this.urlConfig = urlConfig;
        this.anonymous = anonymous;
    }
}
