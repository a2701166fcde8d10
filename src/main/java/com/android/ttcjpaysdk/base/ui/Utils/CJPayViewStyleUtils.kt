/*
 * Binds optional text and remote icons to views and paints small bordered buttons. bindIcon tags
 * the icon and mask views with the URL before loadIcon shows a placeholder and starts an
 * asynchronous load. ImageLoadCallback compares those tags with its own URL on completion, so
 * results for a URL the views no longer hold are dropped. The button helpers change stroke, fill
 * and corners only when the background is a GradientDrawable; applyButtonStyle picks
 * applyDefaultStyle for enabled buttons and applyColors with translucent greys for disabled ones.
 * Every method here first offers its arguments to PatchProxy and returns early on a non-null
 * result.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.ui.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CJPayViewStyleUtils {

        companion object ViewStyler {
                /**
                 * Redirect for the companion's own methods; the nested callback class keeps a
                 * separate one.
                 */
                private var patchRedirect: ChangeQuickRedirect? = null

                /**
                 * Keeps the URL the load was started for; the views' tags hold the URL currently
                 * wanted, and both callbacks compare the two before touching any view.
                 */
                private class ImageLoadCallback(
                        private val iconUrl: String?,
                        private val iconView: ImageView,
                        private val maskView: ImageView,
                        private val enabled: Boolean
                ) : ImageLoader.BitmapListener {
                        private var patchRedirect: ChangeQuickRedirect? = null

                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                                if (PatchProxy.proxy(arrayOf(bitmap), this, patchRedirect, false, "faf0d987eac3650a64de0a8c27d6ce47") != null) {
                                        return
                                }

                                // the view may have been rebound to another url in the meantime
                                if (iconUrl != iconView.getTag()) {
                                        return
                                }

                                iconView.setImageBitmap(bitmap)
                                iconView.setVisibility(View.VISIBLE)

                                // The mask is toggled only while it still carries this URL: hidden
                                // when enabled, shown over the icon when disabled. If the icon tag
                                // matches but the mask tag does not, the icon updates and the mask
                                // keeps its current state.
                                if (iconUrl == maskView.getTag()) {
                                        if (enabled) {
                                                maskView.setVisibility(View.GONE)
                                        } else {
                                                maskView.setVisibility(View.VISIBLE)
                                        }
                                }
                        }

                        override fun onBitmapFailed(bitmap: Bitmap?) {
                                if (PatchProxy.proxy(arrayOf(bitmap), this, patchRedirect, false, "223271289efc29f82c0fef5b00ae261c") != null) {
                                        return
                                }

                                // the view may have been rebound to another url in the meantime
                                if (iconUrl != iconView.getTag()) {
                                        return
                                }

                                // Hiding and clearing the icon also removes the placeholder set by
                                // loadIcon; the mask view is left as it was.
                                iconView.setVisibility(View.GONE)
                                iconView.setImageBitmap(null)
                        }
                }

                fun bindEllipsisText(context: Context?, view: TextView, text: String?) {
                        if (PatchProxy.proxy(arrayOf(context, view, text), this, patchRedirect, false, "af5ec5b5963987362f7a485d669be32b") != null) {
                                return
                        }

                        // TextUtils.isEmpty treats null and an empty string alike, so both hide
                        // the view.
                        if (!TextUtils.isEmpty(text)) {
                                // The width cap is 120 dp converted by dpToPx; with single-line
                                // mode and MIDDLE truncation, longer text keeps its start and end
                                // with an ellipsis between them.
                                view.setMaxWidth(120.0F.dpToPx(context))
                                view.setEllipsize(android.text.TextUtils.TruncateAt.MIDDLE)
                                view.setSingleLine(true)
                                view.setVisibility(View.VISIBLE)
                                view.setText(text)
                        } else {
                                view.setVisibility(View.GONE)
                        }
                }

                fun bindIcon(iconView: ImageView, iconMaskView: ImageView, iconUrl: String?, enabled: Boolean) {
                        if (PatchProxy.proxy(arrayOf(iconView, iconMaskView, iconUrl, (if (enabled) 1 else 0).toByte()), this, patchRedirect, false, "4a80c35763004afcf5d81b426b2ed900") != null) {
                                return
                        }

                        // Both tags are written before the load starts, so a callback still
                        // pending from an earlier URL finds a mismatch and returns without
                        // drawing.
                        if (!TextUtils.isEmpty(iconUrl)) {
                                iconView.setTag(iconUrl)
                                iconMaskView.setTag(iconUrl)
                                loadIcon(iconUrl, iconView, iconMaskView, enabled)
                        } else {
                                // Clearing the tags also makes any pending callback mismatch,
                                // since its URL is non-empty and the tag is now null, so an old
                                // load cannot redraw a view that should have no icon.
                                iconView.setTag(null)
                                iconMaskView.setTag(null)
                                iconView.setImageBitmap(null)
                                iconMaskView.setVisibility(View.GONE)
                        }
                }

                /**
                 * Sets no tags itself: callers must first tag the icon view with iconUrl, as
                 * bindIcon does, or the callback sees a mismatch and discards the bitmap.
                 */
                fun loadIcon(iconUrl: String?, view: ImageView, maskView: ImageView, enabled: Boolean) {
                        if (PatchProxy.proxy(arrayOf(iconUrl, view, maskView, (if (enabled) 1 else 0).toByte()), this, patchRedirect, false, "0e78d15fc1bbf890927afdeee83a243c") != null) {
                                return
                        }

                        view.setImageBitmap(null)
                        // The placeholder stays until the callback either sets the loaded bitmap
                        // or hides the view on failure.
                        view.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)

                        ImageLoader.instance.loadBitmapWithListener(iconUrl, ImageLoadCallback(iconUrl, view, maskView, enabled))
                }

                /**
                 * height is in dp and defaults to 16. The button must already have layout params,
                 * or the height assignment throws. The text is centred vertically. Colors,
                 * stroke and corners are applied only when the background is a GradientDrawable;
                 * otherwise the text color is left as it was.
                 */
                fun styleButton(button: TextView?, context: Context?, color: Int, height: Float = 16F) {
                        if (PatchProxy.proxy(arrayOf(button, context, color, height), this, patchRedirect, false, "f42a082b5b9bcdc49598cea69a7bb2fe") != null) {
                                return
                        }

                        if (button == null || context == null) {
                                return
                        }

                        // Corners are 2 dp and the horizontal padding 4 dp, both converted by
                        // dpToPx; vertical padding is set to zero so the fixed height below is not
                        // eaten by padding.
                        val cornerRadius = 2F.dpToPx(context)
                        val background = button.getBackground()
                        val backgroundDrawable: GradientDrawable? = background as? GradientDrawable
                        val layoutParams = button.getLayoutParams()
                        val padding = 4F.dpToPx(context)
                        button.setPadding(padding, 0, padding, 0)
                        button.setGravity(Gravity.CENTER_VERTICAL)
                        layoutParams.height = height.dpToPx(context)

                        // The white fill is set before the try, so it holds even if a later step
                        // throws; inside, text and the 0.5 dp stroke share one fully opaque color
                        // and the corners use the 2 dp radius.
                        if (backgroundDrawable != null) {
                                backgroundDrawable.setColor(Color.parseColor("#ffffff"))
                                try {
                                        button.setTextColor(Color.parseColor("#FE2C55"))
                                        backgroundDrawable.setStroke(0.5F.dpToPx(context), Color.parseColor("#FE2C55"))
                                        backgroundDrawable.setCornerRadius(cornerRadius.toFloat())
                                } catch (e: Exception) {
                                        button.setTextColor(Color.parseColor("#FE2C55"))
                                        backgroundDrawable.setStroke(0.5F.dpToPx(context), Color.parseColor("#FE2C55"))
                                        backgroundDrawable.setCornerRadius(cornerRadius.toFloat())
                                }
                        }
                }

                /**
                 * Each color string goes through Color.parseColor, which throws
                 * IllegalArgumentException on a malformed value; the text color is parsed first,
                 * so a bad textColor stops before the background changes. cornerRadius is given in
                 * dp.
                 */
                fun applyColors(button: TextView?, context: Context?, textColor: String, strokeColor: String, bgColor: String, cornerRadius: Float) {
                        if (PatchProxy.proxy(arrayOf(button, context, textColor, strokeColor, bgColor, cornerRadius), this, patchRedirect, false, "cf9ff4a294e09d994078aef67417c4e3") != null) {
                                return
                        }

                        if (button == null || context == null) {
                                return
                        }

                        val background = button.getBackground()
                        val backgroundDrawable: GradientDrawable? = background as? GradientDrawable
                        // The text color applies whatever the background type; stroke, fill and
                        // radius need a GradientDrawable.
                        button.setTextColor(Color.parseColor(textColor))

                        if (backgroundDrawable != null) {
                                backgroundDrawable.setStroke(0.5F.dpToPx(context), Color.parseColor(strokeColor))
                                backgroundDrawable.setColor(Color.parseColor(bgColor))
                                backgroundDrawable.setCornerRadius(cornerRadius.dpToPx(context).toFloat())
                        }
                }

                fun applyButtonStyle(button: TextView?, context: Context?, isEnabled: Boolean, state: Int) {
                        if (PatchProxy.proxy(arrayOf(button, context, (if (isEnabled) 1 else 0).toByte(), state), this, patchRedirect, false, "e96c62ae4aa23bee5f9750f893468501") != null) {
                                return
                        }

                        // Only isEnabled picks the branch. The disabled branch uses eight-digit
                        // ARGB colors with partial alpha and a 2 dp radius, and unlike the enabled
                        // branch it changes neither padding nor height.
                        if (isEnabled) {
                                applyDefaultStyle(button, context)
                        } else {
                                applyColors(button, context, "#57404040", "#57c8cad0", "#57c8cad0", 2.0F)
                        }
                }

                /**
                 * Gives the same sizing as styleButton at its default 16 dp height, but the stroke
                 * color carries partial alpha while the text color stays opaque; a null button
                 * does nothing.
                 */
                private fun applyDefaultStyle(button: TextView?, context: Context?) {
                        if (PatchProxy.proxy(arrayOf(button, context), this, patchRedirect, false, "90b48246f5dc5c98d665bdf7ee2c5de6") != null) {
                                return
                        }

                        if (button != null) {
                                val cornerRadius = 2.0F.dpToPx(context)
                                val backgroundDrawable: Drawable? = button.getBackground()
                                val gradientDrawable: GradientDrawable? = backgroundDrawable as? GradientDrawable

                                button.setGravity(Gravity.CENTER_VERTICAL)
                                val padding = 4.0F.dpToPx(context)
                                button.setPadding(padding, 0, padding, 0)

                                val params = button.getLayoutParams()
                                // As in styleButton, the button must already have layout params,
                                // or this assignment throws.
                                params.height = 16.0F.dpToPx(context)

                                if (gradientDrawable != null) {
                                        gradientDrawable.setColor(Color.parseColor("#ffffff"))

                                        try {
                                                button.setTextColor(Color.parseColor("#FE2C55"))
                                                gradientDrawable.setStroke(0.5F.dpToPx(context), Color.parseColor("#80FE2C55"))
                                                gradientDrawable.setCornerRadius(cornerRadius.toFloat())
                                        } catch (e: Exception) {
                                                button.setTextColor(Color.parseColor("#FE2C55"))
                                                gradientDrawable.setStroke(0.5F.dpToPx(context), Color.parseColor("#80FE2C55"))
                                                gradientDrawable.setCornerRadius(cornerRadius.toFloat())
                                        }
                                }
                        }
                }
        }
}
