/*
 * Passes the other-data part of an estate item to the presenter's view for display.
 */
package app.data

import app.estate.view.OtherDataView
import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class OtherDataConsumer(private val presenter: EstateDetailPresenter) : Consumer<EstateBean.Item.OtherData> {
    override fun accept(t: EstateBean.Item.OtherData) {
        // The cast throws if the view is null or not an OtherDataView.
        val otherDetailedView = presenter.view as OtherDataView
        otherDetailedView.showOtherData(t)
    }
}
