/*
 * Builds a non-cancelable tag picker dialog. A flexbox RecyclerView wraps the tags into rows. The
 * inner adapter keeps the selection in a hash set and draws selected tags green on a ghost
 * background and the rest gray. Taps on tags go to TagCheckClickListener. The buttons go to
 * DialogDismissListener with codes 0, 1 and 2, or to SelectAllClickListener. getSortedSelectedTags
 * produces the ordered selection. init only creates the dialog; a caller must show it.
 */
package app.ui.popup

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.util.ArrayList
import unnamed.DialogDismissListener

class TagSelectDialog(
        val context: Context,
        val itemList: ArrayList<Common.Tag>,
        @JvmField val onConfirmClickListener: OnConfirmClickListener,
        val selectedList: ArrayList<Common.Tag>
) {
    interface OnConfirmClickListener {
        fun onConfirm(list: ArrayList<Common.Tag>?)
    }

    inner class SelectTagAdapter(
            context: Context,
            list: ArrayList<Common.Tag>?,
            layoutId: Int
    ): BaseRecyclerAdapter(context, list ?: arrayListOf<Common.Tag>(), layoutId) {
        val grayColor = TagColorUtil().getColorPairGray()
        /**
         * The set is created on the first read of selectedTagSet. Membership depends on
         * Common.Tag's equals and hashCode, so equal tags collapse into one entry.
         */
        private val selectedTagSetLazy = lazy { hashSetOf<Common.Tag>() }

        override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
            val data = item as Common.Tag
            val textView = holder.getView(R.id.tv_tag) as TextView
            textView.text = data.name
            val layoutParams = textView.layoutParams
            if (layoutParams is FlexboxLayoutManager.LayoutParams) {
                // A flex grow of 1 stretches each tag to share the leftover width of its row.
                layoutParams.flexGrow = 1.0F
            }

            if (selectedTagSet.contains(data)) {
                textView.setBackgroundResource(R.drawable.shape_tag_ghost)
                textView.setTextColor(AppCompatResources.getColorStateList(context, R.color.color_text_green))
            } else {
                textView.setBackgroundResource(grayColor.bgColor)
                textView.setTextColor(AppCompatResources.getColorStateList(context, grayColor.color))
            }

            // Every full bind attaches a new listener with the position at bind time.
            holder.setOnClickListener(TagCheckClickListener(this,data,position))
        }

        /**
         * A bind with no payloads takes the full path through convert. A bind with payloads
         * redraws the text and colors but keeps the click listener from the last full bind.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                convert(holder,items[position],position)
            } else {
                val data = items[position] as Common.Tag
                val textView = holder.getView(R.id.tv_tag) as TextView
                textView.text = data.name
                val layoutParams = textView.layoutParams
                if (layoutParams is FlexboxLayoutManager.LayoutParams) {
                    layoutParams.flexGrow = 1.0f
                }

                if (selectedTagSet.contains(data)) {
                    textView.setBackgroundResource(R.drawable.shape_tag_ghost)
                    textView.setTextColor(AppCompatResources.getColorStateList(context,R.color.color_text_green))
                } else {
                    textView.setBackgroundResource(grayColor.bgColor)
                    textView.setTextColor(AppCompatResources.getColorStateList(context,grayColor.color))
                }

            }
        }

        /**
         * Returns a copy, so callers can change it without affecting the selection. Sorting is
         * skipped for zero or one tag.
         */
        fun getSortedSelectedTags(): ArrayList<Common.Tag> {
            val arrayList = arrayListOf<Common.Tag>()
            arrayList.addAll(selectedTagSet)
            if (arrayList.size > 1)
                arrayList.sortWith(TagIdComparator())
            return arrayList
        }

        val selectedTagSet get() = selectedTagSetLazy.value
    }

    /**
     * These are set in init. tagAdapter is assigned only when recycler_view is found; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog
    lateinit var contentView: LinearLayout
    lateinit var tagAdapter: SelectTagAdapter
    @JvmField var enabled = true

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_multi_scroll_view, null) as LinearLayout
        contentView.apply {
            findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                val layoutManager = FlexboxLayoutManager(this@TagSelectDialog.context)
                layoutManager.setFlexDirection(FlexDirection.ROW)
                layoutManager.setFlexWrap(FlexWrap.WRAP)
                layoutManager.setJustifyContent(JustifyContent.SPACE_AROUND)

                this.layoutManager = layoutManager
                isSelected = true

                tagAdapter = SelectTagAdapter(this@TagSelectDialog.context,itemList,R.layout.layout_fixed_size_text)
                adapter = tagAdapter
            }

            // 取消选择
            findViewById<TextView>(R.id.tv_cancel).apply {
                // Cancel, ok and confirm all go to DialogDismissListener, told apart by codes 0, 1
                // and 2.
                setOnClickListener(DialogDismissListener(0,this@TagSelectDialog))
            }

            // 选中/全选
            findViewById<TextView>(R.id.tv_select_all).apply {
                // The listener gets its own TextView together with the dialog.
                setOnClickListener(SelectAllClickListener(this,this@TagSelectDialog))
            }

            findViewById<TextView>(R.id.tv_ok).apply {
                setOnClickListener(DialogDismissListener(1,this@TagSelectDialog))

            }

            // 确定
            findViewById<TextView>(R.id.tv_confirm).apply {
                setOnClickListener(DialogDismissListener(2,this@TagSelectDialog))

            }
        }


        val builder = AlertDialog.Builder(context,R.style.AlertDialogTheme)
        builder.setView(contentView)
        // Back presses and outside taps do not close the dialog, so only the button listeners can
        // end it.
        builder.setCancelable(false)
        dialog = builder.create()

    }
}
