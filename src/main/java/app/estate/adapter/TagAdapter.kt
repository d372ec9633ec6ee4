/*
 * Binds Common.Tag items as tag views in a RecyclerView and colours them according to the
 * colorType given at construction. Each row gets a TagClickListener, and tagClickListener is an
 * optional callback that takes the tag.
 */
package app.estate.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView
import app.ui.popup.BaseRecyclerAdapter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexboxLayoutManager

class TagAdapter(mContext: Context, list: ArrayList<Common.Tag>?, layoutId: Int, private val colorType: TagColorUtil.ColorType):
    BaseRecyclerAdapter(mContext, list ?: arrayListOf<Common.Tag>(), layoutId){

    var tagClickListener: ((Common.Tag) -> Unit)? = null
    private val tagColorUtil: TagColorUtil by lazy { TagColorUtil() }

    override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
        val tag = item as Common.Tag
        val tagView = holder.getView(R.id.tv_tag) as TextView
        tagView.text = tag.name

        val layoutParams = tagView.layoutParams
        // Grow only applies under a Flexbox layout.
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            layoutParams.flexGrow = 1.0f
        }

        // GRAY gives every tag the same gray pair, and RANDOM takes a fresh pair on each bind. Any
        // other type keeps the colours set in the layout.
        when(colorType){
            TagColorUtil.ColorType.GRAY -> {
                val gray = tagColorUtil.getColorPairGray()
                tagView.setBackgroundResource(gray.bgColor)
                tagView.setTextColor(ContextCompat.getColor(context, gray.color))
            }
            TagColorUtil.ColorType.RANDOM -> {
                val pair = tagColorUtil.getRandomColorPair()
                tagView.setBackgroundResource(pair.bgColor)
                tagView.setTextColor(ContextCompat.getColor(context, pair.color))
            }
            else -> {}
        }
        // The listener is rebuilt on each bind, so a recycled view reports the tag it now shows.
        holder.setOnClickListener(TagClickListener(this, tag))
    }
}
