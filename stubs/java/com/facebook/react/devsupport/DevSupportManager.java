// Stand-in for the React Native engine (no JavaScript runs): the developer menu (no packager to reload from).
package com.facebook.react.devsupport;

import com.facebook.react.ReactInstanceManager;

public class DevSupportManager {
    private final ReactInstanceManager manager;

    public DevSupportManager(ReactInstanceManager manager) {
        this.manager = manager;
    }

    /** Reloading builds the page's context again from its bundle. */
    public void handleReloadJS() {
        manager.recreateReactContextInBackground();
    }

    public void showDevOptionsDialog() {
    }
}
