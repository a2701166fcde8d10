package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The payment details of a confirmed order. The build's code reads none of its fields yet.
 */
public class PayInfo2 implements JsonMarker {
}
