/*
 * Fills EstateItem rows for a list of estate items, each holding new-estate or other-estate data.
 * For every row, convert reads the item's data and sets the row's image, four text slots and tags,
 * in a layout chosen by the row's display type. It then attaches a click listener holding this
 * adapter and the data. colorType is shared adapter state written during each bind, before the tag
 * loader is built. updateItems replaces the whole list and redraws every row.
 */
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

/**
 * When fullWidth is false, each row is narrowed to 4/5 of the screen. For example, a 1080 px
 * screen gives 864 px.
 */
class EstateItemAdapter<T: EstateBean.Item.Data>(mContext: Context, mItemList: ArrayList<EstateBean.Item<T>>, layoutId: Int,  private val fullWidth: Boolean): BaseRecyclerAdapter(mContext, mItemList, layoutId){
    /**
     * The screen width is read once per adapter, on first use.
     */
    private val windowWidth: Int by lazy { AppUtils.getScreenWidth(mContext) }
    /**
     * Shared by the whole adapter and overwritten on each bind, so it holds the value from the
     * last bound item.
     */
    var colorType = TagColorUtil.ColorType.TRANSPARENT

    /**
     * The base adapter passes each item as Any, so the cast to EstateBean.Item throws
     * ClassCastException for anything else in the list.
     */
    override fun convert(holder: BaseViewHolder, item: Any, position: Int) {
        item as EstateBean.Item<*>
        // data may be null; in that case neither subtype branch below runs, and tags stays null
        // for the tag loader.
        val data = item.data as EstateBean.Item.Data?
        var tags: ArrayList<Common.Tag>? = null
        val estateItem = holder.getView(R.id.estate_item) as EstateItem
        estateItem.setTypeFace(MelnoDexApplication.mTextTypeFace)

        // Items that are not full width take four fifths of the screen
        if(!fullWidth){
            // Multiplying before dividing truncates only once: a 1079 px screen gives 4316 / 5 =
            // 863 px. Full-width rows leave their layout width untouched.
            holder.itemView.layoutParams.width = windowWidth * 4 / 5
        }
        // Display types 0 and 1 switch to random tag colors; every other type uses transparent
        // ones.
        when(estateItem.getDisplayType()){
            // In these display types, new estates show the community with a house-type count and a
            // price range; the else branch below uses a shorter layout.
            0, 1 -> {
                colorType = TagColorUtil.ColorType.RANDOM
                if(data is EstateBean.Item.OtherData){
                    data.apply {
                        // A missing cover passes a null URL to loadImage instead of skipping the
                        // call.
                        estateItem.loadImage(cover?.imageUrl)
                        tags = tagList
                        // Other estates show the location's simpleString as the first text in
                        // every display type.
                        estateItem.firstText = location.simpleString
                        // Without a house type the price and area fields are blanked instead of
                        // keeping a recycled row's text.
                        if (houseType == null) {
                            estateItem.secondText = "暂无户型信息"
                            estateItem.thirdText = ""
                            estateItem.fourthText = ""
                        } else {
                            estateItem.secondText = houseType.type
                            estateItem.thirdText = "${houseType.formattedPrice}万"
                            estateItem.fourthText = "${houseType.formattedArea}㎡"
                        }
                    }
                }else if(data is EstateBean.Item.NewData){
                    data.apply {
                        estateItem.loadImage(cover?.imageUrl)
                        tags = tagList
                        // The formatted price is written before the house-type check, so it shows
                        // even when the list is null or empty.
                        estateItem.thirdText = "${getFormattedPrice()}元/㎡"
                        // A null or empty list falls back to placeholder text, since first() and
                        // last() throw on an empty list.
                        if (houseTypeList == null || houseTypeList.isEmpty()) {
                            estateItem.firstText = location.community
                            estateItem.secondText = "暂无户型信息"
                            estateItem.fourthText = ""
                        } else {
                            // Example: a list of three house types gives the community name
                            // followed by 3 in the first text.
                            estateItem.firstText = "${location.community} ${houseTypeList.size}种在售户型"
                            // sortBy reorders the bean's own list in place. Sorting by price and
                            // then by area leaves it ordered by area. First and last give the
                            // range, e.g. prices 95, 80, 120 show as 80-120.
                            houseTypeList.sortBy { it.price }
                            estateItem.secondText = "${houseTypeList.first().formattedPrice}-${houseTypeList.last().formattedPrice}万"
                            houseTypeList.sortBy { it.area }
                            estateItem.fourthText = "${houseTypeList.first().formattedArea}-${houseTypeList.last().formattedArea}㎡"
                        }
                    }
                }
            }
            else -> {
                colorType = TagColorUtil.ColorType.TRANSPARENT
                if(data is EstateBean.Item.OtherData){
                    data.apply {
                        estateItem.loadImage(cover?.imageUrl)
                        tags = tagList
                        estateItem.firstText = location.simpleString
                        if (houseType == null) {
                            estateItem.secondText = "暂无户型信息"
                            estateItem.thirdText = ""
                            estateItem.fourthText = ""
                        } else {
                            estateItem.secondText = houseType.type
                            estateItem.thirdText = "${houseType.formattedPrice}万"
                            estateItem.fourthText = "${houseType.formattedArea}㎡"
                        }
                    }
                }else if(data is EstateBean.Item.NewData){
                    data.apply {
                        estateItem.loadImage(cover?.imageUrl)
                        tags = tagList
                        // In this layout, new estates show the location's simpleString instead of
                        // the community, and no price range.
                        estateItem.firstText = location.simpleString
                        estateItem.thirdText = "${getFormattedPrice()}元/㎡"
                        if (houseTypeList == null || houseTypeList.isEmpty()) {
                            estateItem.secondText = "暂无户型信息"
                            estateItem.fourthText = ""
                        } else {
                            // Only the count of house types goes into the second text here.
                            estateItem.secondText = "${houseTypeList.size}种在售户型"
                            // The in-place sort leaves the bean's list in area order for later
                            // binds. Example: areas 90, 60 and 120 show as 60-120.
                            houseTypeList.sortBy { it.area }
                            estateItem.fourthText = "${houseTypeList.first().formattedArea}-${houseTypeList.last().formattedArea}㎡"
                        }
                    }
                }
            }
        }
        // Runs after the branch so the tag list is set for whichever subtype matched.
        estateItem.setTags(EstateTagLoader(tags, this, holder, data))
        // The click listener gets the adapter and this row's data, which may be null.
        holder.setOnClickListener(EstateDetailClickListener(this, data))
    }
    /**
     * Replaces every item and redraws the whole list; V may differ from the adapter's T.
     */
    fun <V: EstateBean.Item.Data> updateItems(itemList: ArrayList<EstateBean.Item<V>>){
        // items is the base adapter's own list. Clearing before adding means no old row survives,
        // and an empty itemList leaves the list empty.
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }
}
