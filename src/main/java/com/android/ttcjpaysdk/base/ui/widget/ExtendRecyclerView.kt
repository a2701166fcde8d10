/*
 * Keeps a list of header views and the caller's adapter; setAdapter stores that adapter and gives
 * RecyclerView a HeaderAdapter that places the headers before its rows. Adding or removing a
 * header builds a new HeaderAdapter over the same stored adapter, so counts and view types are
 * worked out afresh. Each header gets its own view type counted down from HEADER_TYPE.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows header views above its adapter's rows: the adapter set on it is
 * wrapped so that the headers come first.
 */
class ExtendRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val headers = ArrayList<View>()
    /**
     * The caller's unwrapped adapter, null until setAdapter. Headers added before then are kept
     * and appear once an adapter is set.
     */
    private var wrapped: Adapter<ViewHolder>? = null

    val headerViewsCount: Int
        get() = headers.size

    fun addHeaderView(view: View?) {
        if (view == null) {
            return
        }
        headers.add(view)
        wrapped?.let { super.setAdapter(HeaderAdapter(it)) }
    }

    fun removeHeaderView(view: View) {
        if (headers.remove(view)) {
            wrapped?.let { super.setAdapter(HeaderAdapter(it)) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        wrapped = adapter as Adapter<ViewHolder>?
        super.setAdapter(if (adapter == null) null else HeaderAdapter(adapter))
    }

    private inner class HeaderAdapter(private val inner: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        /**
         * Passes the inner adapter's notifyDataSetChanged on to this wrapper, so the list redraws
         * with its offset positions.
         */
        private val observer = object : AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
        }

        init {
            inner.registerAdapterDataObserver(observer)
        }

        override fun getItemCount(): Int = headers.size + inner.itemCount

        /**
         * With 2 headers, position 0 gives HEADER_TYPE, position 1 gives HEADER_TYPE - 1, and
         * position 2 gives the inner adapter's type for its row 0.
         */
        override fun getItemViewType(position: Int): Int =
            if (position < headers.size) HEADER_TYPE - position else inner.getItemViewType(position - headers.size)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The type must fall in the header range; any other type goes to the inner adapter.
            if (viewType <= HEADER_TYPE && HEADER_TYPE - viewType < headers.size) {
                val header = headers[HEADER_TYPE - viewType]
                (header.parent as? ViewGroup)?.removeView(header)
                val holder = FrameLayout(parent.context)
                holder.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                holder.addView(header)
                return object : ViewHolder(holder) {}
            }
            return inner.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Header holders need no binding; inner rows are shifted back by the header count.
            if (position >= headers.size) {
                inner.onBindViewHolder(holder, position - headers.size)
            }
        }
    }

    companion object {
        /**
         * Header types count down from here, so 1000 headers fit before the value would pass
         * Int.MIN_VALUE.
         */
        private const val HEADER_TYPE = Int.MIN_VALUE + 1000
    }
}
