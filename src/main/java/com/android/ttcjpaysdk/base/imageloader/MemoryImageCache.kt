/*
 * Holds bitmaps in memory, keyed by string, in an LRU cache whose budget is one eighth of the VM's
 * maximum heap. Entries are weighed in kilobytes, so eviction follows bitmap byte size rather than
 * entry count. Recycled bitmaps are refused on put and hidden on get.
 */
package com.android.ttcjpaysdk.base.imageloader

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache

class MemoryImageCache : ImageCache {
    class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {


        override fun sizeOf(key: String, value: Bitmap): Int {
            return sizeOfBitmap(key, value)
        }

        protected fun sizeOfBitmap(key: String, bitmap: Bitmap): Int {
            // Counted in whole KB to match the budget's unit, e.g. a 100x100 ARGB_8888 bitmap is
            // 40000 bytes, which counts as 39. A bitmap under 1024 bytes counts as 0.
            return bitmap.byteCount / 1024
        }
    }

    

    private val lruCache: LruCache<String, Bitmap>

    init {
        val maxMemory =
            (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // For example, a 256 MB maximum heap gives 262144 KB, so the cache holds up to 32768 KB.
        val memoryCacheSize = maxMemory / 8
        lruCache = BitmapLruCache(memoryCacheSize)
    }

    override fun putBitmap(key: String?, bitmap: Bitmap?) {
        if (lruCache != null && bitmap != null && !bitmap.isRecycled) {
            lruCache.put(key, bitmap)
        }
    }

    override fun getBitmap(key: String?): Bitmap? {
        if (!TextUtils.isEmpty(key)) {
            val bitmap = lruCache[key]
            if (bitmap != null && !bitmap.isRecycled) {
                return bitmap
            }
        }

        return null
    }
}
