package com.android.ttcjpaysdk.base.json;

/**
 * Marker interface.
 */
public interface JsonMarker {
}
