/*
 * Presenter for the part A dial view; it defines no logic of its own and exposes a UserRepository
 * to its callers.
 */
package app.data

import ui.listener.Holder
import app.estate.view.PartADialContract
import app.estate.view.PartADialView
import app.estate.data.UserRepository

class NewPartnerPresenter
    : Holder<PartADialView>(), PartADialContract {

    // Built lazily on first use rather than at construction.
    val mUserRepository by lazy { UserRepository() }
}
