package app.data

import ui.listener.Holder
import app.estate.data.UserRepository
import app.estate.view.JumpMarker
import app.estate.view.ToggleView

class ForgetPasswordPresenter : Holder<ToggleView>(), JumpMarker {
    /**
     * Public and lazy, so the repository is built on first access.
     */
    val mRepository by lazy { UserRepository() }
}
