/*
 * Robolectric test that pushes three Page fragments into a FragmentStackManager on the activity's
 * content view, pushes the first one again and then pops it, idling the main looper after each
 * step so the fragment transactions have run before stack size and fragment state are checked.
 */
package com.android.ttcjpaysdk.base.framework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.framework.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cashier's page stack in one container: going back to a page deeper in the stack removes the
 * pages above it and shows it again; going back from the top removes the top page.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentStackManagerTest {

    /**
     * Public static with the implicit no-argument constructor, as fragments need; it inflates a
     * platform list-item layout and leaves every hook empty, so only stack handling is exercised.
     */
    public static class Page extends BaseFragment {
        @Override
        protected int getContentViewLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindViews(View rootView) {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initViews(View rootView, Bundle savedInstanceState) {
        }

        @Override
        protected void initActions(View rootView) {
        }
    }

    @Test
    public void backToADeeperPageDropsThePagesAboveIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentStackManager stack = new FragmentStackManager(activity, android.R.id.content);
        Page first = new Page();
        Page second = new Page();
        Page third = new Page();
        stack.pushFragment(first, 0, 0);
        stack.pushFragment(second, 0, 0);
        stack.pushFragment(third, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, stack.getStackSize());

        // Pushing a page already in the stack goes back to it: the size drops from 3 to 1.
        stack.pushFragment(first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stack.getStackSize());
        assertFalse(second.isAdded());
        assertFalse(third.isAdded());
        assertTrue(first.isAdded() && !first.isHidden());

        // Popping the only page leaves the stack empty and removes the fragment.
        stack.popTopFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stack.getStackSize());
        assertFalse(first.isAdded());
    }
}
