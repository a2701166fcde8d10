// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus.wrapper;

import android.app.Activity;
import android.content.ContextWrapper;

/** A host Activity as a plugin sees it. */
public class PluginFragmentActivityWrapper extends ContextWrapper {
    public Activity mOriginActivity;

    public PluginFragmentActivityWrapper(Activity origin) {
        super(origin);
        mOriginActivity = origin;
    }
}
