/*
 * Lets a screen switch among a loading view, an error view and nothing. setBuilder adds the
 * builder's views as centered children, and show makes at most one of them visible, hiding the
 * whole frame when none is. setBuilder must come before showLoading or showError; without it, both
 * just hide the frame.
 */
package com.bytedance.sdk.open.aweme.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Shows one of: nothing (reset), a loading spinner, or the builder's error view. */
public class CommonStatusView extends FrameLayout {
    private Builder builder;

    public CommonStatusView(Context context) {
        super(context);
    }

    public CommonStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
        // Drops the views of any earlier builder before the new ones are added.
        removeAllViews();
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A view can have only one parent, so one builder's views cannot go into two status views;
        // the second addView throws.
        if (builder.loadingView != null) {
            addView(builder.loadingView, center);
        }
        if (builder.errorView != null) {
            // A copy, because each child needs its own LayoutParams.
            addView(builder.errorView, new LayoutParams(center));
        }
        // Starts hidden. With a builder that has no loading view, showLoading also ends with the
        // frame hidden.
        reset();
    }

    public void reset() {
        show(null);
        setVisibility(GONE);
    }

    public void showLoading() {
        show(builder == null ? null : builder.loadingView);
    }

    public void showError() {
        show(builder == null ? null : builder.errorView);
    }

    private void show(View shown) {
        if (builder != null) {
            // Exactly the shown view stays visible, or neither when shown is null.
            for (View view : new View[]{builder.loadingView, builder.errorView}) {
                if (view != null) {
                    view.setVisibility(view == shown ? VISIBLE : GONE);
                }
            }
        }
        setVisibility(shown == null ? GONE : VISIBLE);
    }

    public static class Builder {
        private final Context context;
        private View loadingView;
        private View errorView;

        /**
         * Private; instances come from createDefaultBuilder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public static Builder createDefaultBuilder(Context context) {
            return new Builder(context);
        }

        public Builder useDefaultLoadingView() {
            loadingView = new ProgressBar(context);
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }
    }
}
