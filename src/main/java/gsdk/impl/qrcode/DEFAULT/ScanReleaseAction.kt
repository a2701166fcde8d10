package gsdk.impl.qrcode.DEFAULT

import com.ss.android.lark.fastqrcode.QREnvironment

// Pauses scanning when the system closes its dialogs.
object ScanReleaseAction : () -> Unit {
    override fun invoke() {
        release()
    }

    private fun release() {
        // Stops the preview before the scanner, the reverse of the resume order in ScanDialog.
        QREnvironment.pausePreview()
        QREnvironment.pause()
    }
}
