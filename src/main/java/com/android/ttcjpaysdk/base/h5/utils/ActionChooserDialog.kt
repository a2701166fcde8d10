/*
 * Shows a dialog anchored to the bottom of the screen with photo, gallery and exit buttons, and
 * reports the chosen media to the caller as an array of Uris. The photo and gallery buttons pass
 * bridgeCallback to JsbMediaHelper.chooseMedia with the camera or album source. When a result
 * comes back through callback, a code of 0 with a non-empty file_path is decrypted with
 * H5AesCipher and wrapped as a file Uri. Every result path goes through deliverResult, which calls
 * onResult and then dismisses, so the caller gets either one Uri or an empty array.
 */
package com.android.ttcjpaysdk.base.h5.utils

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.ttcjpaysdk.base.h5.R
import com.android.ttcjpaysdk.base.h5.jsb.H5AesCipher
import com.android.ttcjpaysdk.base.h5.jsb.JsbMediaHelper
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.bytedance.sdk.bridge.js.webview.WebViewWrapper
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.bytedance.sdk.bridge.model.BridgeContext2
import org.json.JSONObject
import java.io.File

/**
 * hostActivity is kept to size the root layout and to be returned as the bridge's activity;
 * onResult is not stored directly but is wrapped in deliverResult.
 */
class ActionChooserDialog(
    private val hostActivity: Activity,
    onResult: (Array<Uri>) -> Unit
) : Dialog(hostActivity, R.style.CJ_Pay_Dialog_With_Layer) {

    /**
     * These views are nullable because findViewById may find no match, and every later use is
     * null-safe, so a missing view simply gets no listener or sizing.
     */
    private val photoButton: LinearLayout?
    private val galleryButton: LinearLayout?
    private val exitButton: LinearLayout?
    private val rootLayout: LinearLayout?
    private val deliverResult: (Array<Uri>) -> Unit
    /**
     * Assigned after bindClickListeners in init, which is fine because the click lambdas read it
     * only when a button is pressed, after init has finished.
     */
    private val bridgeCallback: BridgeContext2

    companion object {
        const val BACK = "back"
        const val CAMERA = "camera"
        const val ALBUM = "album"
        const val FILE_PATH = "file_path"
    }

    init {
        setContentView(R.layout.cj_pay_action_chooser_layout)
        photoButton = findViewById(R.id.cj_pay_action_chooser_photo)
        galleryButton = findViewById(R.id.cj_pay_action_chooser_gallery)
        exitButton = findViewById(R.id.cj_pay_action_chooser_exit)
        rootLayout = findViewById(R.id.cj_pay_action_chooser_root_layout)
        // Hands the chosen URIs to the caller and closes the dialog
        deliverResult = { uris ->
            onResult(uris)
            dismiss()
        }
        // Must follow the findViewById calls, because setupDialogWindow reads rootLayout.
        setupDialogWindow(this)
        bindClickListeners()
        bridgeCallback = object : BridgeContext2 {
            override fun getActivity(): Activity = hostActivity

            override fun getWebView(): android.webkit.WebView? = null

            override fun callback(bridgeResult: BridgeCallback) {
                // Only code 0 counts as success; any other code, an empty file_path or a null
                // decrypt result falls through to the empty array below. Example: code 0 with
                // file_path "" gives an empty array.
                if (bridgeResult.code == 0) {
                    val data: JSONObject? = bridgeResult.data
                    if (data == null) {
                        deliverResult(emptyArray())
                        return
                    }
                    // The default "" makes a missing key behave like an empty path.
                    val filePath = data.optString(FILE_PATH, "")
                    if (filePath.isNotEmpty()) {
                        // The path is decrypted to a local filesystem path before it becomes a
                        // file Uri.
                        val localPath = H5AesCipher.decrypt(filePath)
                        if (localPath != null) {
                            val fileUri = Uri.fromFile(File(localPath))
                            deliverResult(arrayOf(fileUri))
                            return
                        }
                    }
                }
                deliverResult(emptyArray())
            }

            override fun getWebViewWrapper(): WebViewWrapper? = null
        }
    }

    private fun setupDialogWindow(dialog: Dialog) {
        // Gives the root full screen width and wrapped height, then pins the window to the bottom
        // with a slide animation.
        rootLayout?.let { root ->
            val layoutParams = root.layoutParams
            layoutParams.width = DensityUtils.getScreenWidth(hostActivity)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            root.layoutParams = layoutParams

            dialog.window?.let { window ->
                val attrs = window.attributes
                attrs.x = 0
                attrs.y = 0
                attrs.gravity = Gravity.BOTTOM
                window.attributes = attrs
                window.setWindowAnimations(R.style.CJ_Pay_Dialog_Up_In_Or_Down_Out_Animation)
            }
        }

        // Lay out behind the status bar; use dark status bar icons where supported
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window?.decorView?.systemUiVisibility = flags
        // Back presses do not close the dialog, so it closes only through the exit button or a
        // media result.
        setCancelable(false)
    }

    private fun bindClickListeners() {
        photoButton?.setThrottledClick {
            // The camera and album buttons share bridgeCallback, so both results take the same
            // path through callback; only sourceType differs.
            JsbMediaHelper.chooseMedia(
                bridgeContext = bridgeCallback,
                cameraType = BACK,
                sourceType = CAMERA,
                limitSizeKb = 0,
                saveToDCIM = ""
            )
        }
        galleryButton?.setThrottledClick {
            JsbMediaHelper.chooseMedia(
                bridgeContext = bridgeCallback,
                cameraType = BACK,
                sourceType = ALBUM,
                limitSizeKb = 0,
                saveToDCIM = ""
            )
        }
        exitButton?.setThrottledClick {
            // Exit still reports an empty array rather than skipping onResult, so the caller
            // always gets a result.
            deliverResult(emptyArray())
        }
    }
}
