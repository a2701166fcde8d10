// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus;

/** A loaded plugin and the class loader of its code. */
public class Plugin {
    public final String mPackageName;
    public final ClassLoader mClassLoader;

    public Plugin(String packageName, ClassLoader classLoader) {
        mPackageName = packageName;
        mClassLoader = classLoader;
    }
}
