/*
 * Presenter for the other-estate list view. It holds a lazily built EstateRepository and the
 * paging cursor that the list and page consumers update.
 */
package app.data

import ui.listener.Holder
import app.estate.view.OtherItemContract
import app.estate.view.OtherItemView
import app.estate.data.EstateRepository

class LandlordPresenter
    : Holder<OtherItemView>(), OtherItemContract {

    val mRepository by lazy { EstateRepository() }
    // Set by OtherEstateListConsumer and OtherEstatePageConsumer after each page; null until the first page arrives.
    var nextPageUrl: String? = null

}
