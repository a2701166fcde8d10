/*
 * A share panel that, once the general panel is created, replaces its window's background dim with
 * a value given as text.
 */
package gsdk.impl.share.DEFAULT

import android.app.Activity
import android.os.Bundle
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShareDimPanel(activity: Activity, private val dimAmount: String?) : GeneralSharePanel(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "bd3824c48cdb5cb7b964f9e5226f2d4d") != null) {
            return
        }
        super.onCreate(savedInstanceState)
        // A null or blank dimAmount keeps the default dim. Otherwise the trimmed text is parsed,
        // so " 0.5 " becomes 0.5f, and non-numeric text throws NumberFormatException.
        if (!dimAmount.isNullOrBlank()) {
            window!!.setDimAmount(dimAmount.trim().toFloat())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
