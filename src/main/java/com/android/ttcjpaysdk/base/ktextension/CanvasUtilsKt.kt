/*
 * Extension helpers for drawing horizontally centred content on a Canvas and for chained Paint
 * setup. Each drawing helper takes y as the top of the content and places it at x = (canvas width
 * − content width) / 2. Plain text is drawn directly, while multi-line text and views are first
 * rendered into a temporary ARGB_8888 bitmap, which is drawn and then recycled. The Paint setters
 * change the receiver and return it, so calls chain. Each function first asks PatchProxy with the
 * file-level patchRedirect and returns its result when that is non-null.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var patchRedirect: ChangeQuickRedirect? = null

fun Canvas.drawCenterText(content: String, paint: Paint, y: Float): RectF {

    val result = PatchProxy.proxy(arrayOf(this, content, paint, y), null, patchRedirect, true, "b65853dba4400f338df4a4d3c2739863")
    if (result != null) {
        return result.result as android.graphics.RectF
    }
    val textBound = Rect()
    paint.getTextBounds(content, 0, content.length, textBound)
    val width = textBound.width()
    // Example: a 1080-wide canvas and text bounds 200 wide give x = 440.
    val textWidth = this.width.minus(width) / 2f
    val textHeight = textBound.height()
    // y is treated as the top, so the baseline is pushed down by the bounds' height; y = 100 with
    // a 40-high bound gives baseline 140.
    val baseline = y + textHeight
    this.drawText(content, textWidth, baseline, paint)
    // With those numbers, the returned rectangle is (440, 100, 640, 140): left x, top y, right x
    // plus text width, bottom baseline.
    return RectF(textWidth, baseline - textHeight, textWidth + width, baseline)
}

fun Canvas.drawMultiLineCenterText(content: String, paint: TextPaint, width: Float, y: Float) {

    val result = PatchProxy.proxy(arrayOf(this, content, paint, width, y), null, patchRedirect, true, "c798a383c32053ca0f8af674a7ec52ef")
    if (result != null) {
        return
    }
    // The text wraps to the width truncated to an Int, and each line is centred, with spacing
    // multiplier 1, extra spacing 0 and font padding included.
    var staticLayout = StaticLayout(content, paint, width.toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)

    // The bitmap is as wide as the layout width and as tall as the wrapped lines, so a width below
    // 1 after truncation makes createBitmap throw.
    val contentBitmap = Bitmap.createBitmap(staticLayout.width, staticLayout.height, Bitmap.Config.ARGB_8888)
    staticLayout.draw(Canvas(contentBitmap))

    // The x offset uses the untruncated float width: a 1080 canvas with width 600.5 gives x =
    // 239.75.
    this.drawBitmap(contentBitmap, (this.width.minus(width)) / 2, y, null)
    contentBitmap.recycle()
}

fun Canvas.drawCenterView(view: View, y: Float) {

    val result = PatchProxy.proxy(arrayOf(this, view, y), null, patchRedirect, true, "a3ba0a95346da7484db23d686b9cd170")
    if (result != null) {
        return
    }
    // The view must already be laid out, because a zero width or height makes createBitmap throw.
    val iconBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(iconBitmap))
    val bitmapWidth = view.width
    drawBitmap(iconBitmap, (width - bitmapWidth).toFloat() / 2, y, null)
    iconBitmap.recycle()
}

/**
 * Called with no argument, this turns anti-aliasing on.
 */
fun Paint.getMyPaint(isAntiAlias: Boolean = true): Paint {
    val result = PatchProxy.proxy(arrayOf(this, (isAntiAlias)), null, patchRedirect, true, "b22b620c17b33f9644c9cc413f0a9cb4")
    if (result != null) {
        return result.result as android.graphics.Paint
    }
    this.isAntiAlias = isAntiAlias
    return this
}

fun Paint.setMyColor(color: Int): Paint {
    val result = PatchProxy.proxy(arrayOf(this, color), null, patchRedirect, true, "1efb814680357447f9a9bf9da2d0b928")
    if (result != null) {
        return result.result as android.graphics.Paint
    }
    this.color = color
    return this
}

fun Paint.setMyTextSize(textSize: Float): Paint {
    val result = PatchProxy.proxy(arrayOf(this, (textSize)), null, patchRedirect, true, "4db512eaf98f240e0302171bcfe71afb")
    if (result != null) {
        return result.result as android.graphics.Paint
    }
    this.textSize = textSize
    return this
}

fun Paint.setMyStyle(style: Paint.Style): Paint {
    val result = PatchProxy.proxy(arrayOf(this, style), null, patchRedirect, true, "630608dd5024cda8cf495160d7a2374e")
    if (result != null) {
        return result.result as android.graphics.Paint
    }
    this.style = style
    return this
}

fun Paint.setMyFakeBoldText(isFakeBold: Boolean): Paint {
    val result = PatchProxy.proxy(arrayOf(this, (isFakeBold)), null, patchRedirect, true, "f1c8751780516f6bc598d22d80e5d924")
    if (result != null) {
        return result.result as android.graphics.Paint
    }
    this.isFakeBoldText = isFakeBold
    return this
}
