/*
 * Listens for the QR-code download started by loadQrCodeWithLogo. Each outcome is handed to a pool
 * thread, which stores the bitmap, null or not, in the shared holder and then awaits the barrier.
 * The barrier action decides between drawing and failure based on this holder.
 */
package com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper

import android.graphics.Bitmap
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

class QrCodeLoadCallback(private val executor: ExecutorService,
                         private val ref: Ref.ObjectRef<Bitmap?>,
                         private val barrier: CyclicBarrier) : ImageLoader.BitmapListener {
    override fun onBitmapLoaded(c: Bitmap?) {
        executor.execute(object : Runnable {
            override fun run() {
                ref.element = c
                barrier.await()
            }
        })
    }

    /**
     * A failure still counts as arriving at the barrier, so the barrier action runs and shows the
     * failure state when the bitmap is null.
     */
    override fun onBitmapFailed(c: Bitmap?) {
        executor.execute(object : Runnable {
            override fun run() {
                ref.element = c
                barrier.await()
            }
        })
    }
}
