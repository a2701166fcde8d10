// Stand-in for the React Native engine (no JavaScript runs): the view a page's application is
// mounted in; it keeps the module name and initial properties the page was started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;
    private boolean applicationRunning;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName) {
        startReactApplication(manager, moduleName, null);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        startReactApplication(manager, moduleName, initialProperties, null);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties, String initialUITemplate) {
        if (reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        reactInstanceManager = manager;
        jsModuleName = moduleName;
        appProperties = initialProperties;
        manager.attachRootView(this);
        manager.createReactContextInBackground();
    }

    /** The context is up: the page's application runs in this view (AppRegistry.runApplication). */
    void onAttachedToReactInstance(ReactContext context) {
        applicationRunning = true;
    }

    /** What goes wrong drawing the page goes to the page's exception handler. */
    public void handleException(Throwable t) {
        ReactContext context = reactInstanceManager == null ? null : reactInstanceManager.getCurrentReactContext();
        if (context == null) {
            throw new RuntimeException(t);
        }
        context.handleException(t instanceof Exception ? (Exception) t : new RuntimeException(t));
    }

    public boolean isApplicationRunning() {
        return applicationRunning;
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
            reactInstanceManager = null;
        }
        applicationRunning = false;
        removeAllViews();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    public void setAppProperties(Bundle appProperties) {
        // Only stores the bundle in this stub; React Native's root view also runs the application
        // again with the new properties once it has a root tag.
        this.appProperties = appProperties;
    }
}
