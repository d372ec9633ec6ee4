package app.estate.adapter

import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.main.view.LandlordActivity
import com.melnodex.melnodex.main.view.PartnerActivity
import com.melnodex.melnodex.utils.DialogUtil

class DeleteConfirmListener(private val parent: CancelEntrustClickListener) : DialogUtil.OnConfirmClickListener{
    override fun onClick() {
        val item = parent.item
        val data = item.data as EstateBean.Item.Data?
        if(data != null){
            // New data is cancelled (deleted on the server) through PartnerActivity and other data through LandlordActivity.
            // The context must match the data type or the cast throws.
            when(data){
                is EstateBean.Item.NewData -> {
                    (parent.adapter.context as PartnerActivity).loadByCategory(Common.Category.NEW, data.id)
                }
                is EstateBean.Item.OtherData -> {
                    val activity = parent.adapter.context as LandlordActivity
                    activity.cancelEntrust(data.getCategory(), data.id)
                }
                else -> {}
            }

            // Rows after the removed one are rebound so their listeners pick up shifted positions.
            // For example, 5 items with position 1 removed leaves 4, rebinding 3 rows from 1.
            parent.adapter.items.remove(item)
            parent.adapter.notifyItemRemoved(parent.position)
            parent.adapter.notifyItemRangeChanged(parent.position, parent.adapter.items.size - parent.position)
        }
    }
}
