/*
 * Bottom progress bar overlay for video playback. After inflate3 finds the ProgressBar,
 * setProgress turns a played time and a total into a bar value and posts it to the bar. Secondary
 * progress and color are applied at once. onReset zeroes both progress values. Every progress
 * update does nothing until the bar has been found, while setPlayedColor needs it to exist.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BottomProgressPlugin extends BasePluginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressBar progressBar;
    /**
     * Total from the latest setProgress call that found a bar.
     */
    private int max;

    @Override
    protected int getLayoutId() {
        return R.layout.microapp_m_plugin_bottom_progress;
    }

    @Override
    protected int getViewId() {
        return R.id.microapp_m_video_bottom_progressbar;
    }

    @Override
    public void inflate3(Context context, ViewGroup group) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, group}, this, changeQuickRedirect, false, "a0d8dc078ba7f11749cf5dd9f69dbf46");
        if (proxy != null) {
            return;
        }
        super.inflate3(context, group);
        // Base inflation leaves rootView null when the context or group was null. Then the bar
        // stays null and later progress updates are skipped.
        if (rootView == null) return;
        // The id equals getViewId, and View.findViewById returns the view itself when its own id
        // matches. So this is the same view as rootView, cast to ProgressBar.
        progressBar = (ProgressBar) rootView.findViewById(R.id.microapp_m_video_bottom_progressbar);
    }

    public void setProgress(int msec, int max) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msec, max}, this, changeQuickRedirect, false, "41bf7998e89ee6473d9a7f86477f0a25");
        if (proxy != null) {
            return;
        }
        if (progressBar != null) {
            // The value is scaled by max here, before it is posted, so a later call that changes
            // max does not change how an earlier posted value is shown.
            this.max = max;
            setPrimaryProgress(VideoTimeUtils.percent(msec, max));
        }
    }

    public void setPrimaryProgress(int progress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "4d6819f45f950ce3371272e821fca73c");
        if (proxy != null) {
            return;
        }
        if (progressBar != null) {
            // post runs the update on the view's UI thread, so callers on other threads can report
            // progress. The value is captured now and applied later.
            progressBar.post(() -> updateProgress(progress));
        }
    }

    private void updateProgress(int progress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "527505ce435909a51175dc0a329c7810");
        if (proxy != null) {
            return;
        }
        progressBar.setProgress(progress);
    }

    public void setPlayedColor(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, "3898745f6800fd7f4cd8e6a548e2f609");
        if (proxy != null) {
            return;
        }
        // The cast requires a LayerDrawable, and progressBar is used without a null check, so this
        // must come after a successful inflate3.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // Only the layer with id android.R.id.progress is tinted; the background and secondary
        // layers keep their colors.
        Drawable playedDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        if (playedDrawable != null) {
            // SRC mode draws the given color, alpha included, in place of the layer's own pixels.
            playedDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
        }
    }

    public void setSecondaryProgress(int progress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "c674943cb430a6c7f28300e32d1fe187");
        if (proxy != null) {
            return;
        }
        if (progressBar != null) {
            // Unlike primary progress, this value is applied at once rather than posted.
            progressBar.setSecondaryProgress(progress);
        }
    }

    @Override
    public void onReset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "deed1ff16665d886c8842872359e5eac");
        if (proxy != null) {
            return;
        }
        if (progressBar != null) {
            // Both values are cleared directly here, not posted.
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
    }
}
