// Stand-in for the React Native engine (no JavaScript runs): a page's function handed to a native method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
