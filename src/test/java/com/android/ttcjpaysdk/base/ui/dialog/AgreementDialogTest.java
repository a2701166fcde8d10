/*
 * Checks that a link in the agreement dialog opens the H5 page without changing the dialog. The
 * factory gets a text binder that stores the link-click callback the dialog hands it, and a
 * listener that ignores agree and disagree. After setting the title and showing the dialog, the
 * test calls the stored callback with a URL as if a link were tapped. It then checks that the
 * title is unchanged and that the next started activity is CJPayH5Activity carrying that URL.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.ui.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agreement dialog shows the agreement text; a link in it opens that agreement. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void tappingALinkOpensTheAgreementAndKeepsTheTitle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The binder receives the text and an onAgreementClick callback; keeping the callback lets
        // the test simulate a tap without laying out clickable spans.
        List<Function1<? super String, Unit>> links = new ArrayList<>();
        AgreementDialog dialog = AgreementDialog.Factory.createDialog(host, R.style.CJ_Pay_Dialog_With_Layer,
                (text, onAgreementClick) -> {
                    links.add(onAgreementClick);
                    return Unit.INSTANCE;
                },
                new AgreementDialog.AgreementDialogListener() {
                    @Override
                    public void onAgree(AgreementDialog d) {
                    }

                    @Override
                    public void onDisagree(AgreementDialog d) {
                    }
                });
        dialog.setTitleText("Terms");
        // links.get(0) below requires the binder to have been called by the time show returns.
        dialog.show();

        links.get(0).invoke("https://example.com/agreement");

        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Robolectric records activities started through the application; this takes the first one
        // recorded.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CJPayH5Activity.class.getName(), opened.getComponent().getClassName());
        // "link" is the H5 page's url extra
        assertEquals("https://example.com/agreement", opened.getStringExtra("link"));
    }
}
