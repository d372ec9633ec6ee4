package app.data

import ui.listener.Holder
import app.estate.view.RefreshContract
import app.estate.view.RefreshView
import app.estate.data.UserRepository

class UserPresenter3
    : Holder<RefreshView>(), RefreshContract {

    // Built lazily on first use rather than at construction.
    val mUserRepository by lazy { UserRepository() }
}
