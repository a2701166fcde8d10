package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The quick-pay (bank card) part of a pay-type list, as the cashier server sends it. The build's code reads none of its fields yet.
 */
public class QuickPayInfo implements JsonMarker {
}
