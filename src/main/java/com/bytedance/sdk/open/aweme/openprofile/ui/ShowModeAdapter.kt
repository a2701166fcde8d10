/*
 * Backs a ListView of show modes with two row layouts chosen by each item's type: type 0 uses the
 * custom layout and holder, type 1 the standard one. Tapping an unselected row marks it loading
 * (state 2), redraws the list and tells the listener. The caller must then call updateSelection
 * with the outcome so the list settles back to selected or unselected. A single rotating loading
 * drawable is shared by every row.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.sdk.open.aweme.openprofile.R
import com.bytedance.sdk.open.aweme.utils.NoDoubleClickUtils

class ShowModeAdapter(
    private val items: MutableList<ShowMode>,
    val context: Context
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: ShowModeListener? = null
    /**
     * Created once per adapter, so every row in loading state shows the same drawable instance.
     */
    private val loadingDrawable: RotatingDrawable = RotatingDrawable(context.resources.getDrawable(R.drawable.open_profile_loading_icon))

    fun setListener(listener: ShowModeListener?) {
        this.listener = listener
    }

    /**
     * On success, items whose mode equals select's mode become selected (1) and all others are
     * cleared; matching is by mode, not by identity. On failure only select is reset to 0, and
     * other rows keep their state. Either way the list is redrawn.
     */
    fun updateSelection(select: ShowMode, success: Boolean) {
        if (success) {
            items.forEachIndexed { index, it ->
                if (it.mode == select.mode) {
                    it.selectState = 1
                } else {
                    it.selectState = 0
                }
            }
        } else {
            select.selectState = 0
        }
        notifyDataSetChanged()
    }

    fun getListener(): ShowModeListener? = listener

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getViewTypeCount(): Int {
        // ListView expects item types in the range 0 until this count, so each ShowMode.type must
        // be 0 or 1.
        return 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val showMode = items[position]
        val holder: Any
        // Only new views get a holder. A recycled convertView of the same type already carries one
        // in its tag, which the casts below rely on.
        if (view == null) {
            holder = if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.open_profile_show_mode_item_custom, parent, false)
                HolderCustomType(view)
            } else {
                view = inflater.inflate(R.layout.open_profile_show_mode_item_1, parent, false)
                HolderType1(view)
            }
            view.tag = holder
        }
        when(getItemViewType(position)) {
            0 -> {
                val holder = view.tag as HolderCustomType
                holder.bind(showMode, position)
            }
            1 -> {
                val holder = view.tag as HolderType1
                holder.bind(showMode, position)
            }
        }
        return view
    }

    open inner class HolderType1(view: View) {
        val itemView: View = view
        val descriptionView: TextView = view.findViewById<TextView>(R.id.description_tv)!!
        val selectView: ImageView = view.findViewById<ImageView>(R.id.select_iv)!!

        /**
         * The click listener is set again on every bind because a recycled view may now show a
         * different item.
         */
        open fun bind(showMode: ShowMode, position: Int) {
            descriptionView.text = showMode.description
            // init select state: 0 unselected, 1 selected, 2 loading
            when (showMode.selectState) {
                2 -> {
                    selectView.visibility = View.VISIBLE
                    selectView.setImageDrawable(loadingDrawable.also { it.start() })
                }
                1 -> {
                    selectView.visibility = View.VISIBLE
                    selectView.setImageResource(R.drawable.open_profile_show_mode_selected_icon)
                }
                0 -> {
                    selectView.visibility = View.GONE
                }
            }
            // bind click
            itemView.setOnClickListener {
                if (NoDoubleClickUtils.isDoubleClick(it)) return@setOnClickListener
                // Clicks on selected or loading rows are ignored, so a pending selection is not
                // sent twice. The state changes before the callback so the spinner shows at once.
                if (showMode.selectState == 0) {
                    showMode.selectState = 2
                    notifyDataSetChanged()
                    listener?.onShowModeSelected(showMode)
                }
            }
        }
    }

    inner class HolderCustomType(view: View) : HolderType1(view) {
        val reelectView: TextView = view.findViewById<TextView>(R.id.reelect_tv)!!

        override fun bind(showMode: ShowMode, position: Int) {
            super.bind(showMode, position)
            // This runs after super.bind, so the assignments here override the base text, click
            // handler and icon. Without a custom video, tapping the row calls onCancel instead of
            // selecting, and the icon becomes an arrow.
            if (!showMode.hasSetCustomVideo) { // 未设置自定义视频
                descriptionView.text = showMode.description.toString()
                itemView.setOnClickListener {
                    listener?.onCancel()
                }
                reelectView.visibility = View.GONE
                selectView.visibility = View.VISIBLE
                selectView.setImageResource(R.drawable.open_profile_bottom_dialog_right_arrow_icon)
            } else { // 已设置自定义视频
                // For example, description A with customCount 3 shows A（3个）, while a count of zero
                // or less shows the plain description. The row keeps the base selection click, and
                // the reelect text calls onConfirm.
                descriptionView.text = if (showMode.customCount > 0) "${showMode.description}（${showMode.customCount}个）" else showMode.description.toString()
                reelectView.visibility = View.VISIBLE
                reelectView.setOnClickListener {
                    listener?.onConfirm()
                }
            }
        }
    }
}
