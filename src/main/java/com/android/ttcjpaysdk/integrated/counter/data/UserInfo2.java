package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The paying user's cashier account, as the cashier server sends it. The build's code reads none of its fields yet.
 */
public class UserInfo2 implements JsonMarker {
}
