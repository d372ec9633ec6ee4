/*
 * Presenter for an EstateRecordView that holds a lazily built repository and a page counter.
 */
package app.data

import app.estate.data.EstateRepository
import app.estate.view.EstateRecordView
import app.estate.view.EstateRecordContract
import ui.listener.Holder

class PagedPresenter : Holder<EstateRecordView>(), EstateRecordContract {

    val mRepository: EstateRepository by lazy {
        EstateRepository()
    }

    @JvmField var page = 1
}
