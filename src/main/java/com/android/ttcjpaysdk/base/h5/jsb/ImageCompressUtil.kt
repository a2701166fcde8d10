/*
 * Shrinks bitmaps to a width cap and JPEG-encodes them under a byte limit, and also writes a
 * bitmap to a JPEG file named by timestamp. zoomAndCompress scales oversize images through
 * zoomByWidth, then compressStrictly tries descending qualities via getBytesFromBitmap, recycling
 * only the scaled copy it made.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * description:图片压缩工具类
 */
object ImageCompressUtil {

    private const val KB = 1024

    private fun zoomByWidth(bitmap: Bitmap, width: Int): Bitmap {
        // The ratio keeps the aspect: for example, 1600x1200 at width 800 gives f = 0.5 and an
        // 800x600 thumbnail.
        val f = width.toFloat() / bitmap.width
        return ThumbnailUtils.extractThumbnail(
            bitmap,
            bitmap.width.times(f).toInt(),
            bitmap.height.times(f).toInt()
        )
    }

    private fun getBytesFromBitmap(bitmap: Bitmap, quality: Int): ByteArray {
        ByteArrayOutputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            return output.toByteArray()
        }
    }

    private fun compressStrictly(bitmap: Bitmap, compressLimit: Int): ByteArray {
        // Encodes lazily at quality 100, 90 and 80 and stops at the first result strictly below
        // the limit; if none fits, quality 80 is encoded again and returned even though it is over
        // the limit.
        return (100 downTo 80)
            .step(10)
            .asSequence()
            .map { getBytesFromBitmap(bitmap, it) }.firstOrNull { it.size < compressLimit } ?: getBytesFromBitmap(
                bitmap, 80
            )
    }

    /**
     * param: compressLimit 图片压缩的上限大小 默认800KB
     * param: maxWidth 对草图的宽度的上限 默认800
     */
    fun zoomAndCompress(bitmap: Bitmap, compressLimit: Int = 800 * KB, maxWidth: Int = 800): ByteArray {
        return when {
            bitmap.width <= maxWidth -> {
                compressStrictly(bitmap, compressLimit)
            }
            else -> {
                zoomByWidth(bitmap, maxWidth).let {
                    compressStrictly(it, compressLimit).apply {
                        // Recycles the scaled bitmap only when it differs from the caller's input,
                        // and only after its bytes are produced.
                        if (it != bitmap) {
                            it.recycle()
                        }
                    }
                }
            }
        }
    }

    fun saveBitmapToFile(dir: String, img: Bitmap?): String {
        // The path is built before any I/O and is returned even if writing fails or img is null.
        val imagePath = dir + "/" + System.currentTimeMillis() + ".jpg"
        try {
            val file = File(dir)
            if (!file.exists()) {
                file.mkdir()
            }
            val file1 = File(imagePath)
            if (!file1.exists()) {
                file1.createNewFile()
            }

            FileOutputStream(file1).use { fOut ->
                // - 将Bitmap压缩成JPEG编码，质量为100%存储
                img?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imagePath
    }
}
