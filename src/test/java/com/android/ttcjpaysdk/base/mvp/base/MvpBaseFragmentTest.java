/*
 * Checks how an MVP fragment's presenter and bus subscription follow the life of its view. The
 * test page returns a plain model, an existing platform layout and empty view hooks. It lists only
 * ClosePageEvent as observed and records every event it receives. The first test adds the page to
 * a Robolectric activity and checks the presenter's context. It posts an observed and an
 * unobserved event, then removes the page and expects no presenter and no further events. The
 * second test detaches and reattaches the page and expects a presenter bound to the activity
 * again.
 */
package com.android.ttcjpaysdk.base.mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.eventbus.BaseEvent;
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder;
import com.android.ttcjpaysdk.base.framework.event.ClearCacheEvent;
import com.android.ttcjpaysdk.base.framework.event.ClosePageEvent;
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel;
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter;
import com.android.ttcjpaysdk.base.mvp.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cashier page on the MVP base: shown in an activity it gets the presenter its type names, bound
 * to it, and the bus's events it observes; once its view is gone it has neither.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpBaseFragmentTest {

    public static class PagePresenter extends BasePresenter<BaseModel, BaseView> {
    }

    public static class PageFragment extends MvpBaseFragment<PagePresenter> {
        /**
         * Every event the bus delivers to onEvent lands here, so the size checks count deliveries.
         */
        final List<BaseEvent> events = new ArrayList<>();

        @Override
        protected BaseModel getModel() {
            return new BaseModel();
        }

        @Override
        protected int getContentViewLayoutId() {
            // Any existing layout works, because bindViews, initViews and initActions do nothing
            // with the inflated view.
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

        @Override
        public Class<? extends BaseEvent>[] observerableEvents() {
            // Only ClosePageEvent is listed, so the ClearCacheEvent the test posts must not reach
            // onEvent.
            return new Class[]{ClosePageEvent.class};
        }

        @Override
        public void onEvent(BaseEvent baseEvent) {
            events.add(baseEvent);
        }
    }

    @Test
    public void aShownPageHasItsPresenterAndObservedEventsUntilItsViewIsGone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment page = new PageFragment();
        // commitNow runs the transaction synchronously, so the view and presenter exist before the
        // asserts below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The presenter is created while the view is created and is given the hosting activity as
        // its context.
        assertSame(activity, page.getPresenter().getContext());
        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
        CJPayEventBusHolder.INSTANCE.post(new ClearCacheEvent());
        // One event, not two: ClosePageEvent was delivered and ClearCacheEvent was filtered out.
        // The count is read right after posting, so delivery has to happen within post.
        assertEquals(1, page.events.size());

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Removing the page destroys its view, and the presenter is released with it.
        assertNull(page.getPresenter());
        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
        // Still one, because the page no longer receives bus events once its view is gone.
        assertEquals(1, page.events.size());
    }

    @Test
    public void aPageWhoseViewIsCreatedAgainHasItsPresenterAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment page = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Detaching destroys the view but keeps the same fragment instance; attaching creates the
        // view again.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();

        // Recreating the view gives the page a presenter again, bound to the same activity.
        assertSame(activity, page.getPresenter().getContext());
    }
}
