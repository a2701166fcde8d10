// Stand-in for the React Native engine (no JavaScript runs): keeps the packages whose view managers' constants a page reads first.
package com.facebook.react.uimanager;

import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

public class UIManagerModuleConstantsHelper {
    private static final List<ReactPackage> PACKAGES = new ArrayList<>();

    public static synchronized void setPakcages(List<ReactPackage> packages) {
        PACKAGES.clear();
        PACKAGES.addAll(packages);
    }

    /** Makes each kept package's view managers once, before a page asks for their constants. */
    public static synchronized void preloadConstants(android.content.Context context) {
        com.facebook.react.bridge.ReactApplicationContext reactContext = new com.facebook.react.bridge.ReactApplicationContext(context);
        for (ReactPackage reactPackage : PACKAGES) {
            reactPackage.createViewManagers(reactContext);
        }
    }

    public static synchronized List<ReactPackage> getPackages() {
        return new ArrayList<>(PACKAGES);
    }
}
