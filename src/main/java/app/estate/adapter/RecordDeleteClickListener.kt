/*
 * On tap, asks the host RecordActivity to delete a record when that activity is the context, then
 * removes its row from the list.
 */
package app.estate.adapter

import android.view.View
import com.melnodex.melnodex.bean.EstateRecord
import com.melnodex.melnodex.main.view.RecordActivity

class RecordDeleteClickListener(
    val adapter: RecordAdapter,
    val record: EstateRecord,
    val position: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        if(adapter.context is RecordActivity){
            (adapter.context as RecordActivity).deleteRecord(record)
        }
        adapter.items.remove(record)
        adapter.notifyItemRemoved(position)
        // Later rows move up one place; with position 2 and five items left, rows 2 through 4 are
        // rebound.
        adapter.notifyItemRangeChanged(position, adapter.items.size - position)
    }
}
