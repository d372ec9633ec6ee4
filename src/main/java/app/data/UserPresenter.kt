package app.data

import app.estate.data.UserDataSource
import app.estate.data.UserRepository
import app.estate.view.ExtraMarker
import app.estate.view.UserProfileView
import ui.listener.Holder

class UserPresenter : Holder<UserProfileView>(), ExtraMarker {

    private val userRepo = UserDataSource()

    /**
     * Created on first access, so an unused presenter never builds a repository.
     */
    private val mUsrRepository: UserRepository by lazy {
        UserRepository()
    }
}
