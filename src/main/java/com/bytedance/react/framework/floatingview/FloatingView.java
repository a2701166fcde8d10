/*
 * Keeps the wish to show the button (added) apart from the window to show it on. add and attach
 * may come in either order, and the button goes onto the window's content frame once both are set.
 * remove clears the wish, takes the button off, tells the listener and drops the view. detach only
 * unhooks the button, keeping the view for the next attach. Each public method returns this for
 * chaining.
 */
package com.bytedance.react.framework.floatingview;

import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Keeps one floating debug button and puts it on the window it is attached to.
 */
public class FloatingView {
    /**
     * Width and height of the button in pixels, as FrameLayout.LayoutParams takes them.
     */
    private static final int SIZE = 120;
    private FloatingMagnetView view;
    private MagnetViewListener listener;
    private Window window;
    private boolean added;

    public FloatingView add() {
        added = true;
        if (window != null) {
            show(window);
        }
        return this;
    }

    public FloatingView remove() {
        added = false;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.notifyRemoved();
            view = null;
        }
        return this;
    }

    public FloatingView attach(Window window) {
        this.window = window;
        if (added) {
            show(window);
        }
        return this;
    }

    public FloatingView detach(Window window) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (this.window == window) {
            this.window = null;
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
        return this;
    }

    private void show(Window window) {
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (view == null) {
            view = new FloatingMagnetView(window.getContext());
            view.setMagnetViewListener(listener);
        }
        // A view can have only one parent, so the button leaves another window's frame before
        // joining this one. When it is already in this frame, it is left alone.
        if (view.getParent() != content) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view, new FrameLayout.LayoutParams(SIZE, SIZE));
        }
    }
}
