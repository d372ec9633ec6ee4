/*
 * Binds plain strings as gray tags in a RecyclerView and attaches a KeywordClickListener to each
 * row; tagClickListener is an optional callback that takes the tag's text.
 */
package app.estate.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.widget.TextView
import app.ui.popup.BaseRecyclerAdapter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexboxLayoutManager

class StringTagAdapter(mContext: Context, mDataList: ArrayList<*>, layoutId: Int): BaseRecyclerAdapter(mContext, mDataList, layoutId){
    var tagClickListener: ((String) -> Unit)? = null
    /**
     * Created on first bind and then reused for every row.
     */
    private val tagColorUtil: TagColorUtil by lazy { TagColorUtil() }

    override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
        // The list must hold only strings, or this cast throws.
        val string = item as String
        val tagView = holder.getView(R.id.tv_tag) as TextView
        val layoutParams = tagView.layoutParams
        // Grow only applies under a Flexbox layout; under other layout managers the params are
        // left as they are.
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            layoutParams.flexGrow = 1.0f
        }
        tagView.text = string
        // Size is given in scaled pixels, so it follows the user's font scale.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        
        val gray = tagColorUtil.getColorPairGray()
        tagView.setBackgroundResource(gray.bgColor)
        tagView.setTextColor(ContextCompat.getColor(context, gray.color))
        // Each bind sets a fresh listener, so a recycled view reports its current string.
        holder.setOnClickListener(KeywordClickListener(this, string))
    }
}
