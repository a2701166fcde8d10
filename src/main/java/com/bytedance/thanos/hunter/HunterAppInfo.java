/*
 * Contract through which the host supplies its Application and aid, channel and did strings.
 */
package com.bytedance.thanos.hunter;

import android.app.Application;

public interface HunterAppInfo {
    Application getApplication();

    String getAid();

    String getChannel();

    String getDid();
}
