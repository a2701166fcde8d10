/*
 * Checks that a SoftKeyboardResizer2 attached to a shown activity does not request another layout
 * when a global layout pass finds the same visible area as the pass before.
 */
package gsdk.impl.compliance.realname;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keyboard resizer on a shown page: a layout pass with the same visible height asks for no new layout. */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardResizer2Test {

    @Test
    public void aLayoutPassWithTheSameVisibleHeightAsksForNoNewLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // Idling the main looper lets the content view attach and lay out before the resizer is
        // created, so its first pass sees real bounds.
        shadowOf(Looper.getMainLooper()).idle();
        new SoftKeyboardResizer2(activity);
        ViewTreeObserver observer = page.getViewTreeObserver();

        observer.dispatchOnGlobalLayout();
        // Laying the page out again at unchanged bounds clears any pending layout request, so only
        // the second dispatch can set one again.
        page.layout(page.getLeft(), page.getTop(), page.getRight(), page.getBottom());
        observer.dispatchOnGlobalLayout();

        assertFalse(page.isLayoutRequested());
    }
}
