/*
 * Describes a pluggable APM component that is set up with an Android Context, driven through
 * start, pause and stop, and identified by name.
 */
package com.bytedance.services.apm.api;

import android.content.Context;

public interface ApmPlugin {

  boolean isEnabled();

    void init(Context context);

    void start();

    void stop();

    void pause();

    String getName();

    void setNameList(NameList nameList);
}
