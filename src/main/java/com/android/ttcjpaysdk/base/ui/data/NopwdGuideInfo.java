package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The guide to turn on password-free payment after a payment. The build's code reads none of its fields yet.
 */
public class NopwdGuideInfo implements JsonMarker {
}
