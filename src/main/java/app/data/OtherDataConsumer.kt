package app.data

import app.estate.view.OtherDataView
import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class OtherDataConsumer<T>(private val presenter: EstateDetailPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // Throws ClassCastException unless the presenter's view implements OtherDataView.
        val otherDetailedView = presenter.view as OtherDataView
        otherDetailedView.showOtherData(t as EstateBean.Item.OtherData)
    }
}
