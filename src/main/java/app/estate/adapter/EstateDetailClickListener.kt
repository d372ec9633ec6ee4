/*
 * Opens the detail screen that fits a listing's data when it is tapped: new listings and other
 * listings each go to their own activity, with the data's category and id.
 */
package app.estate.adapter

import android.view.View
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.main.view.DetailedNewEstateActivity
import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity
import com.melnodex.melnodex.utils.ToastUtil

class EstateDetailClickListener(private val adapter: EstateItemAdapter<*>, private val data: EstateBean.Item.Data?): View.OnClickListener{

    override fun onClick(v: View) {
        if (data is EstateBean.Item.NewData){
            DetailedNewEstateActivity.start(adapter.context, data.getCategory(), data.id)
        }else if (data is EstateBean.Item.OtherData){
            DetailedOtherEstateActivity.start(adapter.context, data.getCategory(), data.id)
        }else{
            // A null data value, or one of neither subtype, shows an error toast and opens
            // nothing.
            ToastUtil.showToast("参数错误")
        }
    }
}
