// Stand-in for the React Native engine (no JavaScript runs): the type of a value a page passed.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
