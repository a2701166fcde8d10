/*
 * A modal dialog that shows the app's icon and a title built from the app's label, with cancel and
 * submit buttons, and passes its show, dismiss and button events to an optional callback. The
 * constructor inflates the layout, turns off cancel-on-outside-touch and fills the views. show and
 * dismiss notify the callback only after the base Dialog has acted. Cancel dismisses first and
 * then reports, so the callback sees onDismiss before onCancelBtnClick. Submit reports first and
 * then dismisses, so onSubmitBtnClick comes before onDismiss.
 */
package gsdk.impl.rating.DEFAULT

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R

class RatingDialog(context: Context) : Dialog(context, R.style.gsdk_rating_Dialog), View.OnClickListener {

    /**
     * While this is null, every event is silently dropped, because each call uses a safe call.
     */
    private var callback: IRatingViewCallback? = null

    init {
        setContentView(R.layout.gsdk_rating_default_dialog)
        setCanceledOnTouchOutside(false)
        initViews()
    }

    fun setCallback(callback: IRatingViewCallback?) {
        this.callback = callback
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.icon_app)!!.setImageDrawable(getAppIcon(context))
        findViewById<TextView>(R.id.dialog_title)!!.text =
            context.getString(R.string.gsdk_rating_content, getAppName(context))
        findViewById<Button>(R.id.cancel)!!.setOnClickListener(this)
        findViewById<Button>(R.id.submit)!!.setOnClickListener(this)
    }

    private fun getAppName(context: Context): String {
        // The name stays empty if any step throws. For example, a label resource id of 0 makes
        // getString throw, and the catch turns that into "".
        var applicationName = ""
        try {
            val packageManager = context.applicationContext.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes: Int = packageInfo.applicationInfo!!.labelRes
            applicationName = context.resources.getString(labelRes)
        } catch (e: java.lang.Exception) {
            // ignore
        }
        return applicationName
    }

    private fun getAppIcon(context: Context): Drawable? {
        // The icon stays null only when the package lookup throws NameNotFoundException; other
        // exceptions are not caught here.
        var appIcon: Drawable? = null
        try {
            val packageManager: PackageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            if (packageManager != null) {
                appIcon = packageManager.getApplicationIcon(applicationInfo)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
        return appIcon
    }

    override fun show() {
        super.show()
        callback?.onShow()
    }

    override fun dismiss() {
        super.dismiss()
        callback?.onDismiss()
    }

    override fun onClick(view: View?) {
        // Compares by identity against the two buttons looked up by id; clicks from any other view
        // fall through and do nothing.
        if (view === findViewById<Button>(R.id.cancel)) {
            dismiss()
            callback?.onCancelBtnClick()
        } else if (view === findViewById<Button>(R.id.submit)) {
            callback?.onSubmitBtnClick()
            dismiss()
        }
    }

    fun updateTitle(title: String) {
        // Replaces the whole formatted default title set in initViews; it is not a suffix.
        findViewById<TextView>(R.id.dialog_title)!!.text = title
    }
}
