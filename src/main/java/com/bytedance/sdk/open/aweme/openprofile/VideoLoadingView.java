/*
 * Builds and drives a full-size layer over a player. init creates a frame with a centered spinner
 * and a hidden error text and adds it to the parent; after that, setLoadingVisible, showError and
 * setLoadingState switch among spinner, error and hidden. The methods that touch views do nothing
 * until init has run, and touchEnabled decides whether a tap on the error retries.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The player's loading layer over the video: the spinner while it loads, or the error text, which
 * a tap retries.
 */
public class VideoLoadingView {
    private FrameLayout layer;
    private View spinner;
    private TextView errorText;
    private LoadingListener listener;
    /**
     * Written by setTouchEnabled and setLoadingState and read by the error text's click. It starts
     * true, so a retry works before either method is called.
     */
    private boolean touchEnabled = true;

    public interface LoadingListener {
        void onRetry();
    }

    public void init(Context context, ViewGroup parent) {
        layer = new FrameLayout(context);
        // The spinner from the videoview.ui package, a different class with the same simple name.
        spinner = new com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoLoadingView(context);
        errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(View.GONE);
        errorText.setOnClickListener(v -> {
            // A tap retries only when touch is enabled and a listener is set.
            if (touchEnabled && listener != null) {
                listener.onRetry();
            }
        });
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layer.addView(spinner, center);
        // Each child needs its own LayoutParams object, so the error text gets a copy of center.
        layer.addView(errorText, new FrameLayout.LayoutParams(center));
        layer.setVisibility(View.GONE);
        // With a null parent the layer is built but never attached, so nothing shows.
        if (parent != null) {
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingVisible(boolean visible) {
        if (layer == null) {
            return;
        }
        // The error text is hidden whether the spinner is shown or hidden, so a later load never
        // shows a stale error.
        errorText.setVisibility(View.GONE);
        spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        layer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showError(boolean gestureShown, String msg) {
        if (layer == null) {
            return;
        }
        // The spinner is hidden before the text appears, so error and spinner never show together.
        spinner.setVisibility(View.GONE);
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
        layer.setVisibility(View.VISIBLE);
    }

    /** Leaves the error state: enabled keeps the layer up for a new load. */
    public void setLoadingState(boolean enabled, boolean gestureEnabled) {
        if (layer == null) {
            return;
        }
        errorText.setVisibility(View.GONE);
        layer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Also sets the retry gate, so a caller can leave the error state with taps switched off.
        touchEnabled = gestureEnabled;
    }

    /** The error text grows in full screen. */
    public void setFullScreen(boolean fullScreen) {
        if (errorText != null) {
            // Sizes are in sp, the unit that TextView.setTextSize(float) uses.
            errorText.setTextSize(fullScreen ? 18 : 14);
        }
    }

    public void setGestureEnabled(boolean enabled) {
        if (layer != null) {
            layer.setClickable(!enabled);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }
}
