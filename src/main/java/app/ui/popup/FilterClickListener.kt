/*
 * Handles a tap on one filter entry. It toggles the entry in the owning FilterRecyclerView, using
 * the label text as the key, then recolors the label from the result of the toggle and shows a
 * toast naming the entry.
 */
package app.ui.popup

import android.view.View
import android.widget.Toast
import com.melnodex.melnodex.view.FilterRecyclerView

class FilterClickListener(private val item: FilterRecyclerView.FilterAdapter.FilterViewHolder,
                          private val view: View,
                          private val adapter: FilterRecyclerView.FilterAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.updateTextColor(item, adapter.recyclerView.toggleItem(FilterRecyclerView.FilterItem(item.textView.text as String)))
        Toast.makeText(view.context, "点击了：" + item.textView.text, Toast.LENGTH_SHORT).show()
    }
}
