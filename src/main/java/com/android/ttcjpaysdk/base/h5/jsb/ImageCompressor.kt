/*
 * Shrinks bitmaps into JPEG bytes under a size cap and writes bitmaps to JPEG files. compress
 * first narrows wide images to maxWidth, then compressToSize tries falling JPEG qualities until
 * the bytes fit.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ImageCompressor {
    private const val bufferSize = 1024

    fun compress(
        bitmap: Bitmap,
        maxBytes: Int = 800 * bufferSize,
        maxWidth: Int = 800
    ): ByteArray {
        // A width over maxWidth is scaled with the aspect ratio kept. For example, 1600x1200 with
        // maxWidth 800 gives a factor of 0.5 and a result of 800x600.
        val scaleResult = if (bitmap.width > maxWidth) {
            scaleBitmap(bitmap, maxWidth)
        } else {
            bitmap
        }
        return compressToSize(scaleResult, maxBytes).also {
            // Only the scaled copy is recycled, so the caller's bitmap stays usable.
            if (scaleResult != bitmap) {
                scaleResult.recycle()
            }
        }
    }

    fun saveBitmap(dir: String, bitmap: Bitmap?): String {
        // Files are named by the current time, so two saves in the same millisecond write to the
        // same path.
        val path = "$dir/${System.currentTimeMillis()}.jpg"
        try {
            val file = File(dir)
            if (!file.exists()) {
                file.mkdir()
            }
            val fileName = File(path)
            if (!fileName.exists()) {
                fileName.createNewFile()
            }
            FileOutputStream(fileName).use { out ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The path is returned even when writing failed, and a null bitmap leaves an empty file.
        return path
    }

    private fun encodeJpeg(bitmap: Bitmap, quality: Int): ByteArray {
        ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            return stream.toByteArray()
        }
    }

    private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int): Bitmap {
        val zoomFactor = maxWidth.toFloat() / bitmap.width

        val scaleWidth = (bitmap.width * zoomFactor).toInt()
        val scaleHeight = (bitmap.height * zoomFactor).toInt()
        return ThumbnailUtils.extractThumbnail(bitmap, scaleWidth, scaleHeight)
    }

    private fun compressToSize(
        bitmap: Bitmap,
        maxBytes: Int
    ): ByteArray {
        // Qualities 100, 90 and 80 are encoded lazily, so encoding stops at the first result
        // strictly under maxBytes, which defaults to 800*1024 = 819200.
        val sequence = (100 downTo 80 step 10).asSequence()
            .map { quality ->
                encodeJpeg(bitmap, quality)
            }
        // falls back to the lowest quality when no step fits under maxBytes
        val bytes = sequence.firstOrNull { it.size < maxBytes }
            ?: sequence.last()
        return bytes
    }
}
