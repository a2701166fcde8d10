/*
 * Contract for reporting a named event with an integer process type.
 */
package com.android.ttcjpaysdk.base.adapter;

import android.content.Context;

public interface ActionReporter {
    void reportEvent(Context context, String event, int processType);
}
