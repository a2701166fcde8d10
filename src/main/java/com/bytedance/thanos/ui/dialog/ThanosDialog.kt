/*
 * Keeps one dialog per name in a shared map and offers chained setters that inflate a layout, fill
 * its views and wire listeners before the dialog is shown. getOrCreateDialog is the only way to
 * get an instance. It returns the cached dialog while that dialog's activity is still alive, and
 * otherwise makes a new one and stores it under the name. Each public method first passes its
 * arguments to PatchProxy.proxy, and a non-null answer replaces the method's own body. Calls must
 * follow a set order: setContentLayout inflates the views that setContentText and
 * setImageResourceById look up by id. dismiss removes the dialog from the map and drops its
 * activity.
 */
package com.bytedance.thanos.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.thanos.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from getOrCreateDialog and are always
 * recorded in the shared map.
 */
@Suppress("UNUSED")
class ThanosDialog private constructor(
    ctx: Activity
) : AnimatedDialog(ctx, R.style.gsdk_base_dialog_style) {

    /**
     * The activity is held weakly and cleared by dismiss. After that, show does nothing,
     * setContentLayout inflates nothing, and getOrCreateDialog treats the entry as stale.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(ctx)

    /**
     * Inflates with a null parent, so root layout params from the XML are not applied. If the
     * activity is already gone, the content view stays unset.
     */
    fun setContentLayout(layoutRes: Int): ThanosDialog = apply {
        // The arguments are boxed into an array and sent with the instance redirect and a
        // per-method hash. If a non-null object comes back, its result is cast and returned and
        // the normal body is skipped.
        val proxy = PatchProxy.proxy(
            arrayOf(
                layoutRes
            ),
            this,
            patchRedirect2,
            false,
            "2cc05cf03cd2ddce34c1dbaf0c792f1d"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        if (activityRef.get() != null) {
            setContentView(
                LayoutInflater.from(activityRef.get())
                    .inflate(layoutRes, null)
            )
        }
    }

    fun setContentText(
        id: Int,
        content: String
    ): ThanosDialog = apply {
        val proxy = PatchProxy.proxy(
            arrayOf(
                id,
                content
            ),
            this,
            patchRedirect2,
            false,
            "6cf725a89e62553589d672b3390ab5f0"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        // The !! throws if no TextView with this id exists in the current content, for example
        // when setContentLayout was not called first. The movement method lets text longer than
        // the view scroll.
        findViewById<TextView>(id)!!.apply {
            text = content
            movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    fun setImageResourceById(
        id: Int,
        resId: Int
    ): ThanosDialog = apply {
        val proxy = PatchProxy.proxy(
            arrayOf(
                id,
                resId
            ),
            this,
            patchRedirect2,
            false,
            "c01e9b51db3084fa28459b9e7be07c00"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        // This throws the same way as setContentText when the id is missing.
        findViewById<ImageView>(id)!!.setImageResource(resId)
    }

    fun <T: View> setOnClickListenerById(
        id: Int,
        listener: View.(ThanosDialog) -> Unit
    ): ThanosDialog = apply {
        val proxy = PatchProxy.proxy(
            arrayOf(
                id,
                listener
            ),
            this,
            patchRedirect2,
            false,
            "892158181d61f7d80bcfb10bbd866e61"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        // Unlike the other setters, a missing view is skipped silently. T only fixes the type used
        // for the lookup. The listener gets the clicked view as its receiver and this dialog as
        // its argument.
        findViewById<T>(id)?.setOnClickListener {
            listener(it, this)
        }
    }

    fun configure(extension: ThanosDialog.() -> Unit): ThanosDialog = apply {
        val proxy = PatchProxy.proxy(
            arrayOf(
                extension
            ),
            this,
            patchRedirect2,
            false,
            "b38c548b8e9b075577d5e563cf802b0e"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        // The block runs with the dialog as its receiver, so several setters can be grouped in one
        // call.
        extension()
    }

    fun setDismissible(dismissible: Boolean): ThanosDialog = apply {
        // The Boolean goes into the argument array as a byte, 1 for true and 0 for false.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                if (dismissible) 1.toByte() else 0.toByte()
            ),
            this,
            patchRedirect2,
            false,
            "0dec92cff716bc04a84f3dc639d4194d"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        // With false, neither back nor an outside touch closes the dialog, and only a dismiss call
        // from code does.
        setCanceledOnTouchOutside(dismissible)
        setCancelable(dismissible)
    }

    fun setDialogListener(listener: DialogListener): ThanosDialog = apply {
        val proxy = PatchProxy.proxy(
            arrayOf(
                listener
            ),
            this,
            patchRedirect2,
            false,
            "ed3b5da6cfbc93d47118197e48b93f20"
        )
        if (proxy != null) {
            return proxy.result as ThanosDialog
        }
        // One listener object gets all three events. Its empty defaults let callers override only
        // the callbacks they need.
        setOnShowListener(listener)
        setOnDismissListener(listener)
        setOnCancelListener(listener)
    }

    override fun show() {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect2,
            false,
            "91e399cf3645facf06bfa7a5913fcec5"
        )
        if (proxy != null) {
            return
        }
        // Shows only when the activity is still referenced, not finishing, and the dialog is not
        // already up. Any exception is logged and swallowed, so a failed show leaves the caller
        // running.
        try {
            activityRef.get()?.let {
                if (!it.isFinishing && !this.isShowing) {
                    Log.i("gsdk_thanos", "dialog show")
                    super.show()
                }
            }
        } catch (e: Throwable) {
            Log.i("gsdk_thanos_error", "dialog show error")
            e.printStackTrace()
        }
    }

    override fun getLayoutRes(): Int {
        return R.id.gsdk_base_dialog_background
    }

    override fun dismiss() {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect2,
            false,
            "b2ba94b10514d48a051cc8b1d17806f6"
        )
        if (proxy != null) {
            return
        }
        super.dismiss()
        // The dialog's map entry is removed by value, not by name. A dialog no longer in the map,
        // such as one replaced under the same name, is left alone.
        instances.let {
            if (it.values.contains(this)) {
                it.values.remove(this)
            }
        }
        activityRef.clear()
    }

    companion object {

        /**
         * Shared across all activities and keyed by the caller's name; "default" is used when no
         * name is given.
         */
        private val instances: MutableMap<String, ThanosDialog> = mutableMapOf()

        /**
         * Used by the companion's static-style functions, while patchRedirect2 serves the instance
         * methods.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null

        fun isAnyShowing(): Boolean {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect,
                false,
                "4e770ad774a86b858a6e897448e8c7d7"
            )
            if (proxy != null) {
                return proxy.result as Boolean
            }
            // Checks only dialogs still in the map. Dismissed ones have already been removed.
            return instances.values.any { it.isShowing }
        }

        fun getOrCreateDialog(activity: Activity, name: String = "default"): ThanosDialog {
            val proxy = PatchProxy.proxy(
                arrayOf(
                    activity,
                    name
                ),
                this,
                patchRedirect,
                false,
                "b4e880bb7eaaaa3736259373759b3137"
            )
            if (proxy != null) {
                return proxy.result as ThanosDialog
            }
            // A cached dialog is returned as is, even if it was created for a different activity,
            // unless that activity has been destroyed.
            return if (instances.containsKey(name) && instances[name] != null &&
                instances.getValue(name).activityRef.get()?.isDestroyed == false) {
                instances.getValue(name)
            } else {
                ThanosDialog(activity).also { instances[name] = it }
            }
        }

        fun dismissAll() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect,
                false,
                "262104f14735e9775df3880f75d23fa4"
            )
            if (proxy != null) {
                return
            }
            // dismiss() removes the dialog from the map, so iterate over a copy
            instances.values.toList().forEach {
                // Dialogs that were never shown are not dismissed, so they stay cached.
                if (it.isShowing) it.dismiss()
            }
        }
    }

    // All callbacks do nothing unless overridden.
    interface DialogListener :
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {}

        override fun onDismiss(dialog: DialogInterface?) {}

        override fun onCancel(dialog: DialogInterface?) {}
    }
}
