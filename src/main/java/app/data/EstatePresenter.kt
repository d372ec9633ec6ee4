/*
 * Holds a NewItemView, a repository created on first access, and the next page URL, null until
 * assigned.
 */
package app.data

import ui.listener.Holder
import app.estate.view.NewItemContract
import app.estate.view.NewItemView
import app.estate.data.EstateRepository

class EstatePresenter : Holder<NewItemView>(), NewItemContract {
    val mRepository: EstateRepository by lazy { EstateRepository() }
    var nextPageUrl: String? = null
}
