// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus.wrapper;

import android.app.Application;
import android.content.ContextWrapper;

/** The host Application as a plugin sees it. */
public class PluginApplicationWrapper extends ContextWrapper {
    public Application mOriginApplication;

    public PluginApplicationWrapper(Application origin) {
        super(origin);
        mOriginApplication = origin;
    }
}
