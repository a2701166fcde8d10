/*
 * Holds a dialog's body text plus one button's label and action, each empty by default.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class ButtonDialogInfo implements JsonMarker {
    public String body_text = "";
    public String btn_text = "";
    public String btn_action = "";
}
