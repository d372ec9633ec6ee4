/*
 * Passes newly loaded estate data to the presenter's view for display.
 */
package app.data

import app.estate.view.NewDataView
import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class NewDataConsumer(private val presenter: EstateDetailPresenter) : Consumer<EstateBean.Item.NewData> {
    override fun accept(t: EstateBean.Item.NewData) {
        // The cast throws if the view is null or not a NewDataView.
        val newDetailedView = presenter.view as NewDataView
        newDetailedView.showNewData(t)

    }
}
