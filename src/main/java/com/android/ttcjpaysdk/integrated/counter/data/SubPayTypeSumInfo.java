package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The summary of a pay-type list's sub pay types, as the cashier server sends it. The build's code reads none of its fields yet.
 */
public class SubPayTypeSumInfo implements JsonMarker {
}
