/*
 * Checks the login panel's helpers without a server. setUp gives SdkCoreData a minimal config (app
 * id, the app's package name, no extra values) and builds an Activity to host the views.
 * PhoneNumberHelper is checked directly for validation, and through a TextWatcher on a real
 * EditText for the grouping of digits as they are typed. LoginWayPanel builds a row from two lists
 * of ways. The test then clicks views by index and watches a listener that records chosen user
 * types and counts "more" clicks.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the login screen's panel: the phone-number check and 3-4-4 grouping of the phone field,
 * and the row of login ways (shown ways, hidden ways behind the "more" tile).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPanelRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        sdkConfig.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void phoneNumberCheck() {
        assertTrue(PhoneNumberHelper.isValidPhoneNumber("13800001111"));
        // A second digit of 2 is refused even at the full length of 11 digits.
        assertFalse(PhoneNumberHelper.isValidPhoneNumber("12800001111"));
        assertFalse(PhoneNumberHelper.isValidPhoneNumber("1380000111"));
        // The grouped display form itself does not pass the check.
        assertFalse(PhoneNumberHelper.isValidPhoneNumber("138 0000 1111"));
        // Null is refused with false rather than an exception.
        assertFalse(PhoneNumberHelper.isValidPhoneNumber(null));
    }

    @Test
    public void phoneFieldGroupsDigits() {
        EditText field = new EditText(activity);
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(android.text.Editable s) {
                // The helper gets the edited text, the field and the watcher itself on every
                // change.
                PhoneNumberHelper.formatPhoneNumberInput(s, field, this);
            }
        };
        field.addTextChangedListener(watcher);
        field.setText("13800001111");
        assertEquals("138 0000 1111", field.getText().toString());
        // "138 00001" holds the digits 13800001, which regroup as 138 / 0000 / 1, so a misplaced
        // space is moved and a missing one added.
        field.setText("138 00001");
        assertEquals("138 0000 1", field.getText().toString());
    }

    @Test
    public void shownWaysAndHiddenWaysBehindMore() {
        LinearLayout row = new LinearLayout(activity);
        List<Integer> chosen = new ArrayList<>();
        // A one-element array lets the anonymous listener bump a counter, since captured locals
        // must be effectively final.
        int[] more = {0};
        LoginWayPanel panel = new LoginWayPanel();
        // The first list becomes the visible tiles; the second is folded into a stack behind the
        // "more" tile.
        panel.addLoginWays(activity, row,
                Arrays.asList(new IdNameKey(1, "guest"), new IdNameKey(4, "douyin")),
                Arrays.asList(new IdNameKey(3, "toutiao"), new IdNameKey(16, "taptap")),
                new LoginWayPanel.LoginWayListener() {
                    public void onWaySelected(int userType) { chosen.add(userType); }
                    public void onMoreClicked() { more[0]++; }
                });
        // two shown ways and the stack of hidden ways
        assertEquals(3, row.getChildCount());
        FrameLayout stack = (FrameLayout) row.getChildAt(2);
        // The stack holds the two hidden ways at indexes 0 and 1, both GONE, and the visible
        // "more" tile at index 2.
        assertEquals(3, stack.getChildCount());
        assertEquals(View.GONE, stack.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, stack.getChildAt(2).getVisibility());

        row.getChildAt(1).performClick();
        // The "more" tile reports through onMoreClicked, not onWaySelected, so chosen gets only
        // the 4 from the shown way clicked before it.
        stack.getChildAt(2).performClick();
        assertEquals(Arrays.asList(4), chosen);
        assertEquals(1, more[0]);

        // Expanding swaps the stack's visibility: both hidden ways show and the "more" tile goes.
        panel.animateExpand(new HorizontalScrollView(activity));
        assertEquals(View.VISIBLE, stack.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, stack.getChildAt(1).getVisibility());
        assertEquals(View.GONE, stack.getChildAt(2).getVisibility());
        // Index 1 is the second hidden way, so user type 16 is appended after the earlier 4.
        stack.getChildAt(1).performClick();
        assertEquals(Arrays.asList(4, 16), chosen);
    }
}
