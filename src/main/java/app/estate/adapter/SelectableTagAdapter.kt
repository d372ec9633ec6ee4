/*
 * Adapter for a flex-wrapped set of tags that the user can toggle. convert styles each tag as
 * selected or unselected according to the shared selectedTagSet: selected tags get a ghost
 * background and green text, others a gray color pair. SelectableTagClickListener flips a tag's
 * membership and rebinds its row, and setTags replaces the whole selection.
 */
package app.estate.adapter

import android.content.Context
import android.support.v7.content.res.AppCompatResources
import android.util.TypedValue
import android.widget.TextView
import app.ui.popup.BaseRecyclerAdapter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexboxLayoutManager
import java.util.ArrayList

class SelectableTagAdapter(context: Context,
                  list : ArrayList<Common.Tag>?,
                  layoutId: Int): BaseRecyclerAdapter(context,list?: arrayListOf<Common.Tag>(),layoutId) {
    /**
     * Created on the first unselected bind and reused for every later row.
     */
    private val tagColorUtilLazy = lazy { TagColorUtil() }
    private val selectedTagSetLazy = lazy { hashSetOf<Common.Tag>() }

    override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
        val data  = item as Common.Tag
        val textView = holder.getView(R.id.tv_tag) as TextView
        textView.text = data.name
        val layoutParams = textView.layoutParams
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            layoutParams.flexGrow = 1.0f
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

        // Membership uses the tags' equals and hashCode, so an equal tag object from another list
        // also counts as selected.
        if (selectedTagSet.contains(data)) {
            textView.setBackgroundResource(R.drawable.shape_tag_ghost)
            textView.setTextColor(AppCompatResources.getColorStateList(context,R.color.color_text_green))
        } else {
            val colorPair = tagColorUtilLazy.value.getColorPairGray()
            textView.setBackgroundResource(colorPair.bgColor)
            textView.setTextColor(AppCompatResources.getColorStateList(context,colorPair.color))
        }

        holder.setOnClickListener(SelectableTagClickListener(this,data,position))

    }

    /**
     * The list sets which tags are selected, not which tags are shown; every row is redrawn so its
     * style matches.
     */
    fun setTags(list: ArrayList<Common.Tag>) {
        selectedTagSet.clear()
        selectedTagSet.addAll(list)
        notifyDataSetChanged()
    }


    val selectedTagSet get() = selectedTagSetLazy.value
}
