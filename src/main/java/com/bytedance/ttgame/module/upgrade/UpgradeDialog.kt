/*
 * Upgrade prompt dialog, with one instance cached per name in a shared map. Its setters return the
 * dialog so calls can be chained. setContentLayout must run first, because the text and image
 * setters look up views in that layout. The host activity is held only weakly. show does nothing
 * once the activity is gone or finishing. dismiss removes the dialog from the cache, so a later
 * getOrCreate with the same name builds a fresh dialog.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.lang.ref.WeakReference

class UpgradeDialog private constructor(
    activity: Activity,
    style: Int = R.style.gsdk_base_dialog_style
) : LifecycleDialog(activity, style) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Keys may be null, so a null name is one cache slot of its own.
         */
        val instances = mutableMapOf<String?, UpgradeDialog>()

        fun getOrCreate(context: Activity, name: String?): UpgradeDialog {
            var result = PatchProxy.proxy(arrayOf(context, name), this, changeQuickRedirect, false, "be741dd3f7e6f176ad3b00f06246d271")
            if (result != null) {
                return result.result as UpgradeDialog
            }
            // When a dialog is already cached, the context argument is ignored, and the cached
            // dialog keeps the activity it was built with.
            return if ((instances.containsKey(name) && null != instances[name])) {
                instances.getValue(name)
            } else {
                UpgradeDialog(context).apply {
                    instances[name] = this
                }
            }
        }


        /**
         * Dismissed dialogs are removed from the map, so only dialogs still in the cache are
         * checked here.
         */
        fun isAnyShowing(): Boolean {
            var result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "894c7eddf0c1141a1eb7f77f6ea377dd")
            if (result != null) {
                return result.result as Boolean
            } else {
                for (instance in instances.values)
                    if (instance.isShowing) return true
            }
            return false
        }
    }

    /**
     * activityRef is cleared in dismiss. After that, setContentLayout and show do nothing.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(activity)

    internal fun setContentLayout(layoutId: Int): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf(layoutId), this, changeQuickRedirect, false, "efeaf6d22895ce23a7620058b5c46f78")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            // If the activity has been collected, no layout is set, but the dialog is still
            // returned for chaining.
            activityRef.get()?.let {
                setContentView(LayoutInflater.from(it).inflate(layoutId, null))
            }
            return this
        }
    }


    internal fun setContentText(id: Int, content: String): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf(id, content), this, changeQuickRedirect, false, "050ecf7b5fa2376baedd6aae62d80946")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            // The !! throws if the id is not in the current layout. ScrollingMovementMethod lets
            // text longer than the view scroll.
            findViewById<TextView>(id)!!.apply {
                text = content
                movementMethod = ScrollingMovementMethod.getInstance()
            }
            return this
        }
    }

    internal fun setImageResourceById(id: Int, resource: Int): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf(id, resource), this, changeQuickRedirect, false, "dc98b82baeb66a557af0d712985ab727")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            findViewById<ImageView>(id)!!.apply {
                setImageResource(resource)
            }
            return this
        }
    }

    internal fun setClickListener(
        id: Int,
        listener: (View, UpgradeDialog) -> Unit
    ): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf(id, listener), this, changeQuickRedirect, false, "e8df3e13e2090b83f416e73534dda5a4")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            // Unlike the text and image setters, a missing view is skipped silently here. The
            // listener receives the clicked view and this dialog.
            findViewById<View>(id)?.apply {
                setOnClickListener {
                    if (PatchProxy.proxy(arrayOf(listener, this@UpgradeDialog, it), null, changeQuickRedirect, true, "440bd6a7b2c9e32fb1baf0c028eaf264") != null) {
                        return@setOnClickListener
                    }
                    listener.invoke(it, this@UpgradeDialog)
                }
            }
            return this
        }
    }

    internal fun configure(extension: UpgradeDialog.() -> Unit): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf(extension), this, changeQuickRedirect, false, "edd1114bdd699cb1407394920839ac32")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            extension.invoke(this)
            return this
        }
    }

    internal fun setDismissible(isInvisibleDialog: Boolean): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf<Any>(if (isInvisibleDialog) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "dc608e0c1f366a9212cd81dcada379db")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            // Passing true lets both an outside touch and the back key dismiss the dialog. Passing
            // false blocks both.
            setCanceledOnTouchOutside(isInvisibleDialog)
            setCancelable(isInvisibleDialog)
            return this
        }
    }

    fun setListener(listener: Listener): UpgradeDialog {
        var result = PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, "59fdd009b204c57c59b7cfb597cf6a02")
        if (result != null) {
            return result.result as UpgradeDialog
        } else {
            // One object receives all three events. The interface gives each callback an empty
            // default, so an implementer overrides only the ones it needs.
            setOnShowListener(listener)
            setOnDismissListener(listener)
            setOnCancelListener(listener)
            return this
        }
    }


    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "b74d7d51e110ecab3798aeffcf5d0c51") != null) {
            return
        }
        activityRef.get()?.apply {
            // isShowing here refers to the dialog, so a second show call while the dialog is
            // visible does nothing.
            if (!isFinishing && !isShowing) super.show()
        }
    }

    /**
     * Gives the base dialog class the id of the background view.
     */
    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "ae8152494bf7e73eda26eefe539d5bc0") != null) {
            return
        }
        super.dismiss()
        if (instances.values.contains(this)) {
            // Removing through values deletes one map entry whose value is this dialog, whatever
            // its name key was.
            instances.values.remove(this)
        }
        activityRef.clear()
    }

    interface Listener :
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {
        }

        override fun onDismiss(dialog: DialogInterface?) {
        }

        override fun onCancel(dialog: DialogInterface) {
        }
    }
}
