/*
 * Builds a CJPayDialog whose buttons dispatch clicks to caller-supplied actions, in two stages.
 * Builder collects button info, host info and an error code and message, and build(activity) turns
 * them into an ActionBuilderImpl, putting default instances in place of any missing info. Callers
 * then register per-button actions and callbacks, and getOrCreateDialog or show2 creates the
 * dialog on first use and caches it. Each click may dismiss the dialog, then calls the view
 * callback, then either the action mapped to the button id or, when no action is mapped, the plain
 * id callback.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.app.Activity
import android.view.View
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.ui.data.ButtonInfo
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog
import com.android.ttcjpaysdk.base.ui.dialog.CommonDialogBuilder
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory

object ButtonDialogFactory {

    /**
     * Returns the interface type, so callers see only the fluent setters and build.
     */
    fun newBuilder(): Builder {
        return newBuilderImpl()
    }

    private fun newBuilderImpl(): BuilderImpl {
        return BuilderImpl()
    }

    private fun newActionBuilder(
        activity: Activity,
        buttonInfo: ButtonInfo,
        hostInfo: AppContextHolder,
        errorCode: String,
        errorMessage: String,
    ): ActionBuilderImpl {
        return ActionBuilderImpl(activity, buttonInfo, hostInfo, errorCode, errorMessage)
    }

    /**
     * Setters may be called in any order and any number of times; the last value wins, and unset
     * values are filled with defaults in build.
     */
    interface Builder {
        fun withButtonInfo(buttonInfo: ButtonInfo): Builder
        fun withHostInfo(hostInfo: AppContextHolder): Builder
        fun withError(errorCode: String, errorMessage: String): Builder
        fun build(activity: Activity): ActionBuilder
    }

    /**
     * Listeners read the action map and both callbacks at click time, so anything registered after
     * getOrCreateDialog still takes effect on later clicks.
     */
    interface ActionBuilder {
        fun setAction(buttonId: Int, action: (View) -> Unit): ActionBuilder
        fun setActions(vararg actions: Pair<Int, (View) -> Unit>): ActionBuilder
        fun setOnAction(action: (Int) -> Unit): ActionBuilder
        fun setViewAction(action: (Int, View) -> Unit): ActionBuilder
        fun withServiceButton(): ActionBuilder
        fun withDefaultAction(): ActionBuilder

        fun getOrCreateDialog(): CJPayDialog

        fun show2()
    }

    class BuilderImpl internal constructor() : Builder {
        var buttonInfo: ButtonInfo? = null
        var hostInfo: AppContextHolder? = null
        var errorCode: String = ""
        var errorMessage: String = ""

        override fun withButtonInfo(buttonInfo: ButtonInfo): Builder {
            this.buttonInfo = buttonInfo
            return this
        }

        override fun withHostInfo(hostInfo: AppContextHolder): Builder {
            this.hostInfo = hostInfo
            return this
        }

        override fun withError(errorCode: String, errorMessage: String): Builder {
            this.errorCode = errorCode
            this.errorMessage = errorMessage
            return this
        }

        override fun build(activity: Activity): ActionBuilder {
            return buildActionBuilder(activity)
        }

        fun buildActionBuilder(activity: Activity): ActionBuilderImpl {
            // Each call creates a new ActionBuilderImpl, so two builds from one Builder share no
            // dialog or registered actions.
            val buttonInfo = this.buttonInfo ?: ButtonInfo()
            val hostInfo = this.hostInfo ?: AppContextHolder()
            return ButtonDialogFactory.newActionBuilder(
                activity,
                buttonInfo,
                hostInfo,
                errorCode,
                errorMessage
            )
        }
    }

    class ActionBuilderImpl(
        val activity: Activity,
        val buttonInfo: ButtonInfo,
        val hostInfo: AppContextHolder,
        val errorCode: String,
        val errorMessage: String
    ) : ActionBuilder {

        /**
         * Filled only by createDialog; click listeners dismiss through this field, so it must be
         * set before any click can arrive.
         */
        private var dialog: CJPayDialog? = null
        /**
         * Maps a button id to its action; the map is created on first registration or first click
         * lookup, and setting the same id again replaces the earlier action.
         */
        private val actionMap: Lazy<MutableMap<Int, (View) -> Unit>> = lazy { mutableMapOf() }

        private var onViewAction: ((Int, View) -> Unit)? = null
        private var onActionCallback: ((Int) -> Unit)? = null

        private fun getActionMap(): MutableMap<Int, (View) -> Unit> {
            return actionMap.value
        }

        /**
         * Registers the id-13 handler, exactly as withServiceButton does.
         */
        override fun withDefaultAction(): ActionBuilder {
            withServiceButton()
            return this
        }

        override fun withServiceButton(): ActionBuilder {
            // Later setAction(13, ...) calls replace this handler, and this call replaces any
            // earlier one.
            setAction(13) {
                CJPayH5JumpUtils.openCustomerChat(activity, hostInfo)
            }
            return this
        }

        override fun setAction(buttonId: Int, action: (View) -> Unit): ActionBuilder {
            getActionMap()[buttonId] = action
            return this
        }

        override fun setActions(vararg actions: Pair<Int, (View) ->  Unit>): ActionBuilder {
            // Pairs are applied left to right, so for a repeated id the last pair wins.
            actions.forEach { setAction(it.first, it.second) }
            return this
        }

        /**
         * Called only for clicked ids that have no entry in the action map.
         */
        override fun setOnAction(action: (Int) -> Unit): ActionBuilder {
            onActionCallback = action
            return this
        }

        /**
         * Runs on every click, before any mapped action or id callback.
         */
        override fun setViewAction(action: (Int, View) -> Unit): ActionBuilder {
            onViewAction = action
            return this
        }

        private fun createDialog(): CJPayDialog {
            var builder: CommonDialogBuilder = DialogFactory.newCommonBuilder(activity)

            // Each listener captures its own id, so two buttons with the same id run the same
            // actions.
            var listener = createClickListener(buttonInfo.left_button_action)
            builder = builder.setCancelClickListener(listener)

            listener = createClickListener(buttonInfo.right_button_action)
            builder = builder.setConfirmClickListener(listener)

            listener = createClickListener(buttonInfo.action)
            builder = builder.setSingleClickListener(listener)

            builder.setPageData(buttonInfo)

            val newDialog: CJPayDialog = builder.buildDialog()
            // Stored so later getOrCreateDialog calls reuse this instance; changes to buttonInfo
            // after this point do not reach the dialog.
            dialog = newDialog
            return newDialog
        }

        override fun getOrCreateDialog(): CJPayDialog {
            return dialog ?: createDialog()
        }

        override fun show2() {
            // Repeated calls show the same cached dialog instance.
            getOrCreateDialog().show()
        }

        private fun createClickListener(buttonId: Int): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Dismissal depends only on this check; when it returns false, the dialog
                    // stays open while the actions below run.
                    if (CJPayH5JumpUtils.isNotErrorCode13(buttonId)) {
                        dialog?.dismiss()
                    }
                    onViewAction?.invoke(buttonId, v)
                    // containsKey, not a null result, decides the branch, and the return skips
                    // onActionCallback. Example: with withServiceButton and a left button id of
                    // 13, a click runs onViewAction(13, v), then openCustomerChat, and onAction is
                    // not called. A right button id of 2 with no mapping runs onViewAction(2, v)
                    // and then onAction(2).
                    if (getActionMap().containsKey(buttonId)) {
                        getActionMap()[buttonId]?.invoke(v)
                        return
                    }
                    onActionCallback?.invoke(buttonId)
                }
            }
        }
    }

}
