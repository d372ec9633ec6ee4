/*
 * Shows a horizontal row of filter names and tracks which of them are checked, drawing checked
 * names green and the rest gray. setData installs the layout manager and a FilterAdapter built
 * over the given items. Each item view gets a FilterClickListener that receives the holder, the
 * view and the adapter, and the adapter exposes its outer view as recyclerView. The checked set
 * lives on the outer view and survives a new setData call.
 */
package com.melnodex.melnodex.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.popup.FilterClickListener
import com.melnodex.melnodex.R

class FilterRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs, 0) {

    /**
     * The list is replaced on each toggle rather than changed in place, and callers only ever
     * receive copies of it.
     */
    private var checkedItems: List<FilterItem> = arrayListOf()

    fun toggleItem(item: FilterItem): Boolean {
        var newItemCheckState: Boolean
        val newCheckedItems = ArrayList(checkedItems)
        // FilterItem is a data class, so matching is by name, and two items named the same count
        // as one checked entry.
        if (checkedItems.contains(item)) {
            newCheckedItems.remove(item)
            newItemCheckState = false
        } else {
            newCheckedItems.add(item)
            newItemCheckState = true
        }
        checkedItems = newCheckedItems
        // The returned state is true when the item was just checked and false when it was just
        // unchecked, for use in redrawing it.
        return newItemCheckState
    }

    fun setData(items: List<FilterItem>) {
        this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = FilterAdapter(items)
    }

    fun getCheckedItems(): List<FilterItem> {
        return ArrayList(checkedItems)
    }

    data class FilterItem(val name:String)

    inner class FilterAdapter(private val filterItems: List<FilterItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val recyclerView: FilterRecyclerView get() = this@FilterRecyclerView

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(group.context).inflate(R.layout.item_filter, group, false)
            val viewHolder = FilterViewHolder(view)
            viewHolder.view.setOnClickListener(FilterClickListener(viewHolder,view,this))
            return viewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as FilterViewHolder
            viewHolder.textView.text = filterItems[position].name
            // Colour follows checkedItems at bind time, so the row stays correct after views are
            // recycled.
            updateTextColor(viewHolder, checkedItems.contains(filterItems[position]))
        }

        override fun getItemCount(): Int {
            return filterItems.size
        }

        inner class FilterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var textView = view.findViewById<TextView>(R.id.tv_filter)
        }

        fun updateTextColor(holder: FilterViewHolder, checked: Boolean) {
            // Checked items use the lighter-green text colour, and unchecked items use gray.
            val color = if (checked) R.color.color_text_lighter_green else R.color.color_gray
            holder.textView.setTextColor(ContextCompat.getColor(holder.view.context, color))
        }
    }
}
