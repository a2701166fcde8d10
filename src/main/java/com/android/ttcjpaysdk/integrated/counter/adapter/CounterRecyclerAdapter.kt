/*
 * RecyclerView adapter for the counter's payment-method list. It delegates counting, view types,
 * holder creation, binding and item storage to a BaseMethodAdapter that
 * CounterComponentFactory.findConfirmAdapter chooses from the constructor's viewType. The init
 * block builds that delegate and seeds its selectedIndex with showNum; if no delegate is found,
 * the list is empty and onCreateViewHolder falls back to a plain PaymentMethodViewHolder. Holders
 * that are BasePaymentViewHolder receive the three listener fields when they are created, so
 * listeners must be set before the RecyclerView creates holders. Loading, empty, error and footer
 * flags live in the companion object, so all instances share them, and each show or hide call sets
 * one flag and forces a full rebind.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.integrated.counter.CounterComponentFactory
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CounterRecyclerAdapter(
    val context: Context?,
    private val viewType: Int,
    var showNum: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @Volatile
        private var loadingVisible = false
        private var emptyVisible = false
        private var errorVisible = false

        /**
         * The Boolean is passed to the patch hook as a Byte, 1 or 0; a non-null hook result means
         * the assignment is skipped.
         */
        fun setLoadingVisible(visible: Boolean) {
            val patch = PatchProxy.proxy(arrayOf<Any>((if (visible) 1 else 0).toByte()), this,
                patchRedirect, false, "a5c9b0a4f058e86c90692f1600dfcc3d")
            if (patch != null) {
                return
            }
            loadingVisible = visible
        }

        fun isLoadingVisible(): Boolean {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "f1165926d4aa4908ad7852f93b0762ed")
            if (patch != null) {
                return patch.result as Boolean
            }
            return loadingVisible
        }

        /**
         * The argument named hidden is stored as is into emptyVisible, so passing true makes
         * isEmptyVisible return true. setErrorVisible and setFooterVisible behave the same way.
         */
        fun setEmptyVisible(hidden: Boolean) {
            val patch = PatchProxy.proxy(arrayOf<Any>((if (hidden) 1 else 0).toByte()), this,
                patchRedirect, false, "9ff3bdb905bc8db45b1ad2cbf5e06393")
            if (patch != null) {
                return
            }
            emptyVisible = hidden
        }

        fun isEmptyVisible(): Boolean {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "751f6a7f2f43c062be3313bded361c35")
            if (patch != null) {
                return patch.result as Boolean
            }
            return emptyVisible
        }

        fun setErrorVisible(hidden: Boolean) {
            val patch = PatchProxy.proxy(arrayOf<Any>((if (hidden) 1 else 0).toByte()), this,
                patchRedirect, false, "9957511cf37739b5088ad1130a84579f")
            if (patch != null) {
                return
            }
            errorVisible = hidden
        }

        fun isErrorVisible(): Boolean {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "1dc87b621cbfe309d3b3ff12987c528d")
            if (patch != null) {
                return patch.result as Boolean
            }
            return errorVisible
        }

        /**
         * Declared apart from the other flags but equally shared and not volatile; the init block
         * resets it for every instance.
         */
        private var footerVisible = false

        fun setFooterVisible(hidden: Boolean) {
            val patch = PatchProxy.proxy(arrayOf<Any>((if (hidden) 1 else 0).toByte()), this,
                patchRedirect, false, "dcb3e25c86a381ce1208f3f3b31195cc")
            if (patch != null) {
                return
            }
            footerVisible = hidden
        }

        fun isFooterVisible(): Boolean {
            val patch = PatchProxy.proxy(arrayOf<Any?>(), this,
                patchRedirect, false, "09b237a19e5e1d9cb3ab1396ce6b57c9")
            if (patch != null) {
                return patch.result as Boolean
            }
            return footerVisible
        }
    }

    /**
     * Delegate that owns the items and the view logic. It stays null when the factory finds no
     * adapter, and then most calls below do nothing beyond a redraw or a default value.
     */
    private var confirmAdapter: BaseMethodAdapter? = null
    /**
     * Used only to inflate the fallback holder layout in onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * These three listeners are only stored here and copied into BasePaymentViewHolder instances
     * in onCreateViewHolder; this class never calls their methods itself.
     */
    var actionListener: ItemActionListener? = null
    var eventListener: ItemEventListener? = null
    var clickListener: ItemClickListener? = null

    /**
     * Handed to a holder's clickListener field.
     */
    interface ItemActionListener {
        fun onPrimaryAction(itemData: PaymentMethodInfo)
        fun onSecondaryAction(itemData: PaymentMethodInfo)
        fun onTertiaryAction(itemData: PaymentMethodInfo)
        fun onAction()
    }

    /**
     * Handed to a holder's secondaryListener field; its header event carries a CounterItemData
     * instead of a PaymentMethodInfo.
     */
    interface ItemEventListener {
        fun onItemSelect(itemData: PaymentMethodInfo)
        fun onItemExpand(itemData: PaymentMethodInfo)
        fun onItemRemove(itemData: PaymentMethodInfo)
        fun onHeaderEvent(itemData: CounterItemData)
        fun onItemToggle(itemData: PaymentMethodInfo)
        fun onItemClick(itemData: PaymentMethodInfo)
    }

    /**
     * Handed to a holder's tertiaryListener field.
     */
    interface ItemClickListener {
        fun onItemPrimary(itemData: PaymentMethodInfo)
        fun onItemSecondary(itemData: PaymentMethodInfo)
        fun onReset()
    }

    /**
     * Runs once per instance: it resolves the delegate for viewType, then copies showNum into the
     * delegate's selectedIndex, and later changes to the public showNum property are not pushed to
     * the delegate. Resetting errorVisible and footerVisible here clears them for every existing
     * instance too, while the loading and empty flags keep their previous values.
     */
    init {
        confirmAdapter = CounterComponentFactory.findConfirmAdapter(context, viewType)
        confirmAdapter?.selectedIndex = showNum
        errorVisible = false
        footerVisible = false
    }

    /**
     * Zero when there is no delegate, so the RecyclerView shows no rows.
     */
    override fun getItemCount(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "395f6cbfaeea81eb7fe57340afd148a4")
        if (patch != null) {
            return patch.result as Int
        }
        var itemCount = 0
        confirmAdapter?.let { adapter ->
            itemCount = adapter.getItemCount()
        }
        return itemCount
    }

    /**
     * Returns type 0 when there is no delegate. With a delegate, its type comes back into
     * onCreateViewHolder unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(position), this,
                patchRedirect, false, "2e350aef0ebbae88f5946d9294382d2c")
        if (patch != null) {
            return patch.result as Int
        }
        var itemViewType = 0
        confirmAdapter?.let { adapter ->
            itemViewType = adapter.getItemViewType(position)
        }
        return itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patch = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this,
                patchRedirect, false, "61adbd11cf3254f5f6c7e7681abacc44")
        if (patch != null) {
            return patch.result as RecyclerView.ViewHolder
        }
        var holder: RecyclerView.ViewHolder? = null
        confirmAdapter?.let { adapter ->
            holder = adapter.onCreateViewHolder(parent, viewType)
        }
        when (holder) {
            is BasePaymentViewHolder -> {
                holder?.let {
                    // holder is a var captured by a lambda, so Kotlin cannot smart-cast it; hence
                    // the explicit cast.
                    it as BasePaymentViewHolder
                    // The adapter's actionListener goes to the holder's clickListener,
                    // eventListener to secondaryListener, and clickListener to tertiaryListener.
                    // They are copied once, so replacing an adapter listener later does not reach
                    // holders already created.
                    it.clickListener = this.actionListener
                    it.secondaryListener = eventListener
                    it.tertiaryListener = clickListener
                }
            }
        }
        // Fallback when there is no delegate or the delegate returned null: it inflates the
        // single-type item layout without attaching it to parent, and this holder gets no
        // listeners.
        if (holder == null) {
            inflater.inflate(
                R.layout.cj_pay_item_confirm_single_type_layout,
                parent,
                false
            )
                .let { view ->
                    holder = PaymentMethodViewHolder(view)
                }
        }
        // Non-null here because the fallback branch assigns holder whenever it was still null.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this,
                patchRedirect, false, "241c6756ae28ec0f5b016d0eb2da0b01") != null) {
            return
        }
        // Binding is left entirely to the delegate, including fallback holders it did not create;
        // with no delegate, nothing is bound.
        confirmAdapter?.onBindViewHolder(holder, position)
    }

    fun updateItems(list: ArrayList<PaymentMethodInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this,
                patchRedirect, false, "a523768498f7960c07b528c2a6e8b428") != null) {
            return
        }
        // The list reference goes to the delegate through setItems, then every row is redrawn;
        // with no delegate, the list is dropped.
        confirmAdapter?.setItems(list)
        notifyDataSetChanged()
    }

    fun showLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "8a3e258d1e7324023b6b9e44c6c17425") != null) {
            return
        }
        // Writes the shared companion flag, so every instance sees loading as visible, but only
        // this instance is told to redraw.
        loadingVisible = true
        notifyDataSetChanged()
    }

    fun hideLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "7a76e726165f076a5e8e8f6b8e39836b") != null) {
            return
        }
        loadingVisible = false
        notifyDataSetChanged()
    }

    fun showEmpty() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "c9f2ef2931ad99a2188ee2e0f8771994") != null) {
            return
        }
        emptyVisible = true
        notifyDataSetChanged()
    }

    fun hideEmpty() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "744447770fc85df30583dfe878026723") != null) {
            return
        }
        emptyVisible = false
        notifyDataSetChanged()
    }

    fun showError() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "c351dc0ce49f14945a83e3c9d9d1f22a") != null) {
            return
        }
        errorVisible = true
        notifyDataSetChanged()
    }

    fun hideError() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "de7fcc490f2a773594b69617cf7eeb9c") != null) {
            return
        }
        errorVisible = false
        notifyDataSetChanged()
    }

    fun showFooter() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "2e8af91571d64c1b0d8b30ee81aa2933") != null) {
            return
        }
        footerVisible = true
        notifyDataSetChanged()
    }

    fun hideFooter() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "4e873a91c588285f0ab5472c954a36bc") != null) {
            return
        }
        footerVisible = false
        notifyDataSetChanged()
    }

    fun getItems(): ArrayList<PaymentMethodInfo>? {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "01f48c04452a2110730e9d5646fc9ead")
        if (patch != null) {
            return patch.result as ArrayList<PaymentMethodInfo>?
        }
        // Returns the delegate's own items reference, or null when there is no delegate.
        return confirmAdapter?.items
    }

    fun resetItems() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,
                patchRedirect, false, "49e6a9835185fe7a42e565aa30584399") != null) {
            return
        }
        // What a reset means is defined by the delegate's onReset; afterwards every row is
        // rebound.
        confirmAdapter?.onReset()
        notifyDataSetChanged()
    }
}
