package com.ss.android.pushmanager;

import java.util.Map;

/** What every push request carries: the app's common parameters and channel. */
public interface PushCommon {
    Map<String, String> getCommonParams();

    String getChannel();
}
