// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus.activity;

import android.app.Activity;
import android.os.Bundle;

import com.volcengine.zeus.Zeus;

/** Host-side stand-in for a plugin's Activity; closes when its plugin is not loaded. */
public abstract class GenerateProxyActivity extends Activity {
    public Activity mTargetActivity;

    public abstract String getPluginPkgName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Zeus.isPluginLoaded(getPluginPkgName())) {
            finish();
        }
    }
}
