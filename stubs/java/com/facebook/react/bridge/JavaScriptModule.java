// Stand-in for the React Native engine (no JavaScript runs): a page-side module that native code calls through a proxy.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
