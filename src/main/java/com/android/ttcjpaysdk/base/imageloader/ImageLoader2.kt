/*
 * Loads a bitmap from a URL through CJPayNetworkManager's cached download and hands it to a
 * BitmapLoadListener. loadImage checks the URL, then passes a BitmapResponseHandler that wraps the
 * listener and receives the downloaded stream in onData. onData decodes the stream, falls back to
 * a full in-memory copy when the first decode yields nothing, posts the result to the main thread,
 * then closes the stream. Every method first calls PatchProxy.proxy with the class's
 * patchRedirect, and a non-null result ends the method before its body runs.
 */
package com.android.ttcjpaysdk.base.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager
import com.android.ttcjpaysdk.base.network.StreamCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.HttpUrl
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class ImageLoader2 {

    companion object {

        var patchRedirect: ChangeQuickRedirect? = null
    }

    fun loadImage(url: String?, listener: BitmapLoadListener?) {
        val result = PatchProxy.proxy(arrayOf(url, listener), this, patchRedirect, false, "91b2939bd545b12059514f760535699c")
        if (result != null) {
            return
        }

        // An empty string, or a URL that okhttp's HttpUrl.parse rejects (such as a bare file
        // name), ends the call here without ever notifying the listener.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) return
        CJPayNetworkManager.downloadFileWithCache(url, BitmapResponseHandler(listener), true)
    }

    interface BitmapLoadListener {
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    /**
     * The listener may be null; every notification uses a safe call, so a null listener just
     * discards the result.
     */
    class BitmapResponseHandler internal constructor(private val listener: BitmapLoadListener?) : StreamCallback {

        companion object {

            var patchRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Nothing is reported when the load starts; the listener hears only the result, from
         * onData.
         */
        override fun onStart() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "4d313d2b7e885b5b33355121674d0bbe")
            if (result != null) {
                return
            }
        }

        override fun onData(`is`: InputStream?) {

            val result = PatchProxy.proxy(arrayOf(`is`), this, patchRedirect, false, "d172e5346815338b2e64a31aea09b49f")
            if (result != null) {
                return
            }
            if (`is` == null) {
                // A null stream is reported at once on the calling thread, unlike the decoded
                // result, which is posted to the main thread.
                listener?.onBitmapLoaded(null)
                return
            }
            var bitmap: Bitmap?
            val stream = BufferedInputStream(`is`)
            // Marking with Int.MAX_VALUE lets reset() rewind to the first byte after decodeStream
            // has consumed data, because BufferedInputStream keeps every byte read since the mark.
            stream.mark(Int.MAX_VALUE)
            bitmap = BitmapFactory.decodeStream(stream)
            // If decoding from the stream fails, the stream is rewound and copied in 2048-byte
            // chunks and decoded from memory. A read error inside the loop ends the copy, and
            // whatever was read is still decoded.
            if (bitmap == null) {
                // 直接解码失败时，先读出全部字节再解码
                val baos = ByteArrayOutputStream()
                val buffer = ByteArray(2048)
                var len: Int
                try {
                    // If reset() throws, the catch leaves the copy empty, decodeByteArray on zero
                    // bytes yields null, and the last decodeStream call below is what remains.
                    stream.reset()
                    len = stream.read(buffer, 0, buffer.size)
                    while (len != -1) {
                        baos.write(buffer, 0, len)
                        len = stream.read(buffer, 0, buffer.size)
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                } finally {
                    val imageData = baos.toByteArray()
                    bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                    baos.close()
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeStream(`is`)
                    }
                }
            }
            // The bitmap, which may still be null, is always delivered through the main looper, so
            // onBitmapLoaded runs on the UI thread.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(object : Runnable {
                private var patchRedirect: ChangeQuickRedirect? = null

                override fun run() {
                    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "05b470f2a830667db6250d3c532a1deb")
                    if (result != null) {
                        return
                    }
                    listener?.onBitmapLoaded(bitmap)
                }
            })

            // The stream is closed right after posting and before the listener runs; the bitmap is
            // already decoded, so the listener never needs it.
            `is`.close()
        }

    }
}
