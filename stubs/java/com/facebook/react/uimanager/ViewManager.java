// Stand-in for the React Native engine (no JavaScript runs): makes the native views a page lays out.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public void onDropViewInstance(T view) {
    }

    /** Called once all the properties of an update are set on the view. */
    protected void onAfterUpdateTransaction(T view) {
    }

    /** The view's events a page may listen to, by native name. */
    public java.util.Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
