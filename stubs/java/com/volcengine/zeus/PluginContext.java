// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus;

import android.content.Context;
import android.content.ContextWrapper;

/** The context a plugin runs in; wraps the host's. */
public class PluginContext extends ContextWrapper {
    public Context mOriginContext;

    public PluginContext(Context origin) {
        super(origin);
        mOriginContext = origin;
    }
}
