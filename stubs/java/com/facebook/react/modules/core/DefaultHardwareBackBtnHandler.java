// Stand-in for the React Native engine (no JavaScript runs): the host's back handling when the page does not take the press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
