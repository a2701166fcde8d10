package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * A user agreement the cashier shows beside the pay button. The build's code reads none of its fields yet.
 */
public class UserAgreement implements JsonMarker {
}
