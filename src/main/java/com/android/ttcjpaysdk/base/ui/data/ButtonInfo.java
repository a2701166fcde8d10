package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

/**
 * The server's button dialog: its text, the left/right/single button texts, the button type
 * ("2" and "5" two buttons, others one) and the action id of each button.
 */
public class ButtonInfo implements JsonMarker {
    public String page_desc = "";
    public String left_button_desc = "";
    public String right_button_desc = "";
    public String button_desc = "";
    public String button_type = "";
    public int left_button_action;
    public int right_button_action;
    public int action;
}
