/*
 * Shows a full-screen dialog built from the authorize QR code layout, which has three buttons.
 * onCreate first sets up the window, then wires each button to invoke the callback and dismiss the
 * dialog.
 */
package gsdk.impl.account.toutiao

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.skin.SkinManager

/**
 * The callback receives true only from the authorize button, and false from the close icon or the
 * cancel button; in each case it runs before dismiss.
 */
class AuthorizeQrcodeDialog(val ctx: Context, private val callback: (Boolean) -> Unit) : Dialog(ctx, R.style.nbdialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_authorize_qrcode)
        // Zero padding, a fully transparent background and a match-parent layout let the layout's
        // own views cover the whole screen.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Full screen with the navigation bar hidden
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Extend the layout into the display cutout area
            window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val attributes = window?.attributes
            attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window?.setAttributes(attributes)
        }
        // Hands the decor view and the qrcode_dialog id to SkinManager after the window is
        // configured.
        SkinManager.registerDialogView(ctx, window?.decorView, R.id.qrcode_dialog)
        // With both cancel paths turned off, back presses and outside taps do nothing, so the
        // three buttons below are the only way this code closes the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The !! means the layout must contain iv_close, tv_cancel_auth and tv_authorize, or
        // onCreate throws.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            callback(false)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel_auth)!!.setOnClickListener {
            callback(false)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_authorize)!!.setOnClickListener {
            callback(true)
            dismiss()
        }
    }
}
