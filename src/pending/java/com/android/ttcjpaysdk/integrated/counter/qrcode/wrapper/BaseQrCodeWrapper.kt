package com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.utils.RequestPoller
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.Ref
import org.json.JSONObject

abstract class BaseQrCodeWrapper(contentView: View, resId: Int) : ViewHelper(contentView) {

    interface OnCompleteListener {
        fun onComplete()
    }

    protected var data: PayResponse? = null
    abstract fun refreshQrCode()
    abstract fun showQrCode(qrCode: String)
    abstract fun startTimer()
    abstract fun stopTimer()
    abstract fun bindData(data: PayResponse?)
    abstract fun showLoadFailed(show: Boolean)
    abstract fun setSaveEnabled(enable: Boolean)
    abstract fun setLoading(loading: Boolean)
    abstract fun hideLoading()
    abstract fun onPageShow()

    var listener: BaseQrCodeWrapper.OnCompleteListener? = null
    var helper: RequestPoller? = null
    var isReady: Boolean = false
    /**
     * Two threads, one per barrier party at most: the QR code and the logo.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(2)

    init {
        LayoutInflater.from(getContext()).inflate(resId, (contentView as ViewGroup))
    }

    /**
     * Returns without loading when qrCodeUrl is empty or the executor is too small; nextOp runs on
     * the main thread, and only if the QR bitmap arrived.
     */
    fun loadQrCodeWithLogo(executor: ExecutorService, qrCodeUrl: String, logoUrl: String, nextOp: (Bitmap) -> Unit) {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return
        }
        // One barrier party per requested image: 2 with a logo, 1 without.
        val taskCount = if (!TextUtils.isEmpty(logoUrl)) 2 else 1
        // Each waiting download occupies a pool thread, so the pool must fit all barrier parties.
        if (executor !is ThreadPoolExecutor || executor.maximumPoolSize < taskCount) {
            return
        }
        // Holders let pool threads hand bitmaps to the barrier action; writes made before await
        // are visible to that action.
        val qrCodeRef = Ref.ObjectRef<Bitmap?>()
        qrCodeRef.element = null
        val logoRef = Ref.ObjectRef<Bitmap?>()
        logoRef.element = null
        // Once every requested image has arrived, draw the QR code on the main thread with the logo centred on it.
        val barrier = CyclicBarrier(taskCount, object : Runnable {
            override fun run() {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        // Loading is hidden on both success and failure.
                        hideLoading()
                        // A failed QR download leaves null and shows the failure view; a missing
                        // logo only drops the logo.
                        if (qrCodeRef.element != null) {
                            // At density 3 the result is 600px square, the logo 99px, drawn at
                            // offset (600 - 99) / 2 = 250.5 on both axes.
                            val size = 200f.dpToPx(getContext())
                            val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(result)
                            val qrBitmap =
                                Bitmap.createScaledBitmap(qrCodeRef.element!!, size, size, true)
                            canvas.drawBitmap(qrBitmap, 0f, 0f, null)

                            if (logoRef.element != null) {
                                val logoSize = 33f.dpToPx(getContext())
                                var logoBitmap =
                                    Bitmap.createScaledBitmap(
                                        logoRef.element!!,
                                        logoSize,
                                        logoSize,
                                        true
                                    )
                                canvas.drawBitmap(
                                    logoBitmap,
                                    (size - logoBitmap.width).toFloat() / 2,
                                    (size - logoBitmap.height).toFloat() / 2,
                                    null
                                )
                            }
                            canvas.save()
                            canvas.restore()
                            nextOp(result)
                        } else {
                            showLoadFailed(true)
                        }
                    }
                })
            }
        })

        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageLoader.instance
                .loadBitmapWithListener(qrCodeUrl, QrCodeLoadCallback(executor, qrCodeRef, barrier))
        }

        // Without a logo the barrier has a single party, so the QR download alone trips it.
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.instance
                .loadBitmapWithListener(logoUrl, LogoLoadCallback(executor, logoRef, barrier))
        }
    }

    fun trackSaveClick() {
        // Sent with an empty parameter object.
        CounterUtils.counterOnEvent(
            "wallet_cashier_scancode_save_click",
            JSONObject()
        )
    }

    fun trackBackClick() {
        CounterUtils.counterOnEvent(
            "wallet_cashier_scancode_back_click",
            JSONObject()
        )
    }
}
