/*
 * Sets up a loading spinner inside a given view, choosing its drawable from a settings flag and
 * making the view absorb taps.
 */
package com.android.ttcjpaysdk.base.ui

import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager

internal class LoadingViewController(view: View?) {
    private val loadingView: ProgressBar? = view?.findViewById(R.id.cj_pay_loading_view)

    init {
        val showNewLoading = CJPaySettingsManager.getInstance().brandPromotionConfig.show_new_loading
        // The old drawable's bounds are kept so the new one draws in the same area; an empty Rect
        // is used when there are none.
        val bounds: Rect? = loadingView?.indeterminateDrawable?.bounds
        loadingView?.indeterminateDrawable =
            if (showNewLoading) view?.context?.resources?.getDrawable(R.drawable.cj_pay_gif_loading_animal) else view?.context?.resources?.getDrawable(
                R.drawable.cj_pay_bg_loading_circle)
        loadingView?.indeterminateDrawable?.bounds = bounds ?: Rect()
        // Visibility goes to INVISIBLE and then to VISIBLE, so the spinner always ends up shown.
        loadingView?.visibility = View.INVISIBLE
        loadingView?.visibility = View.VISIBLE
        view?.setThrottledClick {
            //避免下层穿透
        }
    }
}
