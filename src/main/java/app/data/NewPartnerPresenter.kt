package app.data

import ui.listener.Holder
import app.estate.view.BaseView
import app.estate.view.RefreshView
import app.estate.data.UserRepository

class NewPartnerPresenter
    : Holder<RefreshView>(), BaseView {

    // Built lazily on first use rather than at construction.
    val mUserRepository by lazy { UserRepository() }
}
