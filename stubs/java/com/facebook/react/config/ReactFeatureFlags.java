// Stand-in for the React Native engine (no JavaScript runs): the engine's switches.
package com.facebook.react.config;

public class ReactFeatureFlags {
    public static boolean useArrayNativeAccessor = false;
    public static boolean useMapNativeAccessor = false;
}
