package app.data

import app.estate.view.NewDataView
import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class NewDataConsumer<T>(private val presenter: EstateDetailPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // The presenter's view must implement NewDataView, or this cast throws.
        val newDetailedView = presenter.view as NewDataView
        newDetailedView.showNewData(t as EstateBean.Item.NewData)

    }
}
