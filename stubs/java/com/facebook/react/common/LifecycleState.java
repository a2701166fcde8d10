// Stand-in for the React Native engine (no JavaScript runs): where the host activity of a page stands.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
