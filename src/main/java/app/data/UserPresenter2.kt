package app.data

import ui.listener.Holder
import app.estate.data.UserRepository
import app.estate.view.ToggleContract
import app.estate.view.ToggleView

class UserPresenter2 : Holder<ToggleView>(), ToggleContract {
    /**
     * Public and lazy, so the repository is built on first access.
     */
    val mRepository by lazy { UserRepository() }
}
