package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * What the cashier shows to keep a user who leaves before paying. The build's code reads none of its fields yet.
 */
public class RetainInfo implements JsonMarker {
}
