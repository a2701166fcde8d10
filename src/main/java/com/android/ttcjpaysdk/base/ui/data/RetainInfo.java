package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the cashier shows to keep a user who leaves before paying (the server's retain_info): a
 * one-line message for the plain look, voucher rows for the new look; text for every user, bonus for
 * an order with a discount. KeepDialogConfig picks which one shows.
 */
public class RetainInfo implements JsonMarker, Serializable {
    /** The look the server picks: "new" the voucher rows, "face_verify" the face check offer, else the one-line message. */
    public String style = "";
    public String retain_msg_text = "";
    public String retain_msg_bonus = "";
    public ArrayList<KeepDialogItem> retain_msg_text_list = new ArrayList<>();
    public ArrayList<KeepDialogItem> retain_msg_bonus_list = new ArrayList<>();

    public boolean isFaceVerifyKeepDialog() {
        return "face_verify".equals(style);
    }

    public boolean isNewStyle() {
        return "new".equals(style) || isFaceVerifyKeepDialog();
    }

    public boolean isNewStyleWithContent() {
        return isNewStyle() && (!retain_msg_text_list.isEmpty() || !retain_msg_bonus_list.isEmpty());
    }
}
