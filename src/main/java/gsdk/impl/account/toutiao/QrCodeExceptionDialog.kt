/*
 * Shows a full-screen message dialog that cannot be cancelled, whose exit is its confirm button.
 * Dismissing it runs the supplied callback, which is how onQrcodeScanned delays the caller's
 * failure callback until the user has read the message.
 */
package gsdk.impl.account.toutiao

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.skin.SkinManager

internal class QrCodeExceptionDialog(
    val ctx: Context,
    private val tipText: String?,
    private val callback: () -> Unit
) :
    Dialog(ctx, R.style.nbdialog_style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent background and full-window layout leave the visible frame to the layout
        // file.
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.dialog_qrcode_exception)
        SkinManager.registerDialogView(ctx,window?.decorView,R.id.qrcode_dialog)
        // Touch-outside and back are disabled, so the confirm button's dismiss is the normal route
        // to the callback.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_tip)!!.text=tipText
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(::onConfirmClick)
        this.setOnDismissListener(::onDialogDismissed)
    }
    private fun onConfirmClick(view: View){
        this.dismiss()
    }
    private fun onDialogDismissed(di: DialogInterface){
        callback()
    }
}
