/*
 * Defines a bitmap store keyed by a string: put saves, get retrieves.
 */
package com.android.ttcjpaysdk.base.imageloader

import android.graphics.Bitmap

interface ImageCache {

    fun putBitmap(s:String?,bitmap: Bitmap?)

    fun getBitmap(s:String?):Bitmap?

}
