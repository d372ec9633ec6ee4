package app.estate.adapter

import android.content.Context
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.utils.AppUtils
import com.melnodex.melnodex.utils.TagColorUtil
import com.melnodex.melnodex.view.EstateItem
import app.ui.popup.BaseRecyclerAdapter
import kotlin.jvm.internal.Ref

/**
 * When fullWidth is false, each row is narrowed to 4/5 of the screen. For example, a 1080 px
 * screen gives 864 px.
 */
class EstateAdapter2<T: EstateBean.Item.Data>(mContext: Context, mItemList: ArrayList<EstateBean.Item<T>>, layoutId: Int,  private val fullWidth: Boolean): BaseRecyclerAdapter(mContext, mItemList, layoutId){
    /**
     * The screen width is read once per adapter, on first use.
     */
    private val windowWidth: Int by lazy { AppUtils.getScreenWidth(mContext) }
    /**
     * Shared by the whole adapter and overwritten on each bind, so it holds the value from the
     * last bound item.
     */
    var colorType = TagColorUtil.ColorType.TRANSPARENT

    override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
        item as EstateBean.Item<*>
        val data = item.data as EstateBean.Item.Data?
        val tags = Ref.ObjectRef<ArrayList<Common.Tag>?>()
        tags.element = null
        val item1 = holder.getView(R.id.estate_item) as EstateItem
        item1.setTypeFace(MelnoDexApplication.mTextTypeFace)

        // Items that are not full width take four fifths of the screen
        if(!fullWidth){
            holder.itemView.layoutParams.width = windowWidth * 4 / 5
        }
        // Display types 0 and 1 switch to random tag colors; every other type uses transparent
        // ones.
        when(item1.getDisplayType()){
            0, 1 -> {
                colorType = TagColorUtil.ColorType.RANDOM
                if(data is EstateBean.Item.OtherData){
                    data.apply {
                        item1.loadImage(cover?.imageUrl)
                        tags.element = tagList
                        item1.firstText = location.simpleString
                        // Without a house type the price and area fields are blanked instead of
                        // keeping a recycled row's text.
                        if (houseType == null) {
                            item1.secondText = "暂无户型信息"
                            item1.thirdText = ""
                            item1.fourthText = ""
                        } else {
                            item1.secondText = houseType.type
                            item1.thirdText = "${houseType.formattedPrice}万"
                            item1.fourthText = "${houseType.formattedArea}㎡"
                        }
                    }
                }else if(data is EstateBean.Item.NewData){
                    data.apply {
                        item1.loadImage(cover?.imageUrl)
                        tags.element = tagList
                        item1.thirdText = "${getFormattedPrice()}元/㎡"
                        // A null or empty list falls back to placeholder text, since first() and
                        // last() throw on an empty list.
                        if (houseTypeList == null || houseTypeList.isEmpty()) {
                            item1.firstText = location.community
                            item1.secondText = "暂无户型信息"
                            item1.fourthText = ""
                        } else {
                            item1.firstText = "${location.community} ${houseTypeList.size}种在售户型"
                            // sortBy reorders the bean's own list in place. Sorting by price and
                            // then by area leaves it ordered by area. First and last give the
                            // range, e.g. prices 95, 80, 120 show as 80-120.
                            houseTypeList.sortBy { it.price }
                            item1.secondText = "${houseTypeList.first().formattedPrice}-${houseTypeList.last().formattedPrice}万"
                            houseTypeList.sortBy { it.area }
                            item1.fourthText = "${houseTypeList.first().formattedArea}-${houseTypeList.last().formattedArea}㎡"
                        }
                    }
                }
            }
            else -> {
                colorType = TagColorUtil.ColorType.TRANSPARENT
                if(data is EstateBean.Item.OtherData){
                    data.apply {
                        item1.loadImage(cover?.imageUrl)
                        tags.element = tagList
                        item1.firstText = location.simpleString
                        if (houseType == null) {
                            item1.secondText = "暂无户型信息"
                            item1.thirdText = ""
                            item1.fourthText = ""
                        } else {
                            item1.secondText = houseType.type
                            item1.thirdText = "${houseType.formattedPrice}万"
                            item1.fourthText = "${houseType.formattedArea}㎡"
                        }
                    }
                }else if(data is EstateBean.Item.NewData){
                    data.apply {
                        item1.loadImage(cover?.imageUrl)
                        tags.element = tagList
                        item1.firstText = location.simpleString
                        item1.thirdText = "${getFormattedPrice()}元/㎡"
                        if (houseTypeList == null || houseTypeList.isEmpty()) {
                            item1.secondText = "暂无户型信息"
                            item1.fourthText = ""
                        } else {
                            item1.secondText = "${houseTypeList.size}种在售户型"
                            houseTypeList.sortBy { it.area }
                            item1.fourthText = "${houseTypeList.first().formattedArea}-${houseTypeList.last().formattedArea}㎡"
                        }
                    }
                }
            }
        }
        // Runs after the branch so the tag list is set for whichever subtype matched.
        item1.setTags(TagListClickListener(tags.element, this, holder, data, tags))
        holder.setOnClickListener(EstateDetailClickListener(this, data))
    }
    /**
     * Replaces every item and redraws the whole list; V may differ from the adapter's T.
     */
    fun <V: EstateBean.Item.Data> updateItems(itemList: ArrayList<EstateBean.Item<V>>){
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }
}
