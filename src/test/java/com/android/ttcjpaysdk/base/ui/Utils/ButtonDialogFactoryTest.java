/*
 * Checks how the server-described button dialog is laid out and how its buttons run their actions.
 * The test builds a ButtonInfo of type "2" with a page description, left and right texts, and
 * action codes 1 and 13. The factory builds the dialog with a handler for code 13 and a catch-all
 * onAction callback. After show2, the test reads the created dialog's views, clicks confirm and
 * then cancel, and checks which handlers heard which codes.
 */
package com.android.ttcjpaysdk.base.ui.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.R;
import com.android.ttcjpaysdk.base.ui.data.ButtonInfo;
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's button dialog: type "2" shows its text with the left and right buttons (no single
 * one); a tap runs the button's action and closes the dialog, except the customer-service action
 * 13, which leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonDialogFactoryTest {
    @Test
    public void serverButtonsShowAndRunTheirActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ButtonInfo info = new ButtonInfo();
        info.page_desc = "余额不足";
        info.left_button_desc = "取消";
        info.right_button_desc = "联系客服";
        info.button_type = "2";
        // The left button carries action 1 and the right button action 13, the code that leaves
        // the dialog open.
        info.left_button_action = 1;
        info.right_button_action = 13;
        List<Integer> heard = new ArrayList<>();
        // setAction ties code 13 to its own handler, while setOnAction receives the codes that
        // have none. The lambdas implement Kotlin function types, so they must return Unit.
        ButtonDialogFactory.ActionBuilder actions = ButtonDialogFactory.INSTANCE.newBuilder().withButtonInfo(info)
                .build(activity).setAction(13, v -> { heard.add(13); return kotlin.Unit.INSTANCE; })
                .setOnAction(id -> { heard.add(id); return kotlin.Unit.INSTANCE; });
        actions.show2();
        CJPayDialog dialog = actions.getOrCreateDialog();

        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.cj_pay_common_dialog_title_view)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cj_pay_common_dialog_single_btn_view).getVisibility());
        // Confirm is the right button, so this runs action 13.
        dialog.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view).performClick();
        // Action 13 keeps the dialog showing.
        assertTrue(dialog.isShowing());
        // Cancel is the left button, so it runs action 1, which closes the dialog.
        dialog.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view).performClick();
        assertFalse(dialog.isShowing());
        // Exactly [13, 1]: code 13 reached only its own handler. Had onAction also heard it, the
        // list would read [13, 13, 1].
        assertEquals(List.of(13, 1), heard);
    }
}
