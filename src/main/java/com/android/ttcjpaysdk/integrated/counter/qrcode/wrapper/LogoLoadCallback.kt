/*
 * Listens for the logo download started by loadQrCodeWithLogo. On success or failure it moves to a
 * pool thread, stores the given bitmap (possibly null) in the shared holder and waits on the
 * barrier. This keeps the thread that delivers the callback from blocking, but it needs a free
 * pool thread for each party.
 */
package com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper

import android.graphics.Bitmap
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

class LogoLoadCallback(private val executor: ExecutorService,
                       private val ref: Ref.ObjectRef<Bitmap?>,
                       private val barrier: CyclicBarrier) : ImageLoader.BitmapListener {
    /**
     * A failure still reaches the barrier; without this, the QR party would wait forever and
     * nothing would be drawn.
     */
    override fun onBitmapFailed(c: Bitmap?) {
        executor.execute(object : Runnable {
            override fun run() {
                ref.element = c
                barrier.await()
            }
        })
    }

    override fun onBitmapLoaded(c: Bitmap?) {
        executor.execute(object : Runnable {
            override fun run() {
                ref.element = c
                barrier.await()
            }
        })
    }
}
