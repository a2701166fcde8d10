/*
 * Shows a full-screen, immersive dialog that scans QR and several one-dimensional barcode formats
 * and passes the decoded text to the callback. onCreate lays out the window, attaches the scanner
 * view to QREnvironment, and wires up the back button and the system-dialog watcher. onStart,
 * onStop and focus changes resume or pause the camera preview, and dismiss tears the environment
 * down. QREnvironment is shared global state, so its attach, pause, resume and destroy calls
 * follow this dialog's lifecycle.
 */
package gsdk.impl.qrcode.DEFAULT

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.qrcode.R
import com.google.zxing.BarcodeFormat
import com.ss.android.lark.fastqrcode.QRConfig
import com.ss.android.lark.fastqrcode.QREnvironment
import com.ss.android.lark.fastqrcode.handler.ScanResult
import com.ss.android.lark.fastqrcode.widget.QRCodeView

class ScanDialog(private val activity: Activity, private val callback: (code: String) -> Unit) :
    Dialog(activity, R.style.nbdialog_style) {

    /**
     * Lazy, so it is first created when onCreate sets its listener; it uses the activity as the
     * context for registering its receiver.
     */
    private val watcher by lazy { SystemDialogWatcher(activity) }

    private fun handleBackClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_qrcode_scan)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
        )
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Cutout mode needs API 28 or higher, and the attributes are assigned back so the window
        // applies the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            //刘海屏全屏显示FLAG
            val lp = window?.attributes
            lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            if (lp != null) {
                window?.attributes = lp
            }
        }
        setCanceledOnTouchOutside(false)
        // These global scanner flags are set before attach so that the attached view picks them
        // up.
        QRConfig.fullScreenEnabled = true
        QRConfig.immersiveEnabled = true
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { handleBackClick(it) }
        // Whenever the system bars reappear, for example after a swipe, this puts back the full
        // immersive flags, which are broader than the single flag set above.
        window?.decorView?.setOnSystemUiVisibilityChangeListener {
            window?.decorView?.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )

        }
        val supportBarcodeFormat = arrayOf(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.EAN_13,
            BarcodeFormat.UPC_EAN_EXTENSION,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128
        )
        QREnvironment.attach(
            activity,
            findViewById<QRCodeView>(R.id.qrcode),
            supportBarcodeFormat,
            object : QREnvironment.ScanListener {
                // Dismissal and the callback are posted to the main thread rather than run
                // inside onResult.
                override fun onResult(result: ScanResult?) {
                    activity.runOnUiThread { finishWith(result) }
                }

                private fun finishWith(result: ScanResult?) {
                    // Results that arrive after the dialog has closed are dropped, so the callback
                    // runs at most once per showing.
                    if (!isShowing) return
                    dismiss()
                    // A null result is reported as an empty string.
                    callback.invoke(result?.text ?: "")
                }
            })

        // When the system closes its dialogs, for example on a home press, the scanner pauses its
        // preview.
        watcher.setSystemBtnListener(ScanReleaseAction)
    }

    override fun dismiss() {
        super.dismiss()
        // Destroying the scanner here means every dismissal path, whether back button, result or
        // external call, releases it.
        QREnvironment.destroy()
    }

    override fun onStart() {
        super.onStart()
        watcher.register()
        QREnvironment.resume()
        QREnvironment.resumePreview()
    }

    override fun onStop() {
        super.onStop()
        watcher.unregister()
        QREnvironment.pausePreview()
        QREnvironment.pause()
    }

    /**
     * Regaining focus, for example after a system overlay closes without onStart running, resumes
     * the preview.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            QREnvironment.resume()
            QREnvironment.resumePreview()
        }
    }
}
