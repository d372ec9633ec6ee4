/*
 * Shows the house types from loaded estate data in the presenter's view.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.HouseTypeView
import io.reactivex.functions.Consumer

class HouseTypeConsumer(private val presenter: EstateEditPresenter) : Consumer<EstateBean.Item.Data> {
    override fun accept(data: EstateBean.Item.Data) {
        // Returns on a null view; a view of another type makes the cast throw.
        val houseTypeView = presenter.view as HouseTypeView? ?: return
        // The single house type of other data becomes a one-item or empty list; other data kinds
        // show nothing.
        val houseTypeList = when (data) {
            is EstateBean.Item.NewData -> data.houseTypeList
            is EstateBean.Item.OtherData -> data.houseType?.let { arrayListOf(it) } ?: arrayListOf()
            else -> return
        }
        houseTypeView.showHouseTypes(houseTypeList)
    }
}
