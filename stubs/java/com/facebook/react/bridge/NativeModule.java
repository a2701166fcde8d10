// Stand-in for the React Native engine (no JavaScript runs): a module of native methods a page can call.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void onCatalystInstanceDestroy();
}
