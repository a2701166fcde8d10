package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;

/**
 * One voucher row of the retain dialog (RetainInfo's lists): a sum (or, with left_msg_type 2, a
 * text) on the left, its note on the right, an optional tag above the sum.
 */
public class KeepDialogItem implements JsonMarker, Serializable {
    public String top_left_msg = "";
    public int left_msg_type;
    public String left_msg = "";
    public String right_msg = "";
    /** "left": the tag stands beside the sum rather than above it (the dialog's second look). */
    public String top_left_msg_position = "";

    public boolean isMsgShowAtLeft() {
        return "left".equals(top_left_msg_position);
    }
}
