package gsdk.impl.dynamic.DEFAULT;

import com.facebook.react.ReactInstanceManager;

/**
 * Told by DynamicLoader when the instance it builds has its React context, or that no bundle was
 * there to build it from.
 */
public interface InstanceInitCallback {
    void onInstanceReady(ReactInstanceManager manager);

    void onLoadFailed();
}
