package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The button in the top right corner of the password page. The build's code reads none of its fields yet.
 */
public class TopRightBtnInfo implements JsonMarker {
}
