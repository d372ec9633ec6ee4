package app.data

import ui.listener.Holder
import app.estate.view.OtherItemContract
import app.estate.view.OtherItemView
import app.estate.data.EstateRepository

class EstatePresenter4
    : Holder<OtherItemView>(), OtherItemContract {

    val mRepository by lazy { EstateRepository() }
    // Set by EstateListConsumer and EstateListPageConsumer after each page; null until the first page arrives.
    var nextPageUrl: String? = null

}
