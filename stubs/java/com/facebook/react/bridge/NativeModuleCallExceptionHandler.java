// Stand-in for the React Native engine (no JavaScript runs): takes what fails in a page or its native calls.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
