/*
 * Loads bitmaps by URL through three levels in turn: the memory cache, checked on the caller's
 * thread; the disk cache, read on a dedicated background thread; and ImageLoader2 as the fetcher.
 * Fetched bitmaps are written to both caches on that background thread, and only then handed to
 * the caller on the main thread. A memory hit instead calls back at once on the caller's thread.
 * One shared instance is built lazily, and building it starts the worker thread and queues a disk
 * trim. A failed fetch sends an event holding the URL.
 */
package com.android.ttcjpaysdk.base.imageloader

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.CJPayCommonManager
import org.json.JSONObject

class ImageLoader private constructor() {

    

    /**
     * Single background thread that runs all disk cache reads, writes and the trim one at a time,
     * in the order they were posted.
     */
    private val workerThread = HandlerThread("CJPay ImageLoader Thread")
    /**
     * Assigned in init only after workerThread.start(), because a HandlerThread has a looper only
     * once it has started.
     */
    private val workerHandler: Handler

    private val memoryCache: MemoryImageCache
    private val diskCache: DiskImageCache

    companion object {
        /**
         * Built once under a lock, so callers racing on first use still share one worker thread
         * and one pair of caches.
         */
        val instance: ImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoader() }

    }

    /**
     * Source for bitmaps found in neither cache; whether its listener gets a usable bitmap decides
     * between caching and the failure event.
     */
    private val bitmapFetcher: ImageLoader2

    init {
        CJPayCommonManager.getInstance().injectPaySource("com.android.ttcjpaysdk.base.imageloader")
        workerThread.start()
        workerHandler = Handler(workerThread.looper)

        memoryCache = MemoryImageCache()
        diskCache = DiskImageCache()
        bitmapFetcher = ImageLoader2()
        // Posted before any lookup can be queued, so the trim finishes before the first disk read
        // on the same thread.
        workerHandler.post {
            diskCache.trimCache()
        }
    }


    /**
     * Does nothing if any argument is missing. The bitmap is set only if it is not recycled and
     * the activity is not finishing, so the view of a closing screen is left alone.
     */
    fun displayImage(activity: Activity?, url: String?, view: ImageView?) {
        if (TextUtils.isEmpty(url) || activity == null || view == null) {
            return
        }

        loadBitmap(url, object : BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                if (bitmap != null && !bitmap.isRecycled && !activity.isFinishing) {
                    view.setImageBitmap(bitmap)
                }
            }
        })
    }

    /**
     * The callback hears only of success: an empty URL or a failed fetch never calls it.
     */
    fun loadBitmap(url: String?, callback: BitmapCallback?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        val memCachedBitmap = memoryCache.getBitmap(url)
        if (memCachedBitmap != null && !memCachedBitmap.isRecycled) {
            // Runs synchronously, before loadBitmap returns, on whatever thread called it.
            callback?.onBitmapLoaded(memCachedBitmap)
            return
        }

        workerHandler.post {
            val diskCachedBitmap = diskCache.getBitmap(url)
            if (diskCachedBitmap != null && !diskCachedBitmap.isRecycled) {
                // Copied into memory so the next request for this URL is answered synchronously.
                memoryCache.putBitmap(url, diskCachedBitmap)
                Handler(Looper.getMainLooper()).post {
                    callback?.onBitmapLoaded(diskCachedBitmap)
                }
                // Leaves only this posted block, which skips the fetch below.
                return@post
            }
            bitmapFetcher.loadImage(url, object : ImageLoader2.BitmapLoadListener {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        // The writes go back onto the worker thread so disk access stays on one
                        // thread. The callback is posted to the main thread only after both caches
                        // hold the bitmap.
                        workerHandler.post {
                            memoryCache.putBitmap(url, bitmap)
                            diskCache.putBitmap(url, bitmap)
                            Handler(Looper.getMainLooper()).post {
                                callback?.onBitmapLoaded(bitmap)
                            }
                        }
                    } else {
                        // Failure reaches the caller through no callback; only this event,
                        // carrying the URL, records it.
                        val jsonObj = JSONObject()
                        jsonObj.put("url", url)
                        CJPayCallBackCenter.getInstance().onEvent("wallet_rd_image_loader_failed", jsonObj)
                    }
                }
            })
        }
    }

    /**
     * Same lookup path as loadBitmap, but a failed fetch also calls onBitmapFailed on the main
     * thread. An empty URL still gets neither callback.
     */
    fun loadBitmapWithListener(url: String?, listener: BitmapListener?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        val memCachedBitmap = memoryCache.getBitmap(url)
        if (memCachedBitmap != null && !memCachedBitmap.isRecycled) {
            listener?.onBitmapLoaded(memCachedBitmap)
            return
        }

        workerHandler.post {
            val diskCachedBitmap = diskCache.getBitmap(url)
            if (diskCachedBitmap != null && !diskCachedBitmap.isRecycled) {
                memoryCache.putBitmap(url, diskCachedBitmap)
                Handler(Looper.getMainLooper()).post {
                    listener?.onBitmapLoaded(diskCachedBitmap)
                }
                return@post
            }
            bitmapFetcher.loadImage(url, object : ImageLoader2.BitmapLoadListener {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        workerHandler.post {
                            memoryCache.putBitmap(url, bitmap)
                            diskCache.putBitmap(url, bitmap)
                            Handler(Looper.getMainLooper()).post {
                                listener?.onBitmapLoaded(bitmap)
                            }
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            // Always passes null; the argument carries no bitmap.
                            listener?.onBitmapFailed(null)
                        }
                        val jsonObj = JSONObject()
                        jsonObj.put("url", url)
                        CJPayCallBackCenter.getInstance().onEvent("wallet_rd_image_loader_failed", jsonObj)
                    }
                }
            })
        }
    }

    /**
     * The key plays no part in lookup or caching and is only echoed back with each result, so one
     * listener can tell requests apart. Two keys with the same URL share one cached bitmap.
     */
    fun loadBitmapWithKey(url: String?, key: String?, listener: KeyedBitmapCallback?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        val memCachedBitmap = memoryCache.getBitmap(url)
        if (memCachedBitmap != null && !memCachedBitmap.isRecycled) {
            listener?.onBitmapLoaded(memCachedBitmap, key)
            return
        }

        workerHandler.post {
            val diskCachedBitmap = diskCache.getBitmap(url)
            if (diskCachedBitmap != null && !diskCachedBitmap.isRecycled) {
                memoryCache.putBitmap(url, diskCachedBitmap)
                Handler(Looper.getMainLooper()).post {
                    listener?.onBitmapLoaded(diskCachedBitmap, key)
                }
                return@post
            }
            bitmapFetcher.loadImage(url, object : ImageLoader2.BitmapLoadListener {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        workerHandler.post {
                            memoryCache.putBitmap(url, bitmap)
                            diskCache.putBitmap(url, bitmap)
                            Handler(Looper.getMainLooper()).post {
                                listener?.onBitmapLoaded(bitmap, key)
                            }
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            // The key is echoed here too, so the listener can match the failure to
                            // its request.
                            listener?.onBitmapFailed(null, key)
                        }
                        val jsonObj = JSONObject()
                        jsonObj.put("url", url)
                        CJPayCallBackCenter.getInstance().onEvent("wallet_rd_image_loader_failed", jsonObj)
                    }
                }
            })
        }
    }

    /**
     * Success-only callback used by loadBitmap and displayImage.
     */
    interface BitmapCallback {
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    /**
     * Receives both outcomes from loadBitmapWithListener, always on the main thread, except for a
     * memory hit.
     */
    interface BitmapListener {
        fun onBitmapLoaded(bitmap: Bitmap?)
        fun onBitmapFailed(bitmap: Bitmap?)
    }

    interface KeyedBitmapCallback {
        fun onBitmapLoaded(bitmap: Bitmap?, key: String?)
        fun onBitmapFailed(bitmap: Bitmap?, key: String?)
    }
}
