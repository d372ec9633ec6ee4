/*
 * Builds a single-column picker shown in an AlertDialog. The init block inflates the layout, gives
 * the item list to the scroll view and wraps the view in a cancelable dialog that it stores in
 * dialog. Scroll events go to SingleScrollListenerImpl, and cancel and confirm taps go to
 * ScrollPickerClickListener, each given this instance. selectedItem starts null and is public, so
 * code outside this class sets the value that confirmListener later receives.
 */
package app.ui.popup

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.view.SingleScrollView
import unnamed.ScrollPickerClickListener

/**
 * Wraps the single scroll view in an AlertDialog. Cancel and confirm are wired through
 * ScrollPickerClickListener with codes 0 and 1 and this instance.
 */
class ScrollPickerDialog(
    val mContext: Context,
    val mItemList: List<String>,
    @JvmField val confirmListener: ConfirmListener
) {
    /**
     * Assigned at the end of init, so it is set by the time construction returns; showing it is up
     * to callers.
     */
    lateinit var dialog: AlertDialog
    /**
     * Inflated with a null parent, so the layout's root layout params are not applied until
     * setView places it in the dialog.
     */
    var contentView: LinearLayout? = LayoutInflater.from(mContext).inflate(R.layout.layout_single_scroll_view, null) as LinearLayout
    @JvmField var selectedItem: String? = null

    interface ConfirmListener {
        fun onClick(selectedItem: String?)
    }

    init {
        contentView?.let { view ->
            val sv: SingleScrollView? = view.findViewById(R.id.single_scroll_view)
            sv?.let {
                it.setItemList(mItemList)
                // With no items the offset is forced to 0; a non-empty list keeps the view's own
                // offset.
                if (mItemList.isEmpty()) {
                    it.setOffset(0)
                }
                // Selection starts at index 0 even when the list is empty.
                it.setSelection(0)
                it.setOnScrollSingleListener(SingleScrollListenerImpl(this))
            }
            view.findViewById<TextView>(R.id.tv_title).text = "选择"
            // Code 0 is used for cancel and 1 for confirm; both get the dialog object rather than
            // the tapped view.
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ScrollPickerClickListener(0, this))
            view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ScrollPickerClickListener(1, this))
        }

        val builder = AlertDialog.Builder(mContext)
        builder.setView(contentView)
        // Back press and touches outside the dialog both dismiss it.
        builder.setCancelable(true)
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
    }
}
