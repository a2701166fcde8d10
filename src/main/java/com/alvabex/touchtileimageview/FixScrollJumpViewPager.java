/*
 * A ViewPager with one extra addOnPageChangeListener overload. It wraps a listener of type e in an
 * OnPageChangeListener and forwards the three page events to it with their arguments unchanged.
 */
package com.alvabex.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The image gallery's pager. Its page listener e: a(int) a page selected, a(int, float, int) the
 * scroll, b(int) the scroll state.
 */
public class FixScrollJumpViewPager extends ViewPager {

    public interface e {
        void a(int position);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);
    }

    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call registers a new wrapper, so adding the same listener twice delivers every event to
     * it twice.
     */
    public void addOnPageChangeListener(final e listener) {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Both selection and scroll go to overloads named a, told apart only by their
                // parameters.
                listener.a(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.b(state);
            }
        });
    }
}
