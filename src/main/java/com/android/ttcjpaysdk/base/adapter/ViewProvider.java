package com.android.ttcjpaysdk.base.adapter;

import android.content.Context;
import android.view.View;

/**
 * Supplies a primary View and a secondary View for a given Context.
 */
public interface ViewProvider {

    View createPrimaryView(Context context);

    View createSecondaryView(Context context);
}
