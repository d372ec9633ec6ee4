/*
 * Presenter for the forget-password view that defines no methods of its own and only exposes a
 * lazily built UserRepository.
 */
package app.data

import ui.listener.Holder
import app.estate.data.UserRepository
import app.estate.view.ForgetPasswordContract
import app.estate.view.ForgetPasswordView

class ForgetPasswordPresenter : Holder<ForgetPasswordView>(), ForgetPasswordContract {
    /**
     * Public and lazy, so the repository is built on first access.
     */
    val mRepository by lazy { UserRepository() }
}
