/*
 * A bottom-sheet dialog that lets the user take a photo or pick one from the album, then returns
 * the chosen file to the caller as a Uri array. Both picking rows call JSBMediaUtil.chooseMedia
 * with a private BridgeCallbackContext, whose sendResult turns the bridge result into the Uri
 * array. Every way out of the dialog goes through onDismiss, which passes the Uris to onResult and
 * then closes the dialog. Because the dialog cannot be cancelled, the caller always gets exactly
 * one callback: either one Uri or an empty array.
 */
package com.android.ttcjpaysdk.base.h5.utils

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.android.ttcjpaysdk.base.h5.R
import com.android.ttcjpaysdk.base.h5.jsb.AES256Util
import com.android.ttcjpaysdk.base.h5.jsb.JSBMediaUtil
import com.android.ttcjpaysdk.base.ktextension.setClickListener
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils
import com.bytedance.sdk.bridge.js.webview.BasePage
import com.bytedance.sdk.bridge.model.BridgeCallbackContext
import com.bytedance.sdk.bridge.model.BridgeResult
import java.io.File

class CJPayActionChooserDialog(
    private val hostActivity: Activity,
    onResult: (Array<Uri>) -> Unit
) : Dialog(hostActivity, R.style.CJ_Pay_Dialog_With_Layer) {

    /**
     * The only exit path: it passes the Uris to onResult first and then closes the dialog, so
     * callers never need to dismiss it themselves.
     */
    private val onDismiss: (Array<Uri>) -> Unit = { uri ->
        onResult(uri)
        dismiss()
    }
    /**
     * These are nullable because findViewById returns null when the layout has no view with that
     * id, and every use below skips a missing row.
     */
    private val cameraLayout: LinearLayout?
    private val galleryLayout: LinearLayout?
    private val cancelLayout: LinearLayout?
    private val rootLayout: LinearLayout?
    private val bridgeContext: BridgeCallbackContext

    /**
     * setContentView must run before the findViewById calls. The click lambdas built in
     * setupAction read bridgeContext only when a row is tapped, which is after init has assigned
     * it.
     */
    init {
        setContentView(R.layout.cj_pay_action_chooser_layout)
        cameraLayout = findViewById<LinearLayout>(R.id.cj_pay_action_chooser_photo)
        galleryLayout = findViewById<LinearLayout>(R.id.cj_pay_action_chooser_gallery)
        cancelLayout = findViewById<LinearLayout>(R.id.cj_pay_action_chooser_exit)
        rootLayout = findViewById<LinearLayout>(R.id.cj_pay_action_chooser_root_layout)
        adjustDialogProperties(this)
        setupAction()
        bridgeContext = object : BridgeCallbackContext {
            override fun sendResult(bridgeResult: BridgeResult) {
                // A result code of 0 means the media was picked successfully
                if (bridgeResult.code == 0) {
                    bridgeResult.data?.let {
                        val path = it.optString(BRIDGE_RESULT_FILE_PATH)
                        if (path.isNotEmpty()) {
                            AES256Util.decode(path)?.let {
                                val filePath = Uri.fromFile(File(it))
                                val result = arrayOf(filePath)
                                onDismiss.invoke(result)
                                // This return stops execution from falling through to the
                                // empty-array call below, which would otherwise call onResult a
                                // second time.
                                return
                            }
                        }
                    }
                }
                // This covers a non-zero code, missing data, an empty path or a null decode
                // result, so the caller still hears back, with an empty array.
                onDismiss.invoke(arrayOf())
            }

            override fun getActivity(): Activity? {
                return hostActivity
            }

            // The context supplies only the host activity; it has no WebView or page behind it.
            override fun getWebView(): WebView? {
                return null
            }

            override fun getPage(): BasePage? {
                return null
            }
        }
    }

    /**
     * The root view is stretched to the screen width and the window is pinned to the bottom with a
     * slide animation. The window changes are applied only if the root layout was found.
     */
    private fun adjustDialogProperties(dialog: Dialog) {
        rootLayout?.let {
            val layoutParam = it.layoutParams
            layoutParam.width = CJPayAmountUtils.getScreenWidth(hostActivity)
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = layoutParam
            val window = dialog.window
            if (window != null) {
                val attrs = window.attributes
                attrs.x = 0
                attrs.y = 0
                attrs.gravity = Gravity.BOTTOM
                window.attributes = attrs
                window.setWindowAnimations(R.style.CJ_Pay_Dialog_Up_In_Or_Down_Out_Animation)
            }
        }
        var visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The light-status-bar flag exists only from API 23 (M), so older devices get just the
        // layout-fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window?.decorView?.systemUiVisibility = visibility
        // Back presses and outside taps do not close the dialog, so the cancel row and the media
        // result stay the only exits.
        setCancelable(false)
    }

    private fun setupAction() {
        cameraLayout?.let {
            setClickListener(it) {
                // The camera and gallery rows differ only in the source type they pass.
                JSBMediaUtil.chooseMedia(
                    bridgeContext,
                    CAMERA_TYPE_BACK,
                    SOURCE_TYPE_CAMERA,
                    0,
                    ""
                )
            }
        }

        galleryLayout?.let {
            setClickListener(it) {
                JSBMediaUtil.chooseMedia(
                    bridgeContext,
                    CAMERA_TYPE_BACK,
                    SOURCE_TYPE_ALBUM,
                    0,
                    ""
                )
            }
        }

        cancelLayout?.let {
            setClickListener(it) {
                // Cancelling reports an empty array rather than skipping the callback.
                onDismiss.invoke(arrayOf())
            }
        }
    }

    companion object {
        const val BRIDGE_RESULT_FILE_PATH = "file_path"
        const val CAMERA_TYPE_BACK = "back"
        const val SOURCE_TYPE_CAMERA = "camera"
        const val SOURCE_TYPE_ALBUM = "album"
    }
}
