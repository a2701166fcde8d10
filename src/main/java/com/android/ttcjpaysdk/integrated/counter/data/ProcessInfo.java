package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The server's process state for an order in confirmation. The build's code reads none of its fields yet.
 */
public class ProcessInfo implements JsonMarker {
}
